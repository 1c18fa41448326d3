/*
 * Wraps the log DAO in a process-wide singleton. insertLog stores one row unless content and
 * stacks are both empty. The query and delete methods compare the TIME text against a date string
 * from DateUtils.minusDays. The DAO is fetched lazily from DatabaseManager, so
 * DatabaseManager.init must have run first.
 */
package com.galvafen.android.lib.base.dao;

import android.text.TextUtils;

import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.teacher.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class LogDataManager {

    private static volatile LogDataManager instance;


    /**
     * Cached after the first lookup; volatile so the double-checked lock in getLogDataDao
     * publishes it to other threads.
     */
    private volatile LogDataDao logDataDao;

    private LogDataDao getLogDataDao() {
        if (logDataDao == null) {
            synchronized (LogDataManager.class) {
                if (logDataDao == null) {
                    logDataDao = DatabaseManager.getInstance().getLogDataDao();
                }
            }
        }
        return logDataDao;
    }


    //开关

    private boolean enabled = true;


    public static LogDataManager getInstance() {
        if (instance == null) {
            synchronized (LogDataManager.class) {
                if (instance == null) {
                    instance = new LogDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * TIME is TEXT, so lt() compares strings. This only removes the intended rows if stored times
     * and minusDays use the same sortable format. Rows with a NULL time are never deleted.
     * Cached entities stay in the session after the delete.
     */
    public void deleteLogsBefore(int day) {
        String today = DateUtils.minusDays(new Date(), day);
        getLogDataDao().queryBuilder()
                .where(LogDataDao.Properties.Time.lt(today))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * 不管今天有多少条log,返回最近几天的最新的log日志
     */
    public List<LogData> queryRecentLogs(int day) {
        // Returns null, not an empty list, when the table holds no rows at all; callers must
        // handle both results.
        if (getLogDataDao().queryBuilder() == null || getLogDataDao().queryBuilder().count() == 0) {
            return null;
        }
        // day counts today as one: day 3 passes 2 to minusDays, and only rows whose TIME string
        // compares strictly greater are returned, newest first.
        int dayToQuery = day - 1;
        String today = DateUtils.minusDays(new Date(), dayToQuery);
        return getLogDataDao().queryBuilder()
                .where(LogDataDao.Properties.Time.gt(today))
                .orderDesc(LogDataDao.Properties.Time)
                .build()
                .list();
    }


    public List<LogData> queryLogs(String keyword, int day) {
        if (getLogDataDao().queryBuilder() == null || getLogDataDao().queryBuilder().count() == 0) {
            return null;
        }
        // Here day is not reduced, and like() with a trailing % keeps only rows whose TIME text
        // starts with the returned string.
        String today = DateUtils.minusDays(new Date(), day);
        QueryBuilder<LogData> queryBuilder = getLogDataDao().queryBuilder()
                .where(LogDataDao.Properties.Time.like(today + "%"));
        if (!TextUtils.isEmpty(keyword)) {
            // whereOr is ANDed with the time prefix, so a row must match the prefix and contain
            // the keyword in either tag or content; % or _ in the keyword act as LIKE wildcards.
            queryBuilder.whereOr(LogDataDao.Properties.Tag.like("%" + keyword + "%"),
                    LogDataDao.Properties.Content.like("%" + keyword + "%"));
        }
        return queryBuilder
                .orderDesc(LogDataDao.Properties.Time)
                .build()
                .list();
    }


    /**
     * synchronized serialises inserts made through this manager; any Exception, including one from
     * opening the database, is printed and not rethrown to the caller.
     */
    public synchronized void insertLog(String time, String classLevel, String tag, String content, String stacks) {
        if (enabled) {
            try {
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(stacks)) {
                    return;
                }
                LogData logData = new LogData();
                logData.setTime(time);
                logData.setLevel(classLevel);
                logData.setTag(tag);
                logData.setContent(content);
                logData.setStacks(stacks);
                // insert writes the new row id back into beanId through updateKeyAfterInsert.
                getLogDataDao().insert(logData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
