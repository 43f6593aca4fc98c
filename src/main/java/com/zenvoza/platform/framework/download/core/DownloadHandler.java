package com.zenvoza.platform.framework.download.core;

import android.os.Handler;
import android.os.Looper;

/**
 * The thread the download service hands its listener calls to.
 */
public class DownloadHandler extends Handler {
    public DownloadHandler(Looper looper) {
        super(looper);
    }
}
