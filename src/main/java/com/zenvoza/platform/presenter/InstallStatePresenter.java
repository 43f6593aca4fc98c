/*
 * Passes package-install broadcasts and download-task events to the view by package name. It also
 * sends the current user as JSON after login. It is both a broadcast receiver through the base
 * presenter and a DownloadEventDispatcher listener. The dispatcher is registered in the
 * constructor and unregistered in onDestroy.
 */
package com.zenvoza.platform.presenter;

import com.google.gson.Gson;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.common.core.UserSession;
import com.zenvoza.platform.common.download.DownloadEventDispatcher;
import com.zenvoza.platform.common.model.UserInfo;
import com.zenvoza.platform.framework.base.BackgroundPresenter;
import com.zenvoza.platform.framework.download.task.DownloadTask;

import java.util.ArrayList;

public class InstallStatePresenter extends BackgroundPresenter<InstallStatePresenter.InstallStateView>
        implements DownloadEventDispatcher.DownloadEventListener{
    public interface InstallStateView {

        void showDownloadState(DownloadTask task);

        void onLoginInfo(String content);

        void onAppInstalled(String pkgName);

        void onInstallStateChanged(String pkgName);

        void onAppReplaced(String pkgName);

        void onAppRemoved(String pkgName);
    }

    /**
     * Created with this presenter as its listener. Callbacks keep arriving until onDestroy calls
     * unregister.
     */
    private DownloadEventDispatcher downloadManager = new DownloadEventDispatcher(this);

    public InstallStatePresenter(InstallStateView view) {
        super(view);
        downloadManager.register();
    }

    @Override
    public void addBroadcastActions(ArrayList<String> actions) {
        super.addBroadcastActions(actions);

        actions.add("com.zenvoza.platform.INSTALL_STATE_CHANGED");
        actions.add("com.zenvoza.platform.APP_INSTALL");
        actions.add("com.zenvoza.platform.APP_REMOVE");
        actions.add("com.zenvoza.platform.APP_REPLACE");
        actions.add("com.zenvoza.platform.LOGIN_SUCCESS");
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);

        String action = intent.getAction();
        // A null user gives an empty string. Any exception from reading the session or from Gson
        // is caught and printed, and then onLoginInfo is not called.
        if (TextUtils.equals("com.zenvoza.platform.LOGIN_SUCCESS", action)) { // 登录成功
            try {
                UserInfo user = UserSession.getCurrentUser();
                String json = user != null ? new Gson().toJson(user) : "";

                data.onLoginInfo(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("com.zenvoza.platform.INSTALL_STATE_CHANGED", action)) {
            String pkgName = intent.getStringExtra("packageName");
            // A missing state reads as 0, and only state 2 is reported; for example, state 1 is
            // ignored.
            int state = intent.getIntExtra("state", 0);

            if (!TextUtils.isEmpty(pkgName) && state == 2) {
                data.onAppInstalled(pkgName);
            }
        } else if (TextUtils.equals("com.zenvoza.platform.APP_INSTALL", action)
                || TextUtils.equals("com.zenvoza.platform.APP_REPLACE", action)) {
            String pkgName = intent.getStringExtra("packageName");

            if (!TextUtils.isEmpty(pkgName)) {
                data.onAppInstalled(pkgName);
            }
        } else if (TextUtils.equals("com.zenvoza.platform.APP_REMOVE", action)) {
            String pkgName = intent.getStringExtra("packageName");

            if (!TextUtils.isEmpty(pkgName)) {
                data.onAppRemoved(pkgName);
            }
        }
    }

    @Override
    public void onTaskInserted(DownloadTask task, int op) {
        if (task != null) {
            // Op 6 reports only the package name through onInstallStateChanged; every other op
            // passes the whole task to showDownloadState.
            if (op == 6) {
                data.onInstallStateChanged(task.getPackageName());
            } else {
                data.showDownloadState(task);
            }
        }
    }

    @Override
    public void onTaskUpdated(DownloadTask task, int op) {
        // op is not read here; every update reports the task's package through onAppReplaced.
        data.onAppReplaced(task.getPackageName());
    }

    @Override
    public void onDestroy() {
        // Unregistering after super.onDestroy stops the dispatcher callbacks for this presenter.
        super.onDestroy();
        downloadManager.unregister();
    }
}
