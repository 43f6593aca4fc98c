/*
 * Stores download tasks as rows of the Download table and reads them back. Writes use the writable
 * database and reads use the readable one, and both are fetched from the DownloadDbHelper
 * singleton on every call. Insert, update and delete each tell the optional row listener after the
 * database call, with codes 16, 17 and 18. The key-based and id-based helpers all go through
 * update, delete or queryFirst, so they share that notification. Rows become DownloadTask objects
 * in fromCursor, which looks up each column by name.
 */
package com.zenvoza.platform.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.framework.database.BaseDao;
import com.zenvoza.platform.framework.database.RowCallback;
import com.zenvoza.platform.framework.download.task.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：下载任务 存储到本地的一些配置
 */

public class DownloadDao extends BaseDao<DownloadTask> {

    /**
     * Optional observer that is told about each insert, update and delete; while it is null,
     * nothing is notified.
     */
    private RowCallback<DownloadTask> listener;
    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static DownloadDao instance;

    private DownloadDao(Context context) {
        super(context);
    }

    /**
     * Creates the instance on the first call, with the application object as its context. The
     * method is synchronized so two threads cannot each create an instance.
     */
    public static synchronized DownloadDao getInstance() {
        if (instance == null) {
            instance = new DownloadDao(CYouApplication.getInstance());
        }
        return instance;
    }

    @Override
    protected SQLiteDatabase getWritableDb() {
        // Looked up through the helper on every call rather than kept in a field.
        return DownloadDbHelper.getInstance(getContext()).getWritableDb();
    }

    @Override
    protected SQLiteDatabase getReadableDb() {
        return DownloadDbHelper.getInstance(getContext()).getReadableDb();
    }

    /**
     * Copies every column of the task except the row id, which SQLite assigns. Returns the new row
     * id from SQLiteDatabase.insert, or -1 if the insert failed.
     */
    public long insert(DownloadTask entity) {
        long num = 0;
        ContentValues values = new ContentValues();
        values.put("resUrl", entity.getResUrl());
        values.put("filePath", entity.getFilePath());
        values.put("fileName", entity.getFileName());
        values.put("fileSize", entity.getFileSize());
        values.put("mimeType", entity.getMimeType());
        values.put("haveRead", entity.getHaveRead());
        values.put("state", entity.getState());
        values.put("key", entity.getKey());
        values.put("classid", entity.getClassId());
        values.put("isDelete", entity.getIsDelete());
        values.put("ext1", entity.getExt1());
        values.put("ext2", entity.getExt2());
        values.put("ext3", entity.getExt3());
        values.put("ext4", entity.getExt4());
        values.put("ext5", entity.getExt5());
        values.put("ext6", entity.getExt6());
        values.put("ext7", entity.getExt7());
        values.put("ext8", entity.getExt8());
        values.put("ext9", entity.getExt9());
        values.put("ext10", entity.getExt10());
        values.put("ext11", entity.getExt11());
        values.put("ext12", entity.getExt12());
        values.put("ext13", entity.getExt13());
        values.put("ext14", entity.getExt14());
        values.put("ext15", entity.getExt15());
        values.put("ext16", entity.getExt16());
        num = getWritableDb().insert("Download", null, values);
        // The listener receives the inserted task with code 16, whatever insert returned.
        if (listener != null) {
            listener.onRowChanged(entity, 16);
        }
        return num;
    }

    /**
     * Returns the number of rows changed; a null selection updates every row. The listener is told
     * with code 17 and no task, because the changed rows are not read back.
     */
    public long update(ContentValues values, String selection, String[] args) {
        long num = getWritableDb().update("Download", values, selection, args);
        if (listener != null) {
            listener.onRowChanged(null, 17);
        }
        return num;
    }

    /**
     * Returns the count of deleted rows and reports code 18 with no task; a null selection removes
     * every row.
     */
    public long delete(String selection, String[] args) {
        long num = getWritableDb().delete("Download", selection, args);
        if (listener != null) {
            listener.onRowChanged(null, 18);
        }
        return num;
    }

    public List<DownloadTask> query(String selection, String[] selectionArgs, String orderBy) {
        // Passing null for the columns selects all of them, which fromCursor needs because it
        // looks up each one by name.
        Cursor cursor = getReadableDb().query("Download", null, selection, selectionArgs, null, null, orderBy);
        return fromCursor(cursor);
    }

    /**
     * Loads every matching row through query and keeps only the first. With no order given, that
     * is whichever row SQLite returns first. Returns null when nothing matches.
     */
    public DownloadTask queryFirst(String selection, String[] selectionArgs) {
        DownloadTask result = null;
        List<DownloadTask> list = query(selection, selectionArgs, null);
        if (list != null && list.size() > 0) {
            result = list.get(0);
        }
        return result;
    }

