/*
 * Stores homework detail rows per user. save stamps the current user's id and uses
 * insertOrReplace. Reads filter on that id and the category, and findByLibTypeCategory also
 * filters on the write library type. deleteByCategory removes whatever loadByCategory finds.
 */
package com.galvafen.teacher.core.model.dao.task;

import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.dao.DaoManager;
import com.galvafen.teacher.core.model.dao.WriteDetailDataDao;
import com.galvafen.teacher.util.ListUtils;

import java.util.List;

/**
 * 作业详细信息操作（添加/删除）
 */
public class WriteDetailDataHelper {
    private static WriteDetailDataDao writeDetailDataDao = DaoManager.getWriteDetailDataDao();

    public static void delete(WriteDetailData dataBean) {
        writeDetailDataDao.delete(dataBean);
    }

    public static void deleteByCategory(String category) {
        // The list comes from loadByCategory, so only the current user's rows in that category are
        // removed, in one transaction; null or an empty list deletes nothing.
        List<WriteDetailData> lists = loadByCategory(category);
        if (ListUtils.isNotEmpty(lists)) {
            writeDetailDataDao.deleteInTx(lists);
        }
    }

    public static boolean save(WriteDetailData dataBean) {
        if (dataBean != null) {
            // The bean's user id is set to the current one before insertOrReplace overwrites any
            // row with the same key; false comes back only for a null bean.
            dataBean.setUserId(UserDataHelper.getUserId());
            writeDetailDataDao.insertOrReplace(dataBean);
            return true;
        }
        return false;
    }

    public static List<WriteDetailData> loadByCategory(String category) {
        // An empty table yields null, while rows that belong only to other users or categories
        // give an empty list.
        if (writeDetailDataDao.queryBuilder() != null && writeDetailDataDao.queryBuilder().count() != 0) {
            return writeDetailDataDao.queryBuilder()
                    .where(WriteDetailDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .where(WriteDetailDataDao.Properties.CategoryId.eq(category))
                    .build().list();
        }
        return null;
    }

    public static WriteDetailData findByLibTypeCategory(String libType, String category) {
        if (writeDetailDataDao.queryBuilder() != null && writeDetailDataDao.queryBuilder().count() != 0) {
            // unique() returns one row or null for this user, category and library type.
            return writeDetailDataDao.queryBuilder()
                    .where(WriteDetailDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .where(WriteDetailDataDao.Properties.CategoryId.eq(category))
                    .where(WriteDetailDataDao.Properties.WriteLibType.eq(libType))
                    .build().unique();
        }
        return null;
    }
}
