/*
 * Supplies the download database to the DatabaseManager base class: a single process-wide instance
 * built on first request, the database file name and schema version it reports, and the one
 * Download table created on first open. Each row holds one download's key, source URL, target path
 * and name, size, state and category, a deletion flag, sixteen spare text columns and two integer
 * timestamps.
 */
package com.zenvoza.platform.common.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvoza.platform.framework.database.DatabaseManager;

/**
 * 数据库帮助类。
 */
public class DownloadDbHelper extends DatabaseManager {
    private static DownloadDbHelper instance;
    private final String dbName = "download.db";
    private final int dbVersion = 1;

    /**
     * Synchronized so two threads calling at once cannot each build an instance; once built, later
     * calls return it and ignore the Context they pass.
     */
    public static synchronized DownloadDbHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new DownloadDbHelper(ctx);
        }
        return instance;
    }

    private DownloadDbHelper(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getDatabaseName() {
        return dbName;
    }

    @Override
    protected int getVersion() {
        return dbVersion;
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run again on a database that already has the table
        // without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS Download (" +
                "_id INTEGER PRIMARY KEY," +
                "key TEXT," +
                "resUrl TEXT," +
                "filePath TEXT," +
                "fileName TEXT," +
                "fileSize INTEGER," +
                "haveRead INTEGER," +
                "mimeType TEXT," +
                "state INTEGER," + // 下载状态
                "classid INTEGER," + // 分类ID；默认分类1
                "isDelete INTEGER," + // 是否作废
                "ext1 TEXT," + // 扩展字段1
                "ext2 TEXT," + // 扩展字段2
                "ext3 TEXT," + // 扩展字段3
                "ext4 TEXT," + // 扩展字段4
                "ext5 TEXT," + // 扩展字段5
                "ext6 TEXT," + // 扩展字段6
                "ext7 TEXT," + // 扩展字段7
                "ext8 TEXT," + // 扩展字段8
                "ext9 TEXT," + // 扩展字段9
                "ext10 TEXT," + // 扩展字段10
                "ext11 TEXT," + // 扩展字段11
                "ext12 TEXT," + // 扩展字段12
                "ext13 TEXT," + // 扩展字段13
                "ext14 TEXT," + // 扩展字段14
                "ext15 TEXT," + // 扩展字段15
                "ext16 TEXT," + // 扩展字段16
                "createAt INTEGER," +
                "modifiedAt INTEGER);");
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
