/*
 * Holds one lazily opened greenDAO session for the whole process. init must be called first to
 * store the context and create the singleton. getSession then opens the database file on first
 * use, and its double-checked lock on the class makes concurrent first calls build a single
 * session.
 */
package com.lanvinia.flutter_xyanswerpaper_plugin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DaoManager {

    private static volatile DaoManager instance = null;

    private volatile AnswerDaoSession session;

    /**
     * Set once, by the first init call, and later init calls leave it unchanged.
     */
    private static Context appContext;

    /**
     * Returns null until init has run.
     */
    public static DaoManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    appContext = context;
                    instance = new DaoManager();
                }
            }
        }
    }

    /**
     * 配置greenDao
     */
    public AnswerDaoSession getSession() {
        if (session == null) {
            synchronized (DaoManager.class) {
                if (session == null) {
                    // A null factory uses the default cursor factory, and getWritableDatabase is
                    // where the helper's onCreate or onUpgrade runs.
                    AnswerUpgradeHelper helper = new AnswerUpgradeHelper(appContext, "nf_android_data_answer", null);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    AnswerDaoMaster daoMaster = new AnswerDaoMaster(db);
                    session = daoMaster.newSession();
                }
            }
        }

        return session;
    }

    public AnswerDataDao getAnswerDataDao() {
        // Goes through the static singleton rather than this instance.
        return getInstance().getSession().getAnswerDataDao();
    }

}
