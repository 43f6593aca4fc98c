package com.zenvoza.platform.framework.download.task;

/**
 * 下载监听。Called on the main thread. onStateChanged and onTaskInserted get every state change;
 * onTaskInserted also gets each progress tick with state 3; onTaskUpdated tells that the task was
 * deleted; onError follows a change to state 6.
 */
public interface DownloadListener {
    void onStateChanged(DownloadTask task, int state);

    void onError(DownloadTask task, int error);

    void onTaskInserted(DownloadTask task, int state);

    void onTaskUpdated(DownloadTask task, int state);
}
