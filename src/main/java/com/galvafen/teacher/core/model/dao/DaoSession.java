/*
 * Builds one DAO per table for a session, each with its own copy of the shared config so identity
 * caches are not shared between sessions. The constructor first clones and scopes every config,
 * then creates the DAOs with this session as owner, then registers each DAO under its entity class
 * so the generic session methods can find it. The getters hand out these same instances for the
 * whole life of the session.
 */
package com.galvafen.teacher.core.model.dao;

import com.galvafen.teacher.core.model.bean.CacheData;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.LogData;
import com.galvafen.teacher.core.model.bean.OssKetData;
import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.bean.WriteDetailData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the master's configs; each one holds this session's identity scope.
     */
    private final DaoConfig cacheDataConfig;
    private final DaoConfig classDataConfig;
    private final DaoConfig logDataConfig;
    private final DaoConfig ossKetDataConfig;
    private final DaoConfig schoolDataConfig;
    private final DaoConfig taskDataConfig;
    private final DaoConfig userDataConfig;
    private final DaoConfig writeDetailDataConfig;

    /**
     * One DAO per table, created once in the constructor.
     */
    private final CacheDataDao cacheDataDao;
    private final ClassDataDao classDataDao;
    private final LogDataDao logDataDao;
    private final OssKetDataDao ossKetDataDao;
    private final SchoolDataDao schoolDataDao;
    private final TaskDataDao taskDataDao;
    private final UserDataDao userDataDao;
    private final WriteDetailDataDao writeDetailDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line out of the master's config. A null
        // map entry, from a class not registered in DaoMaster, throws here.
        cacheDataConfig = daoConfigMap.get(CacheDataDao.class).clone();
        // The type chosen by newSession decides whether this DAO caches entities by key.
        cacheDataConfig.initIdentityScope(type);

        classDataConfig = daoConfigMap.get(ClassDataDao.class).clone();
        classDataConfig.initIdentityScope(type);

        logDataConfig = daoConfigMap.get(LogDataDao.class).clone();
        logDataConfig.initIdentityScope(type);

        ossKetDataConfig = daoConfigMap.get(OssKetDataDao.class).clone();
        ossKetDataConfig.initIdentityScope(type);

        schoolDataConfig = daoConfigMap.get(SchoolDataDao.class).clone();
        schoolDataConfig.initIdentityScope(type);

        taskDataConfig = daoConfigMap.get(TaskDataDao.class).clone();
        taskDataConfig.initIdentityScope(type);

        userDataConfig = daoConfigMap.get(UserDataDao.class).clone();
        userDataConfig.initIdentityScope(type);

        writeDetailDataConfig = daoConfigMap.get(WriteDetailDataDao.class).clone();
        writeDetailDataConfig.initIdentityScope(type);

        // Configs must be scoped before the DAOs are built, because each DAO takes its config
        // here.
        cacheDataDao = new CacheDataDao(cacheDataConfig, this);
        classDataDao = new ClassDataDao(classDataConfig, this);
        logDataDao = new LogDataDao(logDataConfig, this);
        ossKetDataDao = new OssKetDataDao(ossKetDataConfig, this);
        schoolDataDao = new SchoolDataDao(schoolDataConfig, this);
        taskDataDao = new TaskDataDao(taskDataConfig, this);
        userDataDao = new UserDataDao(userDataConfig, this);
        writeDetailDataDao = new WriteDetailDataDao(writeDetailDataConfig, this);

        // Maps entity classes to DAOs so session-level calls such as insert(entity) route by the
        // entity's class; without this the generic calls find no DAO.
        registerDao(CacheData.class, cacheDataDao);
        registerDao(ClassData.class, classDataDao);
        registerDao(LogData.class, logDataDao);
        registerDao(OssKetData.class, ossKetDataDao);
        registerDao(SchoolData.class, schoolDataDao);
        registerDao(TaskData.class, taskDataDao);
        registerDao(UserData.class, userDataDao);
        registerDao(WriteDetailData.class, writeDetailDataDao);
    }

    /**
     * Returns the same instance on every call for this session.
     */
    public CacheDataDao getCacheDataDao() {
        return cacheDataDao;
    }

    public ClassDataDao getClassDataDao() {
        return classDataDao;
    }

    public LogDataDao getLogDataDao() {
        return logDataDao;
    }

    public OssKetDataDao getOssKetDataDao() {
        return ossKetDataDao;
    }

    public SchoolDataDao getSchoolDataDao() {
        return schoolDataDao;
    }

    public TaskDataDao getTaskDataDao() {
        return taskDataDao;
    }

    public UserDataDao getUserDataDao() {
        return userDataDao;
    }

    public WriteDetailDataDao getWriteDetailDataDao() {
        return writeDetailDataDao;
    }

}
