/*
 * Stores class records locally. saveAll replaces the whole table, while single lookups and deletes
 * only see rows whose TeacherId is the current user's id from UserDataHelper.
 */
package com.galvafen.teacher.core.model.dao.task;

import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.dao.ClassDataDao;
import com.galvafen.teacher.core.model.dao.DaoManager;
import com.galvafen.teacher.util.ListUtils;

import java.util.List;

/**
 * 班级信息操作（添加/删除）
 */
public class ClassDataHelper {
    private static ClassDataDao classDataDao = DaoManager.getClassDataDao();

    public static void clear() {
        // loadAll returns null on an empty table, so deleteAll runs only when rows exist, and it
        // then removes every teacher's classes.
        List<ClassData> students = loadAll();
        if (ListUtils.isNotEmpty(students)) {
            classDataDao.deleteAll();
        }
    }

    public static void deleteById(String id) {
        ClassData studentData = findById(id);
        if (studentData != null) {
            classDataDao.delete(studentData);
        }
    }

    public static void saveAll(List<ClassData> datas) {
        // Clearing first makes the list the table's full new contents, inserted in one
        // transaction; a null or empty list leaves the table empty.
        clear();
        if (ListUtils.isNotEmpty(datas))
            classDataDao.insertInTx(datas);
    }

    public static List<ClassData> loadAll() {
        // An empty table yields null, not an empty list.
        if (classDataDao.queryBuilder() != null && classDataDao.queryBuilder().count() != 0) {
            return classDataDao.queryBuilder().build().list();
        }
        return null;
    }

    public static ClassData findById(String id) {
        if (classDataDao.queryBuilder() != null && classDataDao.queryBuilder().count() != 0) {
            return classDataDao.queryBuilder()
                    .where(ClassDataDao.Properties.Id.eq(id))
                    .where(ClassDataDao.Properties.TeacherId.eq(UserDataHelper.getUserId()))
                    .build().unique();
        }
        return null;
    }
}
