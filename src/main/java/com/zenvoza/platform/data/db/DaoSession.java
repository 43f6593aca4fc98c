package com.zenvoza.platform.data.db;

import com.zenvoza.platform.common.model.StatRecord;

import java.util.Map;

import org.a.a.b.d;
import org.a.a.c_2;

public class DaoSession extends c_2 {

    private final org.a.a.c.a_2 dao;

    private final CircleZanInfoDao circleZanInfoDao;


    public DaoSession(org.a.a.a.a_2 db, d identityScopeType,
            Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.c.a_2> daoConfigMap) {
        super(db);

        // Throws NullPointerException unless daoConfigMap has an entry for CircleZanInfoDao.class.
        dao = daoConfigMap.get(CircleZanInfoDao.class).a();
        dao.a(identityScopeType);

        circleZanInfoDao = new CircleZanInfoDao(dao, this);

        // Registers the DAO under StatRecord, the entity type it stores.
        a(StatRecord.class, circleZanInfoDao);
    }

    public void clear() {
        dao.c();
    }


}
