/*
 * Shows download tasks as RecyclerView rows. Each bind loads the icon through Glide, fills in the
 * name, version and size text, and lets the row's MagicButton pick a state that decides the speed
 * line. The more button opens a one-entry popup. Choosing that entry pauses the task through
 * DownloadHelper, finds its row by key and refreshes it, offset by the ListPageController's header
 * count. The popup window is created once and reused. The context captured when holders are
 * created is later used for text colours.
 */
package com.zenvoza.platform.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvoza.platform.R;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.util.ListPageController;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.ui.widgets.button.MagicButton;

import java.util.ArrayList;

/***
 * @description 下载列表 adapter
 */
public class DownloadListAdapter extends BaseRecyclerAdapter<DownloadTask, DownloadListAdapter.AppViewHolder> {

    /**
     * Set in onCreateViewHolder from the parent and read by bindViewHolder for colours. RecyclerView
     * always creates a holder before binding it, so this is set by then.
     */
    private Context context;

    /**
     * One listener serves every row. The task is read later from the clicked view's tag, which
     * bind sets, rather than from a captured position, so a recycled row acts on the task it
     * currently shows.
     */
    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 更多按钮：弹出删除菜单
                case R.id.iv_more:
                    showDeleteMenu(v);
                    break;
            }
        }
    };

    /**
     * Created on first use from the current activity and then kept. showPopupMenu reconfigures it
     * only while it is not showing.
     */
    private ListPopupWindow popupWindow;
    /**
     * Its header count is added to adapter positions when a row is refreshed. It must be set before
     * a delete is chosen.
     */
    private ListPageController headerCounter;

    @Override
    public String getItemKey(DownloadTask item) {
        return item.getKey();
    }

    public void setListPageController(ListPageController controller) {
        this.headerCounter = controller;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        DownloadTask item = getItem(position);
        if (item != null) {
            viewHolder.itemView.setTag(item.getKey());
            String iconUrl = item.getIconUrl();
            Glide
                    .with(viewHolder.itemView.getContext())
                    .load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.app_img_default_icon)
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.mIvIcon);
            viewHolder.mTvGameName.setText(item.getName());
            viewHolder.mTvVersion.setText("V" + item.getVersion());
            viewHolder.mTvFileSize.setText(DownloadHelper.getSizeProgressText(item));
            // The task is set as the tag before refreshState, and getState is read only
            // afterwards, so the speed line follows the state refreshed for this item.
            viewHolder.mBtnMagic.setTag(item);
            viewHolder.mBtnMagic.refreshState();
            //更多按钮绑定任务与点击事件
            viewHolder.mBtnDelete.setTag(item);
            viewHolder.mBtnDelete.setOnClickListener(moreClickListener);
            //根据状态判断底部文字显示的内容
            int state = viewHolder.mBtnMagic.getState();
            // Example: state 4 shows speed and remaining time, joined by a full-width space, in
            // common_w4. State 5 uses the same colour but hides the line. States 8 and 10 show the
            // fixed completion text in common_w1, and any other state hides the line. Every branch
            // sets visibility, so a recycled row never keeps an earlier state's line.
            switch (state) {
                case 4:
                case 5:
                    viewHolder.mTvSpeed.setTextColor(context.getResources().getColor(R.color.common_w4));
                    if (state == 5) {
                        viewHolder.mTvSpeed.setVisibility(View.GONE);
                    } else {
                        viewHolder.mTvSpeed.setVisibility(View.VISIBLE);
                        viewHolder.mTvSpeed.setText(DownloadHelper.getSpeedText(item) + "　" + DownloadHelper.getRemainingTimeText(item));
                    }
                    break;
                case 8:
                case 10:
                    viewHolder.mTvSpeed.setTextColor(context.getResources().getColor(R.color.common_w1));
                    viewHolder.mTvSpeed.setVisibility(View.VISIBLE);
                    viewHolder.mTvSpeed.setText("下载完成");
                    break;
                default:
                    viewHolder.mTvSpeed.setVisibility(View.GONE);
                    break;
            }
        }
    }


    /**
     * When the single entry is chosen, the popup is dismissed, the task is read from the anchor's
     * tag and paused, and its row is refreshed only if indexOfId finds the key (-1 means not
     * found). The header count is added to the index: item index 2 with one header notifies
     * adapter position 3.
     */
    private void showDeleteMenu(final View anchor) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("删除安装包");
        showPopupMenu(menuItems.toArray(new String[menuItems.size()]), anchor, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (menuItems != null && menuItems.size() > 0) {
                    String menValue = menuItems.get(position);
                    if (menValue.contains("删除安装包")) {
                        DownloadTask downloadTask = (DownloadTask) anchor.getTag();
                        if (downloadTask != null) {
                            //删除文件
                            DownloadHelper.setPaused(downloadTask, true);
                            int positionItem = indexOfId(downloadTask.getKey());
                            if (positionItem > -1) {
                                // 立即更新列表
                                notifyItemChanged(positionItem + headerCounter.getHeaderCount());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 弹出菜单
     */
    private void showPopupMenu(String[] menuItems, final View anchor, AdapterView.OnItemClickListener listener) {
        // The window is built from the current activity, not the anchor's context. If a popup is
        // already visible, the new items and listener are ignored.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(activity);
            popupWindow.setWidth(CommonUtils.dpToPx(200.0F));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!popupWindow.isShowing()) {
            // The adapter, listener and anchor are replaced on each show, so the reused window
            // reflects the latest menu and the row that was tapped.
            popupWindow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_activated_1, menuItems));
            popupWindow.setOnItemClickListener(listener);
            popupWindow.setModal(true);
            popupWindow.setAnchorView(anchor);
            popupWindow.show();
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through the matching _ViewBinding
     * class, so they are set once the holder exists.
     */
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

        @BindView(R.id.iv_more)
        ImageView mBtnDelete;

        @BindView(R.id.btn_magic)
        MagicButton mBtnMagic;

        AppViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
