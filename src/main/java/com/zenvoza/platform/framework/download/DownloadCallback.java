package com.zenvoza.platform.framework.download;

/**
 * Told when the download service is destroyed, i.e. the app is leaving.
 */
public interface DownloadCallback {
    void exit();
}
