/*
 * Process-wide map from download key to task, guarded by the class lock, which the download
 * helpers read and write. loadAllTasks fills it once from the database on a background thread and
 * deletes stored rows that lack a key or a title.
 */
package com.zenvoza.platform.common.download;

import android.text.TextUtils;

import com.zenvoza.platform.framework.download.task.DownloadTask;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 下载任务注册表。
 */
public class DownloadRegistry {
    private static boolean initialized;
    private static Hashtable<String, DownloadTask> tasks = new Hashtable<String, DownloadTask>();

    /**
     * The flag is set before the load finishes, so a second call returns at once even while the
     * first thread is still reading, and readers may see a partly filled map.
     */
    public synchronized static void loadAllTasks() {
        if (!initialized) {
            initialized = true;

            // The load runs outside the lock. Tasks registered with putTask meanwhile are kept
            // over database rows with the same key.
            tasks.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The local list declared next shadows the static map, which is why the field
                    // is written as DownloadRegistry.tasks below.
                    List<DownloadTask> tasks = DownloadDao.getInstance().query(null, null, null);
                    if (tasks != null && tasks.size() > 0) {
                        for (DownloadTask task : tasks) {
                            if (!TextUtils.isEmpty(task.getKey()) && !TextUtils.isEmpty(task.getTitle())) {
                                synchronized (DownloadRegistry.class) {
                                    if (!DownloadRegistry.tasks.containsKey(task.getKey()))
                                        DownloadRegistry.tasks.put(task.getKey(), task);
                                }
                            } else {
                                DownloadDao.getInstance().deleteById(task.getId());
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Empty keys and null tasks are ignored; a later put for the same key replaces the earlier
     * task.
     */
    public synchronized static void putTask(String key, DownloadTask task) {
        if (tasks != null && !TextUtils.isEmpty(key) && task != null)
            tasks.put(key, task);
    }

    public synchronized static void removeTask(String key) {
        if (!TextUtils.isEmpty(key) && tasks != null)
            tasks.remove(key);
    }

    /**
     * Returns null for an empty key as well as for an unknown one.
     */
    public synchronized static DownloadTask getTask(String key) {
        if (!TextUtils.isEmpty(key) && tasks != null)
            return tasks.get(key);
        else
            return null;
    }

    /**
     * 获取所有下载任务
     * @return
     */
    public synchronized static ArrayList<DownloadTask> getAllTasks() {
        // Copies the values into a new list under the lock, so callers can remove keys while
        // looping over the result.
        Enumeration<String> keys = tasks.keys();
        ArrayList<DownloadTask> downloads = new ArrayList<DownloadTask>();
        while (keys.hasMoreElements()) {
            DownloadTask downloadTask = tasks.get(keys.nextElement());
            if (downloadTask != null)
                downloads.add(downloadTask);
        }
        return downloads;
    }
}
