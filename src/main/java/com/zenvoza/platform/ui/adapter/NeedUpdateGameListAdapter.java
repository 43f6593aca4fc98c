/*
 * Renders each AppInfo item of the base adapter as an icon-only row and loads the image with
 * Glide. RecyclerView's create and bind calls forward to newViewHolder and bindItem.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;

public class NeedUpdateGameListAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the application context from BaseApplication rather than the parent's
        // context. parent is still passed, with attachToRoot false, so the layout params come from
        // it.
        return new ViewHolder(LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.app_item_need_update_game, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        //绑定数据
        AppInfo appInfo = (AppInfo) getItem(position);
        if (appInfo != null) {
            // When the icon is null or empty, the banner URL is loaded instead. In either case the
            // default icon shows until loading finishes.
            Glide.with(holder.mIvIcon.getContext()).load(TextUtils.isEmpty(appInfo.getIcon()) ? appInfo.getBanner() : appInfo.getIcon())
                    .placeholder(R.drawable.app_img_default_icon).crossFade().into(holder.mIvIcon);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
