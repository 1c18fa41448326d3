/*
 * Holds one lazily opened greenDAO session for the app and exposes each table's DAO through static
 * getters. init() must run before any getter, because getInstance() returns the field as it is and
 * every static getter dereferences it. The first getDaoSession() call opens the writable database,
 * which lets the helper create or upgrade tables, and then keeps that session for reuse.
 */
package com.galvafen.teacher.core.model.dao;

import com.galvafen.teacher.common.application.TeacherApp;

public class DaoManager {

    /**
     * 单例模式
     */
    private static DaoManager instance;

    private DaoSession daoSession;

    public DaoManager(){

    }

    public static CacheDataDao getCacheDataDao(){
        return getInstance().getDaoSession().getCacheDataDao();
    }
    public static ClassDataDao getClassDataDao(){
        return getInstance().getDaoSession().getClassDataDao();
    }
    public static LogDataDao getLogDataDao(){
        return getInstance().getDaoSession().getLogDataDao();
    }
    public static OssKetDataDao getOssKetDataDao(){
        return getInstance().getDaoSession().getOssKetDataDao();
    }
    public static SchoolDataDao getSchoolDataDao(){
        return getInstance().getDaoSession().getSchoolDataDao();
    }
    public static TaskDataDao getTaskDataDao(){
        return getInstance().getDaoSession().getTaskDataDao();
    }
    public static UserDataDao getUserDataDao(){
        return getInstance().getDaoSession().getUserDataDao();
    }
    public static WriteDetailDataDao getWriteDetailDataDao(){
        return getInstance().getDaoSession().getWriteDetailDataDao();
    }

    /**
     * Returns null until init() has run.
     */
    public static DaoManager getInstance() {
        return instance;
    }

    public static void init() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
    }

    /**
     * Builds the session once under the class lock. The two name pieces join to
     * easy_android_data_base, and every static getter shares this one session.
     */
    public DaoSession getDaoSession(){
        if (daoSession == null) {
            synchronized (DaoManager.class) {
                if (daoSession == null) {
                    daoSession = new DaoMaster(
                            new DevOpenHelper(TeacherApp.getInstance(), "easy_android" +
                                    "_data_base", null).getWritableDb()).newSession();
                }
            }
        }
        return daoSession;
    }
}
