/*
 * Download service that plugs app-specific parts into BaseDownloadService: an AppDownloadHandler
 * and a DownloadStore built on this service, the shared log file path, and debug mode switched
 * off.
 */
package com.zenvoza.platform.common.download;

import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.framework.download.BaseDownloadService;
import com.zenvoza.platform.framework.download.core.DownloadHandler;
import com.zenvoza.platform.framework.download.task.DownloadStoreBase;

/**
 * 下载服务。
 */
public class DownloadService extends BaseDownloadService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected DownloadHandler createDownloadHandler() {
        return new AppDownloadHandler(this);
    }

    @Override
    protected DownloadStoreBase createDownloadStore() {
        return new DownloadStore(this);
    }

    @Override
    protected String getLogPath() {
        return AppDirs.logFile;
    }

    @Override
    protected boolean isDebugMode() {
        return false;
    }
}
