/*
 * A RecyclerView adapter for AppInfo rows in the home layout, with one view type. The create step
 * inflates app_item_home_app_info and ButterKnife binds the holder. The bind step fills the icon,
 * name and tag, and category, then picks the count text and the visibility of the size and
 * dividers from the op tags and status. Last, it hands the item to the MagicButton, which
 * refreshes from it. Visibilities are reset on each bind because rows are recycled.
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
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

public class CommonHomeAppAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createAppViewHolder is the only source of holders.
        bindAppViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }


    /**
     * 单个显示的Holder
     */
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row. parent still supplies
        // layout params.
        return new AppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_home_app_info, parent, false));
    }

    public void bindAppViewHolder(AppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AppInfo data = (AppInfo) getItem(position);
        // A null item skips every update, so a recycled row keeps the previous item's content.
        if (data != null) {
            // Loading through the application context ties the request to the app rather than to
            // an activity. Unlike the find list, no crop or fade is applied here.
            Glide.with(BaseApplication.getAppContext()).load(data.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.app_img_default_icon)
                    .into(holder.mIvAppIcon);
            CommonUtils.setupTagViews(holder.mTvAppName, holder.mTvTag, data, -1);

            holder.mTvAppType.setText(data.getCateName());
            // The count and the second divider are made visible first, because the else branch
            // below may have hidden them on a recycled row.
            holder.mTvAppDownloadNum.setVisibility(View.VISIBLE);
            holder.mViewDivider2.setVisibility(View.VISIBLE);

            // Non-empty op tags replace the count text. Otherwise status 4 shows the appoints
            // count with "人预约", and status 1 or 2 shows the downloads count with "人下载". Any other
            // status hides the count and the second divider. For example, empty tags with status 2
            // show formatCountWan(downloads) followed by "人下载".
            if (TextUtils.isEmpty(data.getOpTags())) {
                if (data.getStatus() == 4) {
                    holder.mTvAppDownloadNum.setText(CommonUtils.formatCountWan(data.getAppoints()) + "人预约");
                } else if (data.getStatus() == 1 || data.getStatus() == 2) {
                    holder.mTvAppDownloadNum.setText(CommonUtils.formatCountWan(data.getDownloads()) + "人下载");
                }else {
                    holder.mTvAppDownloadNum.setVisibility(View.GONE);
                    holder.mViewDivider2.setVisibility(View.GONE);
                }
            } else {
                holder.mTvAppDownloadNum.setText(data.getOpTags());
            }
            // The file size and first divider show only for status 1 or 2; status 4 hides both.
            holder.mTvAppFilesize.setVisibility((data.getStatus() == 1 || data.getStatus() == 2)?View.VISIBLE:View.GONE);
            holder.mViewDivider1.setVisibility((data.getStatus() == 1 || data.getStatus() == 2)?View.VISIBLE:View.GONE);
            // The size text is set whether or not the view is visible.
            holder.mTvAppFilesize.setText(CommonUtils.formatSizeMb(data.getSize()));
            // Appending "" makes a null summary show as the text "null".
            holder.mTvAppIntro.setText(data.getSummary() + "");

            // The tag must be set before refreshState, so the button reads this row's item.
            holder.mBtnMagic.setTag(data);
            holder.mBtnMagic.refreshState();
        }
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.btn_magic)
        MagicButton mBtnMagic;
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
        @BindView(R.id.iv_divider1)
        View mViewDivider1;
        @BindView(R.id.iv_divider2)
        View mViewDivider2;


        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
