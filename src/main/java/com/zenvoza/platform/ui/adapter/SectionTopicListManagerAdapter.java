/*
 * Shows each `UserInfo` as a row holding only a round avatar image. A row is inflated from its
 * layout and its image view is found by ButterKnife in the holder. On bind, Glide loads the user's
 * head image into that view, showing a placeholder portrait until it arrives.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

public class SectionTopicListManagerAdapter extends BaseRecyclerAdapter<UserInfo, SectionTopicListManagerAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_section_topic_list_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UserInfo item = getItem(position);
        // A null item leaves the row as it was last bound, so a recycled view may still show a
        // previous user's avatar.
        if (item == null) {
            return;
        }
        // Requests the image as a bitmap, center-cropped into the rounded view. The portrait
        // placeholder stands in while the image loads.
        Glide.with(holder.mIvHeadIcon.getContext())
                .load(item.getHeadUrl())
                .asBitmap()
                .placeholder(R.drawable.app_ic_head_portrait)
                .centerCrop().into(holder.mIvHeadIcon);
    }

    /**
     * ButterKnife fills `mIvHeadIcon` from the inflated row when the holder is made.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
