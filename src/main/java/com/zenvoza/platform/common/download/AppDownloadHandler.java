package com.zenvoza.platform.common.download;

import com.zenvoza.platform.framework.download.core.DownloadHandler;

/**
 * Listener calls of the download service run on its main thread.
 */
public class AppDownloadHandler extends DownloadHandler {
    public AppDownloadHandler(DownloadService service) {
        super(service.getMainLooper());
    }
}
