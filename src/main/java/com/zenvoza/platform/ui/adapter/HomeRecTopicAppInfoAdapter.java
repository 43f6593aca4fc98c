/*
 * Shows the small app tiles inside a topic row, each with the app's icon and title. One layout and
 * one holder type serve every position. This lets onBindViewHolder cast any holder it gets and
 * hand it to bindViewHolder, which lets the base adapter bind first and then fills the tile from
 * the item at that position.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;

public class HomeRecTopicAppInfoAdapter extends BaseRecyclerAdapter<AppInfo, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_home_rec_topic_appinfo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(((ViewHolder) holder), position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        AppInfo appInfo = getItem(position);
        // A null item leaves the tile as it was, so a reused holder keeps the icon and name of the
        // app it showed before.
        if (appInfo != null) {
            Glide.with(holder.itemView.getContext()).load(appInfo.getIcon()).placeholder(R.drawable.app_img_default_icon).centerCrop().crossFade().into(holder.mIvGame);
            holder.mTvName.setText(appInfo.getTitle());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_game)
        ImageView mIvGame;
        @BindView(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
