/*
 * Shows apps that have updates, one row per AppInfo, along with their download progress. Each row
 * is keyed and tagged by the app's file hash, and that hash also looks up any DownloadTask. The
 * row shows the icon, title and version change. The file-size text shows progress while a task
 * exists. After refreshState(), the MagicButton's state decides what the speed line shows.
 */
package com.zenvoza.platform.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

/**
 * des:游戏更新列表适配器
 */
public class GameUpdateListAdapter extends BaseRecyclerAdapter {

    /**
     * Set each time a holder is created.
     */
    private Context mContext;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public String getItemKey(Object itemData) {
        AppInfo bean = (AppInfo) itemData;
        return setOnItemClickListener(bean);
    }

    public AppViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.app_item_game_update, parent, false));
    }

    public void bindViewHolder(final AppViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        final AppInfo mContent = (AppInfo) getItem(position);
        if (mContent != null) {
            String key = mContent.getFileHash();
            // The row is tagged with the same file hash used as the item key and the download task
            // key.
            viewHolder.itemView.setTag(key);

            Glide.with(viewHolder.itemView.getContext())
                    .load(mContent.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.app_img_default_icon)
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.mIvIcon);
            viewHolder.mTvGameName.setText(mContent.getTitle());
            // Example: page key "1.0" and version name "1.2" give "V1.0->V1.2".
            viewHolder.mTvVersion.setText("V" + mContent.getPageKey() + "->V" + mContent.getVersionName());

            // The task is looked up by file hash. With no task, the speed line is hidden and the
            // size shows the app's total size; with a task, the size shows progress text.
            DownloadTask downloadTask = DownloadManager.getTask(key);
            viewHolder.mTvSpeed.setVisibility(downloadTask == null ? View.GONE : View.VISIBLE);
            viewHolder.mTvFileSize.setText(null == downloadTask ? CommonUtils.formatFileSize(mContent.getSize()) :
                    DownloadHelper.getSizeProgressText(downloadTask));

            // The button gets its AppInfo before refreshState(), and getState() is read after it,
            // so the branches below see the refreshed state.
            viewHolder.mBtnMagic.setTag(mContent);
            viewHolder.mBtnMagic.refreshState();
            int state = viewHolder.mBtnMagic.getState();
            // State 5 hides the speed line. State 4 shows the speed and remaining time, separated
            // by a full-width space. States 8 and 10 show a download-complete label. Any other
            // state hides the line and overrides the visibility set from the task above.
            if (state == 4 || state == 5) {
                if (state == 5) {
                    viewHolder.mTvSpeed.setVisibility(View.GONE);
                } else {
                    viewHolder.mTvSpeed.setVisibility(View.VISIBLE);
                    viewHolder.mTvSpeed.setText(DownloadHelper.getSpeedText(downloadTask) + "　" + DownloadHelper.getRemainingTimeText(downloadTask));
                }
            } else if (state == 8 || state == 10) {
                viewHolder.mTvSpeed.setVisibility(View.VISIBLE);
                viewHolder.mTvSpeed.setText("下载完成");
            } else {
                viewHolder.mTvSpeed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 以文件hash作为列表项的key
     */
    public String setOnItemClickListener(final AppInfo data) {
        return data.getFileHash();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvGameName;
        @BindView(R.id.tv_version)
        TextView mTvVersion;
        @BindView(R.id.tv_file_size)
        TextView mTvFileSize;
        @BindView(R.id.tv_speed)
        TextView mTvSpeed;
        @BindView(R.id.btn_magic)
        MagicButton mBtnMagic;

        AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
