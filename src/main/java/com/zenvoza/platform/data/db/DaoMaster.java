package com.zenvoza.platform.data.db;

import android.content.Context;
import android.util.Log;

import org.a.a.b.d;
import org.a.a.b_2;

public class DaoMaster extends b_2 {
    /** The version of the schema this code is for. If the database on disk is older, onUpgrade will be called.*/
    public static final int SCHEMA_VERSION = 1;
    public abstract static class DevOpenHelper extends org.a.a.a.b {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void a(org.a.a.a.a_2 db) {
            Log.i("greenDAO","Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so this assumes no table exists yet.
            createAllTables(db, false);
        }
    }


    /**
     * Every new DAO table must be created here as well.
     */
    public static void createAllTables(org.a.a.a.a_2 db, boolean ifNotExists) {
        CircleZanInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(org.a.a.a.a_2 db) {
        super(db, SCHEMA_VERSION);
        a(CircleZanInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(a, d.Session, c);
    }
}
