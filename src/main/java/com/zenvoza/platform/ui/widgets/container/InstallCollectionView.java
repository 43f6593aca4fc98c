/*
 * Shows a short vertical list of apps, each with an icon, a title and an install button, built on
 * the shared collection view. Rows come from an anonymous adapter that the base class creates on
 * the first setDatas call. Tapping a row opens the app's detail page. Tapping the install text
 * looks up the download by file hash and passes the finished file to the installer, or shows a
 * toast. At most two rows are shown, however many items are supplied.
 */
package com.zenvoza.platform.ui.widgets.container;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.ApkInstaller;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.FileUtils;
import com.zenvoza.platform.framework.util.ToastUtils;

public class InstallCollectionView extends ItemCollectionView<AppInfo, InstallCollectionView.ViewHolder> {
    public InstallCollectionView(Context context) {
        super(context);
    }

    public InstallCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstallCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected BaseRecyclerAdapter<AppInfo, ViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<AppInfo, ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates with the parent for layout params but does not attach, since the
                // RecyclerView adds the row itself.
                return new ViewHolder(LayoutInflater.from(InstallCollectionView.this.getContext()).inflate(R.layout.app_item_home_install, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                final AppInfo appInfo = getItem(position);
                // A null item leaves the recycled row exactly as it was, with its old views and
                // listener.
                if (appInfo != null) {
                    holder.mTvAppName.setText(appInfo.getTitle());
                    // Loads the icon asynchronously, showing the default icon until it arrives and
                    // then cross-fading in, so a recycled row shows the placeholder rather than
                    // the previous app's icon.
                    Glide.with(InstallCollectionView.this.getContext())
                            .load(appInfo.getIcon())
                            .placeholder(R.drawable.app_img_default_icon)
                            .centerCrop()
                            .crossFade()
                            .into(holder.mIvAppIcon);
                    // The item is stored on the button and read back in the listener, so a click
                    // acts on whatever item this row was last bound to.
                    holder.mTvInstall.setTag(appInfo);
                    holder.mTvInstall.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppInfo tag = (AppInfo) v.getTag();
                            if (tag != null) {
                                // Tasks are found by the app's file hash, so the item must carry
                                // the same hash that was used when its download started.
                                DownloadTask task = DownloadManager.getTask(tag.getFileHash());
                                // Installs only when a download task exists for the file hash, it
                                // is completed, and the file is still on disk. Every other case
                                // shows the toast, including when there is no task at all.
                                if (task != null && task.getState() == DownloadTask.STATE_COMPLETED && FileUtils.exists(task.getFilePath())) {
                                    String path = task.getFilePath();
                                    ApkInstaller.getInstance().install(path);
                                } else {
                                    ToastUtils.showToast("安装文件已删除，请重新下载");
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                // Caps the list at two rows: with 5 items it reports 2, with 1 item it reports 1,
                // and with none it reports 0.
                return super.getItemCount() <= 2 ? super.getItemCount() : 2;
            }
        };
    }

    @Override
    public void onItemClick(int position, AppInfo item) {
        // Null items are ignored; otherwise the app id and title are passed to the default game
        // detail screen.
        if (item != null)
            Navigator.openGameDetailDefault(item.getAppId(), item.getTitle());
    }

    /**
     * Row views for one app entry, filled in by ButterKnife when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_icon)
        ImageView mIvAppIcon;
        @BindView(R.id.tv_app_name)
        TextView mTvAppName;
        @BindView(R.id.tv_install)
        TextView mTvInstall;
        @BindView(R.id.view_divider)
        View mViewDivider;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
