/*
 * Keeps the app context and lazily opens the database named nf_android_data_base_log through
 * UpgradeHelper, holding a single DaoSession for the process. init must run before getInstance;
 * otherwise getInstance returns null and every later call fails.
 */
package com.galvafen.android.lib.base.dao;

import android.annotation.SuppressLint;
import android.content.Context;

public class DatabaseManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile DatabaseManager instance;

    private Context context;

    private volatile DaoSession session;


    /**
     * Only the first call stores a context; later calls, even with a different context, are
     * ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                    instance.context = context;
                }
            }
        }
    }


    public static DatabaseManager getInstance() {
        return instance;
    }

    public DaoSession getSession() {
        if (session == null) {
            synchronized (DatabaseManager.class) {
                if (session == null) {
                    // Opening the writable database is what triggers onCreate on a new file or
                    // onUpgrade when the stored version is older.
                    UpgradeHelper helper = new UpgradeHelper(context, "nf_android_data_base_log", null);
                    session = new DaoMaster(helper.getWritableDb()).newSession();
                }
            }
        }
        return session;
    }

    public LogDataDao getLogDataDao() {
        return getInstance().getSession().getLogDataDao();
    }
}
