/*
 * Base for table-access classes parameterised by a row entity type: it keeps the Context it was
 * built with and leaves obtaining readable and writable SQLiteDatabase handles to subclasses.
 */
package com.zenvoza.platform.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 基础Dao层，对<a href="https://developer.android.com/training/basics/data-storage/databases.html">SQLite</a>最基本的操作
 */
public abstract class BaseDao < TableEntity > {

  private Context context;

  public BaseDao(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  protected abstract SQLiteDatabase getWritableDb();

  protected abstract SQLiteDatabase getReadableDb();
}
