package com.zenvoza.platform.framework.download.task;

/**
 * 下载监听。Called on the main thread. onStateChanged gets every state change, onTaskInserted every
 * one but to state 6; onTaskInserted also gets each progress tick with 3 and a deletion with 6;
 * onError and onTaskUpdated follow a change to state 6 with the error.
 */
public interface DownloadListener {
    void onStateChanged(DownloadTask task, int state);

    void onError(DownloadTask task, int error);

    void onTaskInserted(DownloadTask task, int state);

    void onTaskUpdated(DownloadTask task, int state);
}
