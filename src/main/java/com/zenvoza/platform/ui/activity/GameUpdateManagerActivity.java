/*
 * Shows the list of installed games that have updates and keeps each row's download state current.
 * BaseListActivity builds the list through createAdapter and createPresenter, and refreshData
 * hands reloading to LocalAppUpdatePresenter. The presenter's view callbacks then either patch one
 * visible row's size and speed text in place or redraw the whole list. Tapping any row opens that
 * game's detail page.
 */
package com.zenvoza.platform.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvoza.platform.R;
import com.zenvoza.platform.common.base.BaseListActivity;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.util.Navigator;
import com.zenvoza.platform.framework.base.BasePresenter;
import com.zenvoza.platform.framework.base.BaseRecyclerAdapter;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.presenter.LocalAppUpdatePresenter;
import com.zenvoza.platform.ui.adapter.GameUpdateListAdapter;

/**
 * 游戏更新管理界面
 *
 */
public class GameUpdateManagerActivity extends BaseListActivity<LocalAppUpdatePresenter, AppInfo> implements LocalAppUpdatePresenter.LocalAppUpdateView {
    /**
     * Assigned only in newPresenter, which createPresenter calls, so refreshData depends on the
     * base class having created the presenter first.
     */
    private LocalAppUpdatePresenter presenter;

    @Override
    public LocalAppUpdatePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("游戏更新");
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new GameUpdateListAdapter();
    }

    public LocalAppUpdatePresenter newPresenter() {
        presenter = new LocalAppUpdatePresenter(this);
        return presenter;
    }

    @Override
    public void refreshData() {
        presenter.refresh();
    }


    @Override
    public void onTaskInserted(DownloadTask task, int code) {
        // code 3 carries a progress update for the task
        if (code == 3) {
            // Finds the row through a view tagged with the task key, so this needs the adapter to
            // tag rows that way. If the row is scrolled off or not yet bound, v is null and the
            // update is dropped.
            String tag = task.getKey();
            View v = mRecyclerView.findViewWithTag(tag);
            if (v != null) {
                TextView tvFileSize = (TextView) v.findViewById(R.id.tv_file_size);
                TextView tvSpeed = (TextView) v.findViewById(R.id.tv_speed);
                tvFileSize.setText(DownloadHelper.getSizeProgressText(task));
                tvSpeed.setVisibility(View.VISIBLE);
                tvSpeed.setText(DownloadHelper.getSpeedText(task));
            }
        }
    }

    @Override
    public void onTaskUpdated(DownloadTask task, int code) {
        // Every other task change redraws all rows instead of patching one, so state such as
        // completion or failure is rebound from the adapter's data.
        adapter.notifyDataSetChanged();
    }

    //处理点击事件
    @Override
    public void onItemClick(int type, AppInfo data) {
        handleAction(type, data);
    }

    /**
     * actionId is ignored: any action type on a row opens the same detail page, using the row's
     * app id and title.
     */
    public void handleAction(int actionId, AppInfo itemData) {
        Navigator.openGameDetailDefault(itemData.getAppId(), itemData.getTitle());
    }
}
