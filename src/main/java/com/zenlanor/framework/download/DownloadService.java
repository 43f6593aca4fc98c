/*
 * Default download service using default storage and config, a null log tag and logging disabled.
 */
package com.zenlanor.framework.download;

import com.zenlanor.download.DownloadConfig;
import com.zenlanor.download.DownloadStorage;

/**
 * 下载Service
 */
public class DownloadService extends BaseDownloadService {

	@Override
	protected DownloadStorage createStorage() {
		return new DefaultDownloadStorage(this);
	}

	@Override
	protected DownloadConfig createConfig() {
		return new DefaultDownloadConfig(this);
	}

	@Override
	protected String getLogTag() {
		// Passed to DownloadLog.setTag by the base onCreate.
		return null;
	}

	@Override
	protected boolean isLogEnabled() {
		return false;
	}
}
