/*
 * Download service for the SDK: it initializes SDK configuration, then lets the base service build
 * its manager from SQLite-backed storage and a default config, logging under the SDK tag with
 * logging turned off.
 */
package com.zenlanor.download;

import com.zenlanor.framework.download.BaseDownloadService;
import com.zenlanor.framework.download.DefaultDownloadConfig;
import com.zenlanor.sdk.core.SdkConfig;
import com.zenlanor.sdk.core.SdkConstants;

/**
 * 下载Service
 */
public class DownloadService extends BaseDownloadService {
    @Override
    public void onCreate() {
        // Runs before super.onCreate, which is where createStorage, createConfig and getLogTag are
        // called.
        SdkConfig.init(getApplicationContext());
        super.onCreate();
    }

    @Override
    protected DownloadStorage createStorage() {
        return new SqliteDownloadStorage(this);
    }

    @Override
    protected DownloadConfig createConfig() {
        return new DefaultDownloadConfig(this);
    }

    @Override
    protected String getLogTag() {
        return SdkConstants.LOG_TAG;
    }

    @Override
    protected boolean isLogEnabled() {
        return false;
    }
}
