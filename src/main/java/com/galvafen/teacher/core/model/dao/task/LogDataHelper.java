/*
 * Appends app log lines to a local table, each stamped with the current local time as text; clear
 * empties the table.
 */
package com.galvafen.teacher.core.model.dao.task;

import android.text.TextUtils;

import com.galvafen.teacher.core.model.bean.LogData;
import com.galvafen.teacher.core.model.dao.DaoManager;
import com.galvafen.teacher.core.model.dao.LogDataDao;
import com.galvafen.teacher.util.DateUtils;

import java.util.Date;

/**
 * 程序日志信息保存
 */
public class LogDataHelper {
    private static LogDataDao logDataDao = DaoManager.getLogDataDao();

    public static void clear() {
        logDataDao.deleteAll();
    }

    public static void saveLog(String content) {
        // Null or empty content adds no row. Otherwise the time is stored as text in the pattern
        // yyyy-MM-dd HH:mm:ss, on a 24-hour clock.
        if (!TextUtils.isEmpty(content)) {
            String time = DateUtils.formatDateWithPattern(new Date(), "yyyy-MM-dd HH:mm:ss");
            LogData dataBean = new LogData();
            dataBean.setTime(time);
            dataBean.setContent(content);
            logDataDao.insert(dataBean);
        }
    }
}
