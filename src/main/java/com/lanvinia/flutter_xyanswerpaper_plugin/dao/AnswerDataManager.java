/*
 * Keeps at most one AnswerData row per answerId and userId pair through the shared DAO. save
 * removes any row that query finds for the pair and then writes the new object, and delete relies
 * on the same lookup.
 */
package com.lanvinia.flutter_xyanswerpaper_plugin.dao;

import android.text.TextUtils;

import com.lanvinia.flutter_xyanswerpaper_plugin.model.AnswerData;

public class AnswerDataManager {
    /**
     * Read once, when this class is first loaded, so DaoManager.init must already have run or
     * getInstance returns null here.
     */
    private static final AnswerDataDao answerDao = DaoManager.getInstance().getAnswerDataDao();


    public static void delete(String answerId, String userId) {
        AnswerData temp = query(answerId, userId);
        //本地记录存在的话，就先删除之前的
        if (null != temp)
            answerDao.delete(temp);
    }

    public static void save(AnswerData answerData) {
        if (null != answerData) {
            // Removing the earlier row first stops a new object with a null beanId from adding a
            // second row for the pair, which would make unique() in query throw.
            delete(answerData.getAnswerId(), answerData.getUserId());
            answerDao.insertOrReplace(answerData);
        }
    }

    public static AnswerData query(String answerId, String userId) {
        // A null or empty answerId returns null at once, so save then deletes nothing and just
        // inserts.
        if (!TextUtils.isEmpty(answerId)) {
            // Skips the filtered query when the table is empty, and each queryBuilder() call
            // creates a fresh builder.
            if (answerDao.queryBuilder() != null && answerDao.queryBuilder().count() != 0) {
                // Both conditions must match, and unique() yields null when no row does.
                return answerDao.queryBuilder()
                        .where(AnswerDataDao.Properties.AnswerId.eq(answerId))
                        .where(AnswerDataDao.Properties.UserId.eq(userId))
                        .build().unique();
            }
        }
        return null;
    }
}
