/*
 * Shows a horizontal-or-vertical list of `UserInfo` items, one `app_item_gamedetail_forum_manager`
 * row each, with only the avatar image. Binding loads each user's head image with Glide,
 * center-cropped, into a rounded image view.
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

/**
 * 游戏详情-版块版主
 */

public class GameDetailForumManagerListAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because `onCreateViewHolder` creates only this `ViewHolder` type.
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.app_item_gamedetail_forum_manager, parent, false));
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        UserInfo userInfo = (UserInfo) getItem(position);
        // A null item skips loading, so a recycled row keeps the previous avatar.
        if (userInfo != null) {
            // The placeholder appears while loading. No error drawable is set, unlike the forum
            // topic list avatar.
            Glide.with(holder.mIvHeadIcon.getContext())
                    .load(userInfo.getHeadUrl())
                    .asBitmap()
                    .placeholder(R.drawable.app_ic_head_portrait)
                    .centerCrop()
                    .into(holder.mIvHeadIcon);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_icon)
        RoundedImageView mIvHeadIcon;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
