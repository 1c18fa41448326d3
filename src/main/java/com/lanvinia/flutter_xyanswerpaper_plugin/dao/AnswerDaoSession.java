/*
 * Gives one session its own AnswerDataDao. The constructor copies the master's config for that
 * DAO, attaches the requested identity scope and registers the DAO, so that generic session calls
 * for AnswerData reach it.
 */
package com.lanvinia.flutter_xyanswerpaper_plugin.dao;

import com.lanvinia.flutter_xyanswerpaper_plugin.model.AnswerData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AnswerDaoSession extends AbstractDaoSession {

    private final DaoConfig answerDataDaoConfig;

    private final AnswerDataDao answerDataDao;

    public AnswerDaoSession(Database db, IdentityScopeType type,
                            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that setting the identity scope here leaves the master's shared config
        // untouched for other sessions.
        answerDataDaoConfig = daoConfigMap.get(AnswerDataDao.class).clone();
        answerDataDaoConfig.initIdentityScope(type);

        answerDataDao = new AnswerDataDao(answerDataDaoConfig, this);

        registerDao(AnswerData.class, answerDataDao);
    }

    public AnswerDataDao getAnswerDataDao() {
        return answerDataDao;
    }
}
