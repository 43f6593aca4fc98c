/*
 * Download service that plugs its own parts into BaseDownloadService through overridden create
 * methods. Storage is a DownloadTask bound to this service, and the configuration is
 * DefaultDownloadConfig. Logging is turned off, while the log tag still comes from
 * StoragePaths.DOWNLOAD_LOG_TAG.
 */
package com.zenvoza.platform.download;

import com.zenvoza.platform.core.StoragePaths;
import com.zenlanor.download.DownloadConfig;
import com.zenlanor.download.DownloadStorage;
import com.zenlanor.framework.download.BaseDownloadService;
import com.zenlanor.framework.download.DefaultDownloadConfig;

public class DownloadService extends BaseDownloadService {
    
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected DownloadStorage createStorage() {
        return new DownloadTask(this);
    }

    @Override
    protected DownloadConfig createConfig() {
        return new DefaultDownloadConfig(this);
    }

    @Override
    protected boolean isLogEnabled() {
        return false;
    }
    
	@Override
	protected String getLogTag() {
		return StoragePaths.DOWNLOAD_LOG_TAG;
	}
}
