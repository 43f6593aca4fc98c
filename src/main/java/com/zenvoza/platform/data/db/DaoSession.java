/*
 * Builds a session holding one CircleZanInfoDao whose configuration is a clone of the master's,
 * initialised with the requested identity scope; clear empties that scope.
 */
package com.zenvoza.platform.data.db;

import com.zenvoza.platform.common.model.StatRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dao;

    private final CircleZanInfoDao circleZanInfoDao;


    public DaoSession(Database db, IdentityScopeType identityScopeType,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions made from the same
        // master map.
        dao = daoConfigMap.get(CircleZanInfoDao.class).clone();
        dao.initIdentityScope(identityScopeType);

        circleZanInfoDao = new CircleZanInfoDao(dao, this);

        // Maps StatRecord to this DAO so the session's generic entity methods route StatRecord
        // objects here.
        registerDao(StatRecord.class, circleZanInfoDao);
    }

    public void clear() {
        dao.clearIdentityScope();
    }


}
