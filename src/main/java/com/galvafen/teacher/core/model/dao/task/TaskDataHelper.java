/*
 * Local store of homework task rows for the signed-in user. Every read filters on UserId equal to
 * UserDataHelper.getUserId(), and every save stamps that id onto the rows first, so rows of
 * different users stay apart. Reads first check that the whole table has rows and return null when
 * it is empty, so callers must handle null as well as an empty list. The delete helpers reuse the
 * finders, so they match rows by the same rules as the queries.
 */
package com.galvafen.teacher.core.model.dao.task;

import android.text.TextUtils;

import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.DaoManager;
import com.galvafen.teacher.core.model.dao.TaskDataDao;
import com.galvafen.teacher.util.ListUtils;

import java.util.List;

/**
 * 作业信息操作（添加/删除）
 */
public class TaskDataHelper {
    private static TaskDataDao taskDataDao = DaoManager.getTaskDataDao();

    public static void delete(TaskData dataBean) {
        // greenDAO deletes an entity by its key, so a bean without an id is skipped.
        if (dataBean != null && dataBean.getId() != null) {
            taskDataDao.delete(dataBean);
        }
    }

    public static void deleteByCategory(String category) {
        List<TaskData> lists = null;
        // Category "2" goes through loadByCategory, which returns null for an empty category; any
        // other value goes through loadByCategoryOnly, which has no such check. Both filter on the
        // current user and the category, so for "2" they select the same rows.
        if ("2".equals(category)) {
            lists = loadByCategory(category);
        } else {
            lists = loadByCategoryOnly(category);
        }
        if (ListUtils.isNotEmpty(lists)) {
            // All matching rows are removed in one transaction.
            taskDataDao.deleteInTx(lists);
        }
    }

    public static void deleteAll(List<TaskData> dataBeanList) {
        if (ListUtils.isNotEmpty(dataBeanList)) {
            taskDataDao.deleteInTx(dataBeanList);
        }
    }

    public static void deleteByGroupCategoryWriteType(String groupId, String category, String writeType) {
        // The finder uses unique(), so it yields one row or null for this group, category, write
        // type and user.
        TaskData dataBean = findByGroupCategoryWriteType(groupId, category, writeType);
        if (dataBean != null) {
            taskDataDao.deleteInTx(dataBean);
        }
    }

    public static void deleteByQuestionCategory(String questionId, String category) {
        // Only the current user's rows for this question and category are removed; an empty
        // questionId gives null and nothing is deleted.
        List<TaskData> lists = loadByQuestionCategory(questionId, category);
        if (ListUtils.isNotEmpty(lists)) {
            taskDataDao.deleteInTx(lists);
        }
    }

    public static void deleteByQuestionSmallCategory(String questionSmallId, String category) {
        TaskData taskDatas = findByQuestionSmallCategory(questionSmallId, category);
        if (taskDatas != null) {
            taskDataDao.delete(taskDatas);
        }
    }

    public static void saveAll(List<TaskData> dataBean) {
        if (ListUtils.isNotEmpty(dataBean)) {
            // Each bean gets the current user's id before the batch insert, so the user-filtered
            // reads can find it.
            for (TaskData bean : dataBean) {
                bean.setUserId(UserDataHelper.getUserId());
            }
            // This is a plain insert in one transaction, unlike save's insertOrReplace, so rows
            // are added rather than replacing rows with the same key.
            taskDataDao.insertInTx(dataBean);
        }
    }

    public static boolean save(TaskData dataBean) {
        if (dataBean != null) {
            // The user id is stamped before insertOrReplace, which overwrites any row with the
            // same key; false comes back only for a null bean.
            dataBean.setUserId(UserDataHelper.getUserId());
            taskDataDao.insertOrReplace(dataBean);
            return true;
        }
        return false;
    }

