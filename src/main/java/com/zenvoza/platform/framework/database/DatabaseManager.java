/*
 * Wraps a private SQLiteOpenHelper whose file name and version come from the subclass, and
 * forwards its create and upgrade callbacks to the abstract onCreate and onUpgrade. Callers get
 * databases through getReadableDb and getWritableDb; a downgrade opens without any changes.
 */
package com.zenvoza.platform.framework.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理器
 *
 */
public abstract class DatabaseManager {

  private Context context;
  private SQLiteHelper helper;

  public DatabaseManager(Context context) {
    this.context = context;
    // getDatabaseName and getVersion are called from this constructor, before subclass fields are
    // initialised, so they cannot depend on those fields.
    helper = new SQLiteHelper(context, getDatabaseName(), getVersion());
  }

  /**
   * 获取可读的数据库
   */
  public SQLiteDatabase getReadableDb() {
    // The database opens lazily: onCreate or onUpgrade runs on the first call to either getter.
    return helper.getReadableDatabase();
  }

  /**
   * 获取可写的数据库
   */
  public SQLiteDatabase getWritableDb() {
    return helper.getWritableDatabase();
  }

  /**
   * 获取数据库文件名字
   */
  protected abstract String getDatabaseName();

  //内部类，继承SQLiteOpenHelper
  private class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context, String name, int version) {
      // A null CursorFactory selects the default cursor.
      super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
      DatabaseManager.this.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      DatabaseManager.this.onUpgrade(database, oldVersion, newVersion);
    }

    /**
     * Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws when the stored
     * version is higher than getVersion.
     */
    @Override
    @SuppressLint("Override")
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      //版本降级时不做处理
    }
  }

  /**
   * 创建表
   * <p>See {@link SQLiteOpenHelper#onCreate(SQLiteDatabase)}.
   */
  protected abstract void onCreate(SQLiteDatabase database);

  /**
   * 更新表
   * <p>See {@link SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int)}.
   */
  protected abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

  /**
   * 获取数据库版本号
   */
  protected abstract int getVersion();
}
