/*
 * An adapter for share options in a dialog, sizing each cell from the screen width. Sizes are
 * computed once when the adapter is built. On each bind the icon and the row root are resized.
 * Then a TaskProgress item supplies the label from its message and the icon resource from its
 * count.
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
import com.zenvoza.platform.common.model.TaskProgress;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

public class DialogShareOptionAdapter extends BaseRecyclerAdapter {

    /**
     * The screen width is read once per adapter, so a later change in width is not picked up.
     */
    private int screenWidth = CommonUtils.getScreenSize()[0];
    /**
     * Five cells fit across after 10dp is taken off. At density 3 on a 1080px screen, (1080 − 30)
     * / 5 = 210px.
     */
    private int itemWidth = (screenWidth-CommonUtils.dpToPx(10))/5;
    /**
     * The icon height is the cell width less 20dp, so 210 − 60 = 150px in the example above.
     */
    private int itemHeight = itemWidth-CommonUtils.dpToPx(20);

    public  DialogShareOptionAdapter(Context context) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShareViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareViewHolder(parent, viewType);
    }


    public ViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_dialog_share, parent, false));
    }

    public void bindShareViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast requires the icon's parent to be a LinearLayout. The width and height are
        // changed in place on those params.
        LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) holder.mIvIcon.getLayoutParams();
        iconLp.width = itemWidth;
        iconLp.height = itemHeight;

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)holder.mLlRootview.getLayoutParams();
        // If the root has no params yet, new ones get WRAP_CONTENT width and itemWidth height.
        // Otherwise only the width is set to itemWidth.
        if(lp==null){
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,itemWidth);
        }else {
            lp.width = itemWidth;
        }
        // setLayoutParams applies the new size and requests a new layout.
        holder.mLlRootview.setLayoutParams(lp);
        TaskProgress data = (TaskProgress)getItem(position);
        if(data!=null) {
            holder.mTvName.setText(data.getMessage() + "");
            // The item's count is passed as a drawable resource id.
            holder.mIvIcon.setImageResource(data.getCount());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.ll_rootview)
        LinearLayout mLlRootview;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
