/*
 * Registers the single CircleZanInfoDao with greenDAO at schema version 1 and hands out DaoSession
 * objects built on its database and DAO configurations. DevOpenHelper creates the table when a
 * database file is first created, while upgrade handling is left to a subclass because the helper
 * is abstract.
 */
package com.zenvoza.platform.data.db;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /** The version of the schema this code is for. If the database on disk is older, onUpgrade will be called.*/
    public static final int SCHEMA_VERSION = 1;
    public abstract static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO","Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only for a new database, where the table
            // cannot exist yet.
            createAllTables(db, false);
        }
    }


    public static void createAllTables(Database db, boolean ifNotExists) {
        CircleZanInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CircleZanInfoDao.class);
    }

    public DaoSession newSession() {
        // Defaults to the Session identity scope; the overload below lets the caller choose
        // another.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
