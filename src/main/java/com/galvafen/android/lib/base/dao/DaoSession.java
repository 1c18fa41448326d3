/*
 * Builds one session from the master's per-DAO configs. Each config is cloned so that this
 * session's identity scope is its own, and then the two DAOs are built on those clones. Both DAOs
 * are registered by entity class so the base session can find them; only the log DAO has a getter
 * here.
 */
package com.galvafen.android.lib.base.dao;

import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.android.lib.base.model.OssUrlInfoData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig logDataConfig;
    private final DaoConfig ossUrlInfoDataConfig;

    private final LogDataDao logDataDao;
    private final OssUrlInfoDataDao ossUrlInfoDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps identity caches apart between sessions; get() returns null and clone()
        // then throws if the master never registered the DAO class.
        logDataConfig = daoConfigMap.get(LogDataDao.class).clone();
        logDataConfig.initIdentityScope(type);

        ossUrlInfoDataConfig = daoConfigMap.get(OssUrlInfoDataDao.class).clone();
        ossUrlInfoDataConfig.initIdentityScope(type);

        logDataDao = new LogDataDao(logDataConfig, this);
        ossUrlInfoDataDao = new OssUrlInfoDataDao(ossUrlInfoDataConfig, this);
        registerDao(LogData.class, logDataDao);
        registerDao(OssUrlInfoData.class, ossUrlInfoDataDao);
    }

    public LogDataDao getLogDataDao() {
        return logDataDao;
    }

}
