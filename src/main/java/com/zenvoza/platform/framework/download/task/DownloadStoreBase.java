package com.zenvoza.platform.framework.download.task;

import java.util.HashMap;
import java.util.List;

/**
 * 下载任务存储。Where the download service keeps its tasks across restarts, one row per key.
 */
public abstract class DownloadStoreBase {
    public abstract long insert(DownloadTask task);

    public abstract boolean update(DownloadTask task);

    public abstract boolean updateValues(HashMap<String, Object> map, String where, String[] args);

    public abstract boolean delete(String key);

    public abstract List<DownloadTask> query(String condition, String[] args);
}
