/*
 * Shows a list of topic banners, one image per row, taken from EventInfo items. onCreateViewHolder
 * inflates a row, and ButterKnife binds its single image view. onBindViewHolder loads the item's
 * image URL into that view with Glide.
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
import com.zenvoza.platform.common.model.EventInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.roundimageview.RoundedImageView;

/**
 * des:游戏专题列表适配器
 */
public class GameTopicListAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to AppViewHolder holds.
        bindViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AppViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's context, so the row takes
        // its styling from the application context.
        return new AppViewHolder(LayoutInflater.from(BaseApplication.getAppContext())
                .inflate(R.layout.app_item_game_topic, parent, false));
    }

    public void bindViewHolder(final AppViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        final EventInfo mContent = (EventInfo) getItem(position);
        // A null item changes nothing, so a recycled row keeps its previous image.
        if (mContent != null) {
            // Square corners are set on every bind before the image loads.
            viewHolder.mRoundedImageview.setCornerRadius(0);
            Glide.with(viewHolder.itemView.getContext())
                    .load(mContent.getImageUrl())
                    .asBitmap()
                    .placeholder(R.drawable.app_img_default_image)
                    .into(viewHolder.mRoundedImageview);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rounded_imageview)
        RoundedImageView mRoundedImageview;

        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
