/*
 * Shows installed games as rows of AppInfo items with the icon, the name with tags, a version
 * label, a formatted size and a MagicButton. onCreateViewHolder and onBindViewHolder forward to
 * inflateViewHolder and bindViewHolder, which inflate the row layout and fill its
 * ButterKnife-bound views from the item at that position.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class MyGameInstalledListAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_game_installed, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // The base adapter binds first. A null item leaves the row as it was.
        super.onBindViewHolder(holder, position);

        AppInfo appInfo = (AppInfo) getItem(position);
        if(appInfo != null){
            //加载图片
            Glide.with(BaseApplication.getAppContext()).load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.app_img_default_icon).into(holder.mIvAppIcon);

            //其他标签
            holder.mBtnMagic.setTag(appInfo);
            // The tag is set before refreshState, so the refresh runs when the button already
            // carries this row's AppInfo.
            holder.mBtnMagic.refreshState();
            // The -1 argument is passed through to setupTagViews as given.
            CommonUtils.setupTagViews(holder.mTvAppName, holder.mTvTag, appInfo, -1);
            holder.mTvAppFilesize.setText(CommonUtils.formatSizeMb(appInfo.getSize()));
            // The label is a fixed prefix plus versionName, so versionName 1.2 shows the prefix
            // followed by 1.2. A null versionName prints as null.
            holder.mTvAppVersion.setText("版本v" + appInfo.getVersionName());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_app_version)
        TextView mTvAppVersion;
        @BindView(R.id.iv_divider1)
        View mIvDivider1;
        @BindView(R.id.tv_app_filesize)
        TextView mTvAppFilesize;
        @BindView(R.id.layout_info)
        RelativeLayout mLayoutInfo;
        @BindView(R.id.btn_magic)
        MagicButton mBtnMagic;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.layout_item)
        RelativeLayout mLayoutItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
