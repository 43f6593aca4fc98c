package com.zenvoza.platform.common.app;

import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.common.download.DownloadHelper;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.stat.EventTracker;
import com.zenvoza.platform.common.util.ApkInstaller;
import com.zenvoza.platform.common.util.DownloadSettings;
import com.zenvoza.platform.common.util2.CommonUtils;
import com.zenvoza.platform.framework.download.task.DownloadListener;
import com.zenvoza.platform.framework.download.task.DownloadTask;
import com.zenvoza.platform.framework.util.LocalBroadcast;

public class AppDownloadListener implements DownloadListener {

    @Override
    public void onStateChanged(DownloadTask downloadTask, int state) {
        String packageName = downloadTask.getPackageName();
        AppInfo appInfo = DownloadHelper.toAppInfo(downloadTask);
        // On completion, installs the file in any one of three cases: auto-install is on, the
        // package is already in the local app list, or the task targets this app's own package.
        if (state == DownloadTask.STATE_COMPLETED) {
            String pkgName = appInfo.getPackageName();
            String filePath = downloadTask.getFilePath();
            if (DownloadSettings.getPrefs().isAutoInstall()) {
                ApkInstaller.getInstance().install(filePath);
            } else if (LocalAppManager.getInstance().findByPackage(pkgName) != null) {
                ApkInstaller.getInstance().install(filePath);
            } else if (TextUtils.equals(downloadTask.getTargetPackage(), CommonUtils.getPackageInfo(CYouApplication.getAppContext()).packageName)) {
                // 自身更新
                ApkInstaller.getInstance().install(filePath);
            }
        }

        // Only the waiting, paused, completed and failed states are broadcast. They go out with
        // error code -1, while onError passes the real code.
        if (state == DownloadTask.STATE_WAITING ||
                state == DownloadTask.STATE_PAUSED ||
                state == DownloadTask.STATE_COMPLETED ||
                state == DownloadTask.STATE_FAILED) {
            sendDownloadBroadcast(downloadTask.getPackageName(), state, -1);

            if (state == DownloadTask.STATE_COMPLETED) {
                // Reports event 1005 with the task's app id, once per change to completed.
                EventTracker.report(1005, String.valueOf(downloadTask.getAppId()));
            }
        }
    }

    private void sendDownloadBroadcast(String packageName, int state, int errorCode) {
        Intent intent = DownloadHelper.createStateIntent(packageName, state, errorCode);
        LocalBroadcast.send(intent);
    }

    @Override
    public void onError(DownloadTask downloadTask, int error) {
        // Broadcasts the task's current state together with the error code.
        AppInfo appInfo = DownloadHelper.toAppInfo(downloadTask);
        sendDownloadBroadcast(downloadTask.getPackageName(), downloadTask.getState(), error);
    }

    @Override
    public void onTaskInserted(DownloadTask task, int state) {
    }

    @Override
    public void onTaskUpdated(DownloadTask task, int state) {
    }
}
