package com.zenvoza.platform.framework.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenvoza.platform.framework.download.core.DownloadHandler;
import com.zenvoza.platform.framework.download.task.DownloadStoreBase;
import com.zenvoza.platform.framework.util.FileUtils;

/**
 * 下载服务。Bound clients get a DownloadBinder; subclasses give the store, the listener thread and
 * the log settings.
 */
public abstract class BaseDownloadService extends Service {
    private DownloadBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder(this, createDownloadStore(), createDownloadHandler());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.pauseAll();
        binder.exit();
        super.onDestroy();
    }

    protected abstract DownloadHandler createDownloadHandler();

    protected abstract DownloadStoreBase createDownloadStore();

    protected abstract String getLogPath();

    protected abstract boolean isDebugMode();

    /**
     * Appends one line to the log file, in debug mode only.
     */
    void log(String msg) {
        if (isDebugMode()) {
            FileUtils.writeText(getLogPath(), msg + "\n", true);
        }
    }
}