    /**
     * Returns null for a null cursor, and an empty list when the cursor has no rows, because
     * moveToFirst on an empty cursor leaves isAfterLast true. A missing column makes
     * getColumnIndexOrThrow throw, and then the cursor is not closed here.
     */
    public static List<DownloadTask> fromCursor(Cursor cursor) {
        List<DownloadTask> list = null;
        if (cursor != null) {
            list = new ArrayList<DownloadTask>(cursor.getCount());
            DownloadTask entity;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                entity = new DownloadTask();
                entity.setId(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
                entity.setResUrl(cursor.getString(cursor.getColumnIndexOrThrow("resUrl")));
                entity.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                entity.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
                entity.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
                entity.setHaveRead(cursor.getLong(cursor.getColumnIndexOrThrow("haveRead")));
                entity.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("mimeType")));
                entity.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
                entity.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")));
                entity.setClassId(cursor.getInt(cursor.getColumnIndexOrThrow("classid")));
                entity.setIsDelete(cursor.getInt(cursor.getColumnIndexOrThrow("isDelete")));
                entity.setExt1(cursor.getString(cursor.getColumnIndexOrThrow("ext1")));
                entity.setExt2(cursor.getString(cursor.getColumnIndexOrThrow("ext2")));
                entity.setExt3(cursor.getString(cursor.getColumnIndexOrThrow("ext3")));
                entity.setExt4(cursor.getString(cursor.getColumnIndexOrThrow("ext4")));
                entity.setExt5(cursor.getString(cursor.getColumnIndexOrThrow("ext5")));
                entity.setExt6(cursor.getString(cursor.getColumnIndexOrThrow("ext6")));
                entity.setExt7(cursor.getString(cursor.getColumnIndexOrThrow("ext7")));
                entity.setExt8(cursor.getString(cursor.getColumnIndexOrThrow("ext8")));
                entity.setExt9(cursor.getString(cursor.getColumnIndexOrThrow("ext9")));
                entity.setExt10(cursor.getString(cursor.getColumnIndexOrThrow("ext10")));
                entity.setExt11(cursor.getString(cursor.getColumnIndexOrThrow("ext11")));
                entity.setExt12(cursor.getString(cursor.getColumnIndexOrThrow("ext12")));
                entity.setExt13(cursor.getString(cursor.getColumnIndexOrThrow("ext13")));
                entity.setExt14(cursor.getString(cursor.getColumnIndexOrThrow("ext14")));
                entity.setExt15(cursor.getString(cursor.getColumnIndexOrThrow("ext15")));
                entity.setExt16(cursor.getString(cursor.getColumnIndexOrThrow("ext16")));
                list.add(entity);
                cursor.moveToNext();
            }
            // Closed only after the full walk, so callers get a list that does not depend on the
            // cursor.
            cursor.close();
        }
        return list;
    }


    /**
     * Rewrites every column except key and the row id, so the row matched by key keeps that key.
     * Returns the count of changed rows, which is 0 when no row has the key.
     */
    public long updateByKey(DownloadTask entity, String key) {
        String where = "key = ? ";
        String[] selectionArgs = new String[]{key};
        ContentValues values = new ContentValues();
        values.put("resUrl", entity.getResUrl());
        values.put("filePath", entity.getFilePath());
        values.put("fileName", entity.getFileName());
        values.put("fileSize", entity.getFileSize());
        values.put("mimeType", entity.getMimeType());
        values.put("haveRead", entity.getHaveRead());
        values.put("state", entity.getState());
        values.put("classid", entity.getClassId());
        values.put("isDelete", entity.getIsDelete());
        values.put("ext1", entity.getExt1());
        values.put("ext2", entity.getExt2());
        values.put("ext3", entity.getExt3());
        values.put("ext4", entity.getExt4());
        values.put("ext5", entity.getExt5());
        values.put("ext6", entity.getExt6());
        values.put("ext7", entity.getExt7());
        values.put("ext8", entity.getExt8());
        values.put("ext9", entity.getExt9());
        values.put("ext10", entity.getExt10());
        values.put("ext11", entity.getExt11());
        values.put("ext12", entity.getExt12());
        values.put("ext13", entity.getExt13());
        values.put("ext14", entity.getExt14());
        values.put("ext15", entity.getExt15());
        values.put("ext16", entity.getExt16());
        return update(values, where, selectionArgs);
    }

    public long deleteByKey(String key) {
        String where = "key = ? ";
        String[] args = new String[]{key};
        return delete(where, args);
    }

    public long deleteById(long id) {
        // Selection arguments are strings, so the numeric id is passed as its decimal text; for
        // example, 42 becomes "42".
        String where = BaseColumns._ID + " = ? ";
        String[] args = new String[]{String.valueOf(id)};
        return delete(where, args);
    }

    public DownloadTask queryByKey(String key) {
        String selection = "key = ? ";
        String[] selectionArgs = new String[]{key};
        return queryFirst(selection, selectionArgs);
    }


    /**
     * Flags the row only when its state equals STATE_COMPLETED. In any other state nothing changes
     * and 0 is returned. The row stays in the table with isDelete set to 1 instead of being
     * removed.
     */
    public long markDeleted(String key) {
        // The arguments follow the order of the placeholders: the completed-state constant as text
        // first, then the key.
        String selection = "state = ? AND key = ? ";
        String[] selectionArgs = new String[]{String.valueOf(DownloadTask.STATE_COMPLETED), key};
        ContentValues values = new ContentValues();
        values.put("isDelete", 1);
        return update(values, selection, selectionArgs);
    }
}
