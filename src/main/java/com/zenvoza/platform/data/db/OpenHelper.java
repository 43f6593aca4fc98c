/*
 * Concrete open helper for the greenDAO database; because onUpgrade is empty, raising
 * SCHEMA_VERSION leaves an existing table unchanged.
 */
package com.zenvoza.platform.data.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class OpenHelper extends DaoMaster.DevOpenHelper {

    public OpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //升级时不做处理
    }
}
