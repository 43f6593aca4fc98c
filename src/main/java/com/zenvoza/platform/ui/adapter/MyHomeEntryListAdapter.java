/*
 * Lists the entries on the user center home page, one StatusInfo per row taken from the base
 * adapter. RecyclerView's create and bind calls forward to newViewHolder and bindItem. bindItem
 * fills the icon, title and detail text and shows or hides the top padding block according to
 * isEnabled. It also tags the content area with its position, so the click listener given to the
 * constructor can tell entries apart. The payload binding path adds nothing of its own and leaves
 * the work to the base class.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.StatusInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * 用户中心首页入口列表
 */
public class MyHomeEntryListAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Shared by every row's content area. The adapter only attaches it and never calls it itself.
     */
    private View.OnClickListener clickListener;

    public MyHomeEntryListAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((ViewHolder)holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Each time a view holder is created, context is overwritten with the parent's context.
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_my_home, parent, false));
    }

    public void bindItemWithPayloads(ViewHolder viewHolder, int position, List<Object> payloads) {
        super.onBindViewHolder(viewHolder, position, payloads);

    }

    public void bindItem(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        //底部占位线
        holder.mViewBottomLine.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        StatusInfo statusInfo = (StatusInfo) getItem(position);
        if (statusInfo != null) {
            holder.mLlTopPadding.setVisibility(statusInfo.isEnabled() ? View.VISIBLE : View.GONE);
            //图标
            holder.mIvIcon.setImageResource(statusInfo.getLevel());
            //标题
            holder.mTvTitle.setText(statusInfo.getLabel());
            //说明
            holder.mTvTips.setText(statusInfo.getDetail());
            //内容
            holder.mLlContent.setTag(position);
            holder.mLlContent.setOnClickListener(clickListener);


        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top_line)
        View mViewTopLine;
        @BindView(R.id.tv_little_title)
        TextView mTvLittleTitle;
        @BindView(R.id.ll_top_padding)
        LinearLayout mLlTopPadding;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_tips)
        TextView mTvTips;
        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.view_bottom_line)
        View mViewBottomLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
