/*
 * Stores TaskData objects in the TASK_DATA table through greenDAO's AbstractDao, as one
 * auto-assigned key, eighteen plain text columns and a TYPE_LIST column that holds a List of
 * TaskTypeData as text. createTable and dropTable manage the schema. The two bindValues overloads
 * write fields into statement parameters 1 to 20, and the two readEntity methods read cursor
 * columns offset+0 to offset+19 back. The typeListConverter field is the only place where the list
 * is turned into a string and back. Because all access is positional, adding or moving a column
 * means changing the SQL, the Property ordinals, both binders and both readers together.
 */
package com.galvafen.teacher.core.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.bean.TaskTypeData;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TASK_DATA".
*/
public class TaskDataDao extends AbstractDao<TaskData, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TASK_DATA";

    /**
     * Properties of entity TaskData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key maps to the _id column, and getKey, hasKey and updateKeyAfterInsert all
         * go through getId and setId.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ModulePath = new Property(2, String.class, "modulePath", false, "MODULE_PATH");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property QuestionId = new Property(4, String.class, "questionId", false, "QUESTION_ID");
        public final static Property QuestionSmallId = new Property(5, String.class, "questionSmallId", false, "QUESTION_SMALL_ID");
        public final static Property QuestionName = new Property(6, String.class, "questionName", false, "QUESTION_NAME");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property PaperQuestionIds = new Property(8, String.class, "paperQuestionIds", false, "PAPER_QUESTION_IDS");
        public final static Property Flag = new Property(9, String.class, "flag", false, "FLAG");
        public final static Property QuestionTypeId = new Property(10, String.class, "questionTypeId", false, "QUESTION_TYPE_ID");
        public final static Property ExamType = new Property(11, String.class, "examType", false, "EXAM_TYPE");
        public final static Property GroupId = new Property(12, String.class, "groupId", false, "GROUP_ID");
        public final static Property TotalScore = new Property(13, String.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property CategoryId = new Property(14, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property WriteType = new Property(15, String.class, "writeType", false, "WRITE_TYPE");
        public final static Property Time = new Property(16, String.class, "time", false, "TIME");
        public final static Property ModuleId = new Property(17, String.class, "moduleId", false, "MODULE_ID");
        public final static Property TestModuleId = new Property(18, String.class, "testModuleId", false, "TEST_MODULE_ID");
        /**
         * Declared as String because the column is TEXT; on the entity the field is a List of
         * TaskTypeData, which typeListConverter converts.
         */
        public final static Property TypeList = new Property(19, String.class, "typeList", false, "TYPE_LIST");
    }

    /**
     * A single instance is shared by both binders and both readers, so the list is written and
     * read back through the same conversion.
     */
    private final TaskTypeDataConverter typeListConverter = new TaskTypeDataConverter();

    public TaskDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeating it
        // on an existing schema does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the ordinals; TYPE_LIST comes last at position 19, so it binds
        // at index 20 and reads from offset+19.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"MODULE_PATH\" TEXT," + // 2: modulePath
                "\"TYPE\" TEXT," + // 3: type
                "\"QUESTION_ID\" TEXT," + // 4: questionId
                "\"QUESTION_SMALL_ID\" TEXT," + // 5: questionSmallId
                "\"QUESTION_NAME\" TEXT," + // 6: questionName
                "\"USER_ID\" TEXT," + // 7: userId
                "\"PAPER_QUESTION_IDS\" TEXT," + // 8: paperQuestionIds
                "\"FLAG\" TEXT," + // 9: flag
                "\"QUESTION_TYPE_ID\" TEXT," + // 10: questionTypeId
                "\"EXAM_TYPE\" TEXT," + // 11: examType
                "\"GROUP_ID\" TEXT," + // 12: groupId
                "\"TOTAL_SCORE\" TEXT," + // 13: totalScore
                "\"CATEGORY_ID\" TEXT," + // 14: categoryId
                "\"WRITE_TYPE\" TEXT," + // 15: writeType
                "\"TIME\" TEXT," + // 16: time
                "\"MODULE_ID\" TEXT," + // 17: moduleId
                "\"TEST_MODULE_ID\" TEXT," + // 18: testModuleId
                "\"TYPE_LIST\" TEXT);"); // 19: typeList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskData entity) {
        // With nineteen nullable fields, clearing is what guarantees that each field skipped below
        // is stored as NULL, not as a value left bound from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite assigns the next row id, and
            // updateKeyAfterInsert then copies it back.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String modulePath = entity.getModulePath();
        if (modulePath != null) {
            stmt.bindString(3, modulePath);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(5, questionId);
        }
 
        String questionSmallId = entity.getQuestionSmallId();
        if (questionSmallId != null) {
            stmt.bindString(6, questionSmallId);
        }
 
        String questionName = entity.getQuestionName();
        if (questionName != null) {
            stmt.bindString(7, questionName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String paperQuestionIds = entity.getPaperQuestionIds();
        if (paperQuestionIds != null) {
            stmt.bindString(9, paperQuestionIds);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(10, flag);
        }
 
        String questionTypeId = entity.getQuestionTypeId();
        if (questionTypeId != null) {
            stmt.bindString(11, questionTypeId);
        }
 
        String examType = entity.getExamType();
        if (examType != null) {
            stmt.bindString(12, examType);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(13, groupId);
        }
 
        // The score is stored as text, so ordering by TOTAL_SCORE in SQL compares strings; for
        // example, "9" sorts after "10".
        String totalScore = entity.getTotalScore();
        if (totalScore != null) {
            stmt.bindString(14, totalScore);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(15, categoryId);
        }
 
        String writeType = entity.getWriteType();
        if (writeType != null) {
            stmt.bindString(16, writeType);
        }
 
        // The time is text as well, so any ordering by TIME depends on the string format the
        // entity holds.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(17, time);
        }
 
        String moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindString(18, moduleId);
        }
 
        String testModuleId = entity.getTestModuleId();
        if (testModuleId != null) {
            stmt.bindString(19, testModuleId);
        }
 
        // Only a non-null list reaches the converter, so a null list leaves parameter 20 unbound
        // and stored as NULL. An empty list is not null, so it is converted and stored as whatever
        // text the converter returns for it.
        List<TaskTypeData> typeList = entity.getTypeList();
        if (typeList != null) {
            stmt.bindString(20, typeListConverter.convertToDatabaseValue(typeList));
        }
    }

    /**
     * Binds the same twenty parameters as the DatabaseStatement overload, and any change must be
     * made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String modulePath = entity.getModulePath();
        if (modulePath != null) {
            stmt.bindString(3, modulePath);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(5, questionId);
        }
 
        String questionSmallId = entity.getQuestionSmallId();
        if (questionSmallId != null) {
            stmt.bindString(6, questionSmallId);
        }
 
        String questionName = entity.getQuestionName();
        if (questionName != null) {
            stmt.bindString(7, questionName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
 
        String paperQuestionIds = entity.getPaperQuestionIds();
        if (paperQuestionIds != null) {
            stmt.bindString(9, paperQuestionIds);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(10, flag);
        }
 
        String questionTypeId = entity.getQuestionTypeId();
        if (questionTypeId != null) {
            stmt.bindString(11, questionTypeId);
        }
 
        String examType = entity.getExamType();
        if (examType != null) {
            stmt.bindString(12, examType);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(13, groupId);
        }
 
        String totalScore = entity.getTotalScore();
        if (totalScore != null) {
            stmt.bindString(14, totalScore);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(15, categoryId);
        }
 
        String writeType = entity.getWriteType();
        if (writeType != null) {
            stmt.bindString(16, writeType);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(17, time);
        }
 
        String moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindString(18, moduleId);
        }
 
        String testModuleId = entity.getTestModuleId();
        if (testModuleId != null) {
            stmt.bindString(19, testModuleId);
        }
 
        List<TaskTypeData> typeList = entity.getTypeList();
        if (typeList != null) {
            stmt.bindString(20, typeListConverter.convertToDatabaseValue(typeList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskData readEntity(Cursor cursor, int offset) {
        // Builds a new object in constructor-argument order, which must follow the column order;
        // with offset 3, for example, when another table's three columns come first, TYPE_LIST is
        // read from column 22.
        TaskData entity = new TaskData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // modulePath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // questionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // questionSmallId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // questionName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // paperQuestionIds
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // flag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // questionTypeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // examType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // groupId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // totalScore
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // categoryId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // writeType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // time
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // moduleId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // testModuleId
            cursor.isNull(offset + 19) ? null : typeListConverter.convertToEntityProperty(cursor.getString(offset + 19)) // typeList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskData entity, int offset) {
        // Refreshes an existing object in place; every setter runs, so NULL columns clear the
        // matching fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModulePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuestionId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuestionSmallId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuestionName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPaperQuestionIds(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFlag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setQuestionTypeId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExamType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTotalScore(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCategoryId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWriteType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setModuleId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTestModuleId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // A NULL TYPE_LIST yields a null list rather than an empty one because the converter is
        // skipped; a stored empty list comes back through the converter.
        entity.setTypeList(cursor.isNull(offset + 19) ? null : typeListConverter.convertToEntityProperty(cursor.getString(offset + 19)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskData entity, long rowId) {
        // Copies the row id SQLite chose into the object, so hasKey turns true and later updates
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskData entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskData entity) {
        // Dereferences the entity directly, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares TaskData objects updateable to the base class; the setters used
        // by readEntity and updateKeyAfterInsert rely on that.
        return true;
    }
    
}
