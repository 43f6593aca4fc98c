/*
 * Handles app-wide startup and shutdown as a lazily created singleton tied to the CYouApplication.
 * init() prepares folders, binds the download service, initialises the installer, loads saved
 * download tasks and installed apps, and clears stale cache. Once the binding connects,
 * onConnected registers the download listener and this object as callback, then broadcasts
 * DOWNLOAD_SERVICE_BIND. release pauses downloads and, on exit, unbinds and stops DownloadService.
 * exit() finishes every activity and kills the process.
 */
package com.zenvoza.platform.common.core;

import android.content.Context;
import android.content.Intent;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.common.app.AppDownloadListener;
import com.zenvoza.platform.common.app.LocalAppManager;
import com.zenvoza.platform.common.compat.storage.CacheManager;
import com.zenvoza.platform.common.download.DownloadManager;
import com.zenvoza.platform.common.download.DownloadRegistry;
import com.zenvoza.platform.common.download.DownloadService;
import com.zenvoza.platform.common.util.ApkInstaller;
import com.zenvoza.platform.framework.manager.ActivityStack;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.framework.download.DownloadCallback;
import com.zenvoza.platform.framework.download.task.DownloadListener;
import com.zenvoza.platform.framework.log.Logger;
import com.zenvoza.platform.framework.util.LocalBroadcast;

public final
class AppManager implements DownloadManager.ConnectionCallback, DownloadCallback {

    private static AppManager instance;

    private CYouApplication application;

    private DownloadListener downloader;

    /**
     * Holds the handle from DownloadManager.bind. It stays null until init runs, which release
     * checks before unbinding.
     */
    private DownloadManager.ServiceHandle downloadListener;

    private AppManager(CYouApplication application) {
        this.application = application;

        this.downloader = new AppDownloadListener();
    }

    /**
     * Synchronized so two threads cannot create two instances. The cast throws if the
     * BaseApplication instance is not a CYouApplication.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            CYouApplication application = (CYouApplication) BaseApplication.getInstance();
            instance = new AppManager(application);
        }
        return instance;
    }

    public Context getContext() {
        return application.getApplicationContext();
    }

    public void init() {
        Logger.setEnabled(true);

        // 创建文件目录
        AppDirs.createAppDirectories();

        // 绑定下载服务
        downloadListener = DownloadManager.bind(application, this);

        // APK安装器初始化
        ApkInstaller.getInstance().init(application);
        DownloadRegistry.loadAllTasks();

        // 获取安装的App
        LocalAppManager.getInstance().loadAppsAsync();

        CacheManager.cleanStaleCache();
    }

    public void release(boolean exit) {
        try {
            // Downloads are paused on every release. Any exception is printed and swallowed, so a
            // failing pause also skips unbinding and stopping the service.
            DownloadManager.pauseAll();

            if (exit) {
                if (downloadListener != null) {
                    DownloadManager.unbind(downloadListener);
                }

                Intent intent = new Intent(application, DownloadService.class);
                application.stopService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected() {
        // The listener and callback are added here rather than in init, so they exist only after
        // the binding reports a connection. The broadcast that follows tells local receivers the
        // service is bound.
        DownloadManager.addTaskListener(downloader);
        DownloadManager.addCallback(this);

        LocalBroadcast.send(new Intent("com.zenvoza.platform.DOWNLOAD_SERVICE_BIND"));
    }

    @Override
    public void exit() {
        ActivityStack.getInstance().finishAll();
        // Activities are finished first, and killing the process ends the app, so any cleanup has
        // to run before exit is called.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
