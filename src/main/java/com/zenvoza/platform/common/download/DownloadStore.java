/*
 * Adapts the download framework's storage interface onto DownloadDao. Whole-task writes and
 * deletes are matched by the task key, and partial writes go through updateValues with a where
 * clause the caller supplies. Reads pass straight to the DAO. Each boolean result means at least
 * one row was affected.
 */
package com.zenvoza.platform.common.download;

import android.content.ContentValues;
import android.content.Context;

import com.zenvoza.platform.framework.download.task.DownloadStoreBase;
import com.zenvoza.platform.framework.download.task.DownloadTask;

import java.util.HashMap;
import java.util.List;

/**
 * 功能：下载任务数据库设置
 */

public class DownloadStore extends DownloadStoreBase {
    private Context context;
    private DownloadDao dao;

    public DownloadStore(Context context) {
        this.context = context;
        // Uses the shared DAO singleton for database access, not the context given here.
        dao = DownloadDao.getInstance();
    }

    @Override
    public long insert(DownloadTask task) {
        return dao.insert(task);
    }

    @Override
    public boolean update(DownloadTask task) {
        // Matches on the task's own key, so the result is false when no stored row has that key.
        return dao.updateByKey(task, task.getKey()) > 0;
    }

    @Override
    public boolean updateValues(HashMap<String, Object> map, String where, String[] args) {
        boolean isSuccess = false;
        if (map != null && map.size() > 0) {
            ContentValues values = new ContentValues();
            for (String fieldName : map.keySet()) {
                if ("key".equals(fieldName)) {
                    values.put("key", (String) map.get(fieldName));
                } else if ("classid".equals(fieldName)) {
                    values.put("classid", (Integer) map.get(fieldName));
                } else if ("fileName".equals(fieldName)) {
                    values.put("fileName", (String) map.get(fieldName));
                } else if ("filePath".equals(fieldName)) {
                    values.put("filePath", (String) map.get(fieldName));
                } else if ("fileSize".equals(fieldName)) {
                    // A value of the wrong boxed type throws ClassCastException; for example, an
                    // Integer for fileSize fails the Long cast. A null value writes SQL NULL.
                    values.put("fileSize", (Long) map.get(fieldName));
                } else if ("resUrl".equals(fieldName)) {
                    values.put("resUrl", (String) map.get(fieldName));
                } else if ("haveRead".equals(fieldName)) {
                    values.put("haveRead", (Long) map.get(fieldName));
                } else if ("mimeType".equals(fieldName)) {
                    values.put("mimeType", (String) map.get(fieldName));
                } else if ("state".equals(fieldName)) {
                    values.put("state", (Integer) map.get(fieldName));
                } else if ("isDelete".equals(fieldName)) {
                    values.put("isDelete", (Integer) map.get(fieldName));
                } else if ("ext1".equals(fieldName)) {
                    values.put("ext1", (String) map.get(fieldName));
                } else if ("ext2".equals(fieldName)) {
                    values.put("ext2", (String) map.get(fieldName));
                } else if ("ext3".equals(fieldName)) {
                    values.put("ext3", (String) map.get(fieldName));
                } else if ("ext4".equals(fieldName)) {
                    values.put("ext4", (String) map.get(fieldName));
                } else if ("ext5".equals(fieldName)) {
                    values.put("ext5", (String) map.get(fieldName));
                } else if ("ext6".equals(fieldName)) {
                    values.put("ext6", (String) map.get(fieldName));
                } else if ("ext7".equals(fieldName)) {
                    values.put("ext7", (String) map.get(fieldName));
                } else if ("ext8".equals(fieldName)) {
                    values.put("ext8", (String) map.get(fieldName));
                } else if ("ext9".equals(fieldName)) {
                    values.put("ext9", (String) map.get(fieldName));
                } else if ("ext10".equals(fieldName)) {
                    values.put("ext10", (String) map.get(fieldName));
                } else if ("ext11".equals(fieldName)) {
                    values.put("ext11", (String) map.get(fieldName));
                } else if ("ext12".equals(fieldName)) {
                    values.put("ext12", (String) map.get(fieldName));
                } else if ("ext13".equals(fieldName)) {
                    values.put("ext13", (String) map.get(fieldName));
                } else if ("ext14".equals(fieldName)) {
                    values.put("ext14", (String) map.get(fieldName));
                } else if ("ext15".equals(fieldName)) {
                    values.put("ext15", (String) map.get(fieldName));
                } else if ("ext16".equals(fieldName)) {
                    values.put("ext16", (String) map.get(fieldName));
                }
            }
            // If no name matched, values is empty, and SQLiteDatabase.update rejects empty values
            // with an IllegalArgumentException.
            long num = dao.update(values, where, args);
            isSuccess = (num > 0);
        }
        return isSuccess;
    }

    @Override
    public boolean delete(String key) {
        // True when at least one row with this key was removed.
        return dao.deleteByKey(key) > 0;
    }

    @Override
    public List<DownloadTask> query(String condition, String[] args) {
        // No ordering is given, so rows come back in whatever order SQLite returns; a null
        // condition reads every row.
        return dao.query(condition, args, null);
    }
}
