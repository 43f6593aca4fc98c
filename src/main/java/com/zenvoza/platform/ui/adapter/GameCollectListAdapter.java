/*
 * Shows the user's collected games, one `app_item_game_collect` row per `Favorite` item. Binding
 * reads the favorite's `AppInfo`. It fills the icon, the name and tag through
 * `CommonUtils.setupTagViews`, the category, a line holding either an operation tag or a formatted
 * count, the file size and the summary. It then hands the `AppInfo` to the `MagicButton`. Rows are
 * inflated and icons loaded with the application context from `BaseApplication`, not the parent's
 * context.
 */
package com.zenvoza.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zenvoza.platform.common.model.Favorite;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

/**
 * Adapter for collected games. Each item is a Favorite holding the AppInfo shown in the
 * row.
 */
public class GameCollectListAdapter extends BaseRecyclerAdapter {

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
                .from(BaseApplication.getAppContext())
                .inflate(R.layout.app_item_game_collect, parent, false));
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        // Base binding runs first. A null favorite or a favorite without `AppInfo` then skips the
        // rest, leaving the row's views as they were.
        super.onBindViewHolder(holder, position);

        Favorite item = (Favorite) getItem(position);
        if (item != null && item.getAppInfo() != null) {
            AppInfo appInfo = item.getAppInfo();
            appInfo.getFileHash();

            // `DiskCacheStrategy.SOURCE` makes Glide cache the original downloaded icon data. The
            // placeholder shows until the load completes.
            Glide.with(BaseApplication.getAppContext())
                    .load(appInfo.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(holder.mIvAppIcon);

            CommonUtils.setupTagViews(holder.mTvAppName, holder.mTvTag, appInfo, -1);

            holder.mTvAppType.setText(appInfo.getCateName());

            // Both views are made visible again first, because a recycled row may have had them
            // hidden by the fallback branch below.
            holder.mTvAppDownloadNum.setVisibility(View.VISIBLE);
            holder.mViewDivider2.setVisibility(View.VISIBLE);
            // An empty operation tag selects a count by status. Status 4 shows the appointment
            // count with its suffix, and status 1 or 2 shows the download count. Any other status
            // hides the count and its divider. A non-empty operation tag is shown verbatim
            // instead.
            if (TextUtils.isEmpty(appInfo.getOpTags())) {
                //预约
                if (appInfo.getStatus() == 4) {
                    holder.mTvAppDownloadNum.setText(CommonUtils.formatCountWan(appInfo.getAppoints()) + "人预约");
                } else if (appInfo.getStatus() == 1 || appInfo.getStatus() == 2) {
                    holder.mTvAppDownloadNum.setText(CommonUtils.formatCountWan(appInfo.getDownloads()) + "人下载");
                } else {
                    holder.mTvAppDownloadNum.setVisibility(View.GONE);
                    holder.mViewDivider2.setVisibility(View.GONE);
                }
            } else {
                holder.mTvAppDownloadNum.setText(appInfo.getOpTags());
            }

            // The size is formatted by `formatSizeMb` from the raw `getSize` value.
            holder.mTvAppFilesize.setText(CommonUtils.formatSizeMb(appInfo.getSize()));
            holder.mTvAppIntro.setText(appInfo.getSummary());

            // The tag is set before `refreshState` is called, so the refresh runs after the button
            // holds this row's app.
            holder.mBtnMagic.setTag(appInfo);
            holder.mBtnMagic.refreshState();
        }
    }


    /**
     * Row holder whose fields ButterKnife fills in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.btn_magic)
        MagicButton mBtnMagic;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.layout_app_name)
        RelativeLayout mLayoutAppName;
        @BindView(R.id.tv_app_type)
        TextView mTvAppType;
        @BindView(R.id.tv_app_filesize)
        TextView mTvAppFilesize;
        @BindView(R.id.tv_app_download_num)
        TextView mTvAppDownloadNum;
        @BindView(R.id.layout_info)
        RelativeLayout mLayoutInfo;
        @BindView(R.id.tv_app_intro)
        TextView mTvAppIntro;
        @BindView(R.id.layout_item)
        RelativeLayout mLayoutItem;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.iv_divider2)
        View mViewDivider2;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
