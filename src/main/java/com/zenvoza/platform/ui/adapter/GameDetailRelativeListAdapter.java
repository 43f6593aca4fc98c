/*
 * Lists related games as rows of icon, name, category and score, one per AppInfo item in the base
 * adapter's list. onCreateViewHolder and onBindViewHolder delegate to typed methods. Those methods
 * inflate app_item_relative_game and fill the row from the item at that position.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;

/**
 * 相关游戏
 */
public class GameDetailRelativeListAdapter extends BaseRecyclerAdapter
{
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_icon)
        ImageView mRoundedImageviewGameIcon;
        @BindView(R.id.ll_rootview)
        LinearLayout mLlRootView;
        @BindView(R.id.tv_game_name)
        TextView mTvGameName;
        @BindView(R.id.tv_classify)
        TextView mTvClassify;
        @BindView(R.id.tv_score)
        TextView mTvScore;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        // The cast requires the holder to have been created by this adapter's
        // createItemViewHolder.
        bindViewHolder((ViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createItemViewHolder(viewGroup, i);
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The row is inflated with the application context instead of the parent's context. The
        // parent only supplies layout parameters, and the row is not attached to it.
        return new ViewHolder(LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.app_item_relative_game,
                viewGroup, false));
    }

    public void bindViewHolder(ViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        AppInfo recommend = (AppInfo) getItem(position);
        // A null item leaves the reused row showing whatever it held before.
        if (recommend != null)
        {
            holder.mTvGameName.setText(recommend.getTitle() + "");
            // The score is shown with the 分 unit appended directly, with no formatting.
            holder.mTvScore.setText(recommend.getScore() + "分");
            holder.mTvClassify.setText(TextUtils.isEmpty(recommend.getCateName()) ? "" : recommend.getCateName());

            // The image comes from the icon URL, or from the banner when the icon is null or
            // empty. The default icon is shown while it loads, and the request is tied to the
            // image view's context.
            Glide.with(holder.mRoundedImageviewGameIcon.getContext())
                    .load(TextUtils.isEmpty(recommend.getIcon()) ? recommend.getBanner() : recommend.getIcon()).placeholder
                    (R.drawable.app_img_default_icon).crossFade().into(holder.mRoundedImageviewGameIcon);
        }
    }
}