    public static List<TaskData> loadByCategory(String category) {
        // An empty category, or an empty table, returns null without running the query.
        if (!TextUtils.isEmpty(category) && taskDataDao.queryBuilder() != null && taskDataDao.queryBuilder().count() != 0) {
            return taskDataDao.queryBuilder()
                    .where(TaskDataDao.Properties.CategoryId.eq(category))
                    .where(TaskDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .build().list();
        }
        return null;
    }

    public static TaskData findByGroupCategoryWriteType(String groupId, String category, String writeType) {
        if (taskDataDao.queryBuilder() != null && taskDataDao.queryBuilder().count() != 0) {
            return taskDataDao.queryBuilder()
                    .where(TaskDataDao.Properties.GroupId.eq(groupId))
                    .where(TaskDataDao.Properties.CategoryId.eq(category))
                    .where(TaskDataDao.Properties.WriteType.eq(writeType))
                    .where(TaskDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .build().unique();
        }
        return null;
    }

    public static List<TaskData> loadByQuestionCategory(String questionId, String category) {
        if (!TextUtils.isEmpty(questionId) && taskDataDao.queryBuilder() != null && taskDataDao.queryBuilder().count() != 0) {
            return taskDataDao.queryBuilder()
                    .where(TaskDataDao.Properties.QuestionId.eq(questionId))
                    .where(TaskDataDao.Properties.CategoryId.eq(category))
                    .where(TaskDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .build().list();
        }
        return null;
    }

    /**
     * The current user's first task for this question in the category, or null.
     */
    public static TaskData findTask(String questionId, String category) {
        // With limit(1), unique() sees at most one row. When several tasks match this question and
        // category, the first row in query order is returned instead of an error.
        if (!TextUtils.isEmpty(questionId) && taskDataDao.queryBuilder() != null && taskDataDao.queryBuilder().count() != 0) {
            return taskDataDao.queryBuilder()
                    .where(TaskDataDao.Properties.QuestionId.eq(questionId))
                    .where(TaskDataDao.Properties.CategoryId.eq(category))
                    .where(TaskDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .limit(1)
                    .build().unique();
        }
        return null;
    }

    /**
     * Same as findTask, narrowed to one task type.
     */
    public static TaskData findTaskByType(String questionId, String category, String type) {
        // Uses the same single-row limit as findTask, with the task type as one more condition.
        if (!TextUtils.isEmpty(questionId) && taskDataDao.queryBuilder() != null && taskDataDao.queryBuilder().count() != 0) {
            return taskDataDao.queryBuilder()
                    .where(TaskDataDao.Properties.QuestionId.eq(questionId))
                    .where(TaskDataDao.Properties.CategoryId.eq(category))
                    .where(TaskDataDao.Properties.Type.eq(type))
                    .where(TaskDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .limit(1)
                    .build().unique();
        }
        return null;
    }

    public static List<TaskData> loadByModuleCategory(String moduleId, String category) {
        // An empty moduleId returns null; otherwise the result lists the current user's tasks in
        // that module and category.
        if (!TextUtils.isEmpty(moduleId) && taskDataDao.queryBuilder() != null && taskDataDao.queryBuilder().count() != 0) {
            return taskDataDao.queryBuilder()
                    .where(TaskDataDao.Properties.ModuleId.eq(moduleId))
                    .where(TaskDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .where(TaskDataDao.Properties.CategoryId.eq(category))
                    .build().list();
        }
        return null;
    }

    public static TaskData findByQuestionSmallCategory(String questionSmallId, String category) {
        // Unlike findTask there is no limit here, so unique() relies on at most one row matching
        // the small question, category and user.
        if (taskDataDao.queryBuilder() != null && taskDataDao.queryBuilder().count() != 0) {
            return taskDataDao.queryBuilder()
                    .where(TaskDataDao.Properties.QuestionSmallId.eq(questionSmallId))
                    .where(TaskDataDao.Properties.CategoryId.eq(category))
                    .where(TaskDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .build().unique();
        }
        return null;
    }

    public static List<TaskData> loadByTypeCategory(String type, String category) {
        // An empty type returns null before any query runs.
        if (!TextUtils.isEmpty(type) && taskDataDao.queryBuilder() != null && taskDataDao.queryBuilder().count() != 0) {
            return taskDataDao.queryBuilder()
                    .where(TaskDataDao.Properties.Type.eq(type))
                    .where(TaskDataDao.Properties.CategoryId.eq(category))
                    .where(TaskDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .build().list();
        }
        return null;
    }


    public static List<TaskData> loadByCategoryOnly(String category) {
        // Unlike loadByCategory, this does not check for an empty category.
        if (taskDataDao.queryBuilder() != null && taskDataDao.queryBuilder().count() != 0) {
            return taskDataDao.queryBuilder()
                    .where(TaskDataDao.Properties.UserId.eq(UserDataHelper.getUserId()))
                    .where(TaskDataDao.Properties.CategoryId.eq(category))
                    .build().list();
        }
        return null;
    }
}
