/*
 * Keeps the schools linked to each user. save attaches the current user's id and skips a school
 * that user already has, and lookups filter by user id and by school id.
 */
package com.galvafen.teacher.core.model.dao.task;

import com.galvafen.teacher.core.model.bean.SchoolData;
import com.galvafen.teacher.core.model.dao.DaoManager;
import com.galvafen.teacher.core.model.dao.SchoolDataDao;

import java.util.List;

/**
 * 学校信息操作（添加/修改/删除）
 */
public class SchoolDataHelper {
    private static final SchoolDataDao schoolDataDao = DaoManager.getSchoolDataDao();

    public static void delete(SchoolData dataBean) {
        schoolDataDao.delete(dataBean);
    }

    public static void clear() {
        schoolDataDao.deleteAll();
    }

    public static void save(SchoolData dataBean) {
        // An existing row for the same school and the current user stops the save, so saving the
        // same school again does not update its other fields.
        if (dataBean != null && findBySchoolAndUser(dataBean.getSchoolId(), UserDataHelper.getUserId()) == null) {
            dataBean.setUserId(UserDataHelper.getUserId());
            // The check above is by school and user, not by key, so insertOrReplace still
            // overwrites any row that shares this bean's key.
            schoolDataDao.insertOrReplace(dataBean);
        }
    }

    public static List<SchoolData> loadByUserId(String userId) {
        // An empty table gives null, but an empty list when rows exist and none belong to userId.
        if (schoolDataDao.queryBuilder() != null && schoolDataDao.queryBuilder().count() != 0) {
            return schoolDataDao.queryBuilder()
                    .where(SchoolDataDao.Properties.UserId.eq(userId))
                    .build().list();
        }
        return null;
    }

    public static SchoolData findBySchoolAndUser(String schoolId, String userId) {
        // unique() yields one row or null for this user and school pair.
        if (schoolDataDao.queryBuilder() != null && schoolDataDao.queryBuilder().count() != 0) {
            return schoolDataDao.queryBuilder()
                    .where(SchoolDataDao.Properties.UserId.eq(userId))
                    .where(SchoolDataDao.Properties.SchoolId.eq(schoolId))
                    .build().unique();
        }
        return null;
    }
}
