/*
 * A download center screen that lists download tasks through the base list activity and adds a
 * header of games that have updates. The presenter is asked to load local apps in onCreate, and
 * the view callbacks then feed the screen. showApps fills the update header with up to five games,
 * onTaskInserted redraws the progress of one visible row while it downloads, and onTaskUpdated
 * redraws the whole list. The title-bar delete button asks for confirmation, then pauses all tasks
 * and refreshes. Tapping a row opens that game's detail page.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.presenter.LocalDownloadPresenter;
import com.zenvoza.platform.ui.adapter.DownloadListAdapter;
import com.zenvoza.platform.ui.adapter.NeedUpdateGameListAdapter;
import com.zenvoza.platform.ui.dialog.MessageDialog;

import java.util.List;

/**
 * Description: 下载管理Activity
 */
public class DownloadManagerActivity extends BaseListActivity<LocalDownloadPresenter, DownloadTask>
        implements View.OnClickListener, LocalDownloadPresenter.LocalDownloadView {

    /**
     * Typed reference to the adapter returned by createAdapter, kept so onCreate can hand it the
     * base class's listHelper.
     */
    private DownloadListAdapter downloadAdapter;
    /**
     * Holds only the games shown in the header, at most five at a time, separate from the main
     * download list.
     */
    private NeedUpdateGameListAdapter needUpdateAdapter;
    /**
     * Header views found in getHeaderView; showApps dereferences all of them without null checks.
     */
    private LinearLayout needUpdateLayout;
    private View needUpdateDivider;
    private TextView needUpdateCountText;
    private RecyclerView needUpdateRecyclerView;

    /**
     * Assigned only in createPresenter. It is null until then.
     */
    private LocalDownloadPresenter downloadPresenter;

    /**
     * Row taps go to handleDownloadTask, which ignores the position and uses only the task.
     */
    @Override
    public void onItemClick(int position, DownloadTask model) {//RecyclerView 中点击事件监听
        handleDownloadTask(position, model);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("下载中心");
        setActionView(R.id.iv_title_delete, this);//添加清空按钮
        // Uses downloadPresenter and downloadAdapter, so super.onCreate must already have called
        // createPresenter and createAdapter. The update section from getHeaderView must also exist
        // before showApps runs.
        downloadPresenter.loadLocalApps();
        // Passes the base class's list controller to the typed adapter after the load request has
        // been made.
        downloadAdapter.setListPageController(listHelper);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Stored in a field as well as returned, so later code can use the DownloadListAdapter
        // type instead of the base adapter.
        downloadAdapter = new DownloadListAdapter();
        return downloadAdapter;
    }

    public LocalDownloadPresenter createPresenter() {
        downloadPresenter = new LocalDownloadPresenter(this);
        return downloadPresenter;
    }

    @Override
    protected View getHeaderView() {
        View headerView = View.inflate(this, R.layout.app_headerview_download_manager, null);

        // A tap anywhere on the header container opens the game update manager, not just a tap on
        // the update list.
        headerView.findViewById(R.id.ll_headerview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openGameUpdateManager();
            }
        });
        needUpdateLayout = (LinearLayout) headerView.findViewById(R.id.ll_need_update_game);
        needUpdateDivider = headerView.findViewById(R.id.view_divider_need_update_game);
        needUpdateRecyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_view_need_update_game);
        needUpdateCountText = (TextView) headerView.findViewById(R.id.tv_need_update_game_num);

        // The update list gets its own adapter; showApps clears and refills it on each call.
        needUpdateAdapter = new NeedUpdateGameListAdapter();
        needUpdateRecyclerView.setAdapter(needUpdateAdapter);
        return headerView;
    }

    @Override
    public void refreshData() {
        // Pull-to-refresh and the clear-all confirmation both reload through the presenter.
        downloadPresenter.refresh();
    }

    @Override
    public void onTaskInserted(DownloadTask task, int currentState) {
        // Only STATE_DOWNLOADING redraws the row in place. Every other state is ignored here.
        if (currentState == DownloadTask.STATE_DOWNLOADING) {
            // The task key doubles as the row's view tag; a null lookup, for example when the row
            // is scrolled off screen, is skipped with no update.
            String tag = task.getKey();
            //通过tag全局查找
            View view = mRecyclerView.findViewWithTag(tag);
            if (view != null) {
                TextView tvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
                TextView tvSpeed = (TextView) view.findViewById(R.id.tv_speed);
                tvFileSize.setText(DownloadHelper.getSizeProgressText(task));
                tvSpeed.setVisibility(View.VISIBLE);
                // Speed and remaining time are joined by a full-width space on one line, and the
                // speed view is made visible in case the row had hidden it.
                tvSpeed.setText(DownloadHelper.getSpeedText(task) + "　" + DownloadHelper.getRemainingTimeText(task));
            }
        }
    }

    @Override
    public void onTaskUpdated(DownloadTask task, int currentState) {
        // Unlike onTaskInserted, any state change here redraws every row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_delete://清空
            {
                // The adapter's item count decides the path: zero shows a toast, and anything
                // above zero opens the confirmation dialog.
                int totalPosition = adapter.getItemCount();
                if (totalPosition > 0) {
                    // The dialog is built on whichever activity is on top of ActivityStack, not on
                    // this instance directly.
                    MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity()
                            , String.format("确认清空列表吗？", totalPosition));
                    messageDialog.setTitle("注意");
                    messageDialog.setCancelText("取消");
                    messageDialog.setConfirmAction("继续清空", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setPaused(true) deletes every task and its file; then the list
                            // reloads without them.
                            DownloadHelper.setAllPaused(true);
                            downloadPresenter.refresh();
                        }
                    });
                    messageDialog.show();
                } else {
                    showToast("没有正在下载的游戏哦.");
                }
            }
            break;
        }
    }

    /**
     * Description: 处理下载任务
     */
    public void handleDownloadTask(int position, DownloadTask task) {
        if (task != null) {
            Navigator.openGameDetailDefault(task.getAppId(), task.getAppName());
        }
    }

    @Override
    public void showApps(List<AppInfo> list) {
        // The callback can arrive after finishing has started; in that case no header view is
        // touched.
        if (isFinishing()) {
            return;
        }
        // Clearing first keeps repeated callbacks from stacking entries in the header list.
        needUpdateAdapter.clear();
        // A null or empty list hides the section, and the divider then copies the section's
        // visibility. Any non-empty list shows both.
        needUpdateLayout.setVisibility(list == null || list.size() == 0 ? View.GONE : View.VISIBLE);
        needUpdateDivider.setVisibility(needUpdateLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        if (list != null && list.size() > 0) {
            // The count text uses the full size. With 8 games it reports 8, while only the first 5
            // are listed below.
            needUpdateCountText.setText("共有" + list.size() + "款游戏可更新");
            if (list.size() > 5) {
                // subList gives a view of the first five entries of the incoming list rather than
                // a new list.
                list = list.subList(0, 5);
            }
            needUpdateAdapter.addItems(list);
            needUpdateAdapter.notifyDataSetChanged();
        }
    }
}
