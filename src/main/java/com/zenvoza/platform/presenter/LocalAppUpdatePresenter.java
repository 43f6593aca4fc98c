/*
 * Shows the apps held by LocalAppManager as a single page and reloads them whenever the local-app
 * update broadcast arrives.
 */
package com.zenvoza.platform.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.app.LocalAppManager;
import com.zenvoza.platform.common.base.DownloadPresenter;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.PageResult;

import java.util.ArrayList;
import java.util.List;

public class LocalAppUpdatePresenter extends DownloadPresenter<LocalAppUpdatePresenter.LocalAppUpdateView, AppInfo> {

    public interface LocalAppUpdateView extends DownloadPresenter.DownloadView<AppInfo> {}

    public LocalAppUpdatePresenter(LocalAppUpdateView view) {
        super(view);
    }

    @Override
    protected PageResult<AppInfo> requestPage(int page,  String lastId) {
        PageResult<AppInfo> result = new PageResult<>();
        List<AppInfo> list = LocalAppManager.getInstance().getApps();
        if (list != null) {
            result.setList(list);
            result.setPage(1);
            result.setPageSize(list.size());
        } else result = null;

        return result;
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);
        // This action is the only one onBroadcastReceived reacts to, and it triggers refresh().
        actions.add("com.zenvoza.platform.ACTION_LOCAL_APP_UPDATE_DATA_CHANGE");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (TextUtils.equals(intent.getAction(), "com.zenvoza.platform.ACTION_LOCAL_APP_UPDATE_DATA_CHANGE")) {
            // Refreshing re-reads the list from LocalAppManager.
            refresh();
        }
    }
}
