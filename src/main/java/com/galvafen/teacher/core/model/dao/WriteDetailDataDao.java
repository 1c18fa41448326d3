/*
 * Maps WriteDetailData entities to rows of the WRITE_DETAIL_DATA table for greenDAO. Properties
 * gives each field an ordinal that is also its column position: cursor reads use offset plus
 * ordinal, and statement binds use ordinal plus one. Writes go through bindValues, reads go
 * through readEntity, and inserts feed the new row id back into the entity. The writtenList field
 * is stored as one text column through the converter. createTable, Properties, bindValues and both
 * readEntity methods must list the columns in the same order.
 */
package com.galvafen.teacher.core.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.teacher.core.model.bean.WriteDetailData;
import com.galvafen.teacher.core.model.bean.WriteListConverent;
import com.galvafen.teacher.core.model.bean.WrittenListBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WRITE_DETAIL_DATA".
*/
public class WriteDetailDataDao extends AbstractDao<WriteDetailData, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "WRITE_DETAIL_DATA";

    /**
     * Properties of entity WriteDetailData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * BeanId is the primary key, stored in _id, and the true flag marks it as the key. Ordinal
         * 0 means cursor column offset+0 and bind index 1.
         */
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        /**
         * Primitive int, so never null; createTable declares it NOT NULL.
         */
        public final static Property BeginIndex = new Property(1, int.class, "beginIndex", false, "BEGIN_INDEX");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property CityId = new Property(3, String.class, "cityId", false, "CITY_ID");
        public final static Property GradeTypeId = new Property(4, String.class, "gradeTypeId", false, "GRADE_TYPE_ID");
        /**
         * Id is a plain text column, separate from the numeric key BeanId.
         */
        public final static Property Id = new Property(5, String.class, "id", false, "ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property ProvinceId = new Property(7, String.class, "provinceId", false, "PROVINCE_ID");
        public final static Property QuestionsTypeId = new Property(8, String.class, "questionsTypeId", false, "QUESTIONS_TYPE_ID");
        public final static Property QuestionsTypeName = new Property(9, String.class, "questionsTypeName", false, "QUESTIONS_TYPE_NAME");
        public final static Property ShortName = new Property(10, String.class, "shortName", false, "SHORT_NAME");
        public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
        public final static Property TitleId = new Property(12, String.class, "titleId", false, "TITLE_ID");
        public final static Property UnitTypeId = new Property(13, String.class, "unitTypeId", false, "UNIT_TYPE_ID");
        public final static Property UpdateAt = new Property(14, String.class, "updateAt", false, "UPDATE_AT");
        public final static Property UserId = new Property(15, String.class, "userId", false, "USER_ID");
        /**
         * SELECT is an SQL keyword, so createTable quotes the column name; unquoted it would not
         * parse.
         */
        public final static Property Select = new Property(16, boolean.class, "select", false, "SELECT");
        public final static Property GroupId = new Property(17, String.class, "groupId", false, "GROUP_ID");
        public final static Property WriteType = new Property(18, String.class, "writeType", false, "WRITE_TYPE");
        public final static Property WriteLibType = new Property(19, String.class, "writeLibType", false, "WRITE_LIB_TYPE");
        public final static Property CategoryId = new Property(20, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property TestModuleId = new Property(21, String.class, "testModuleId", false, "TEST_MODULE_ID");
        /**
         * Declared as String because the column holds the converter's text, while the entity holds
         * a list of WrittenListBean.
         */
        public final static Property WrittenList = new Property(22, String.class, "writtenList", false, "WRITTEN_LIST");
    }

    /**
     * Turns the list field into one text value for binding, and back when reading; one instance
     * serves every row.
     */
    private final WriteListConverent writtenListConverter = new WriteListConverent();

    /**
     * The config comes from DaoSession, already cloned and scoped for that session.
     */
    public WriteDetailDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails on an existing table instead of skipping it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows. BEGIN_INDEX and
        // SELECT are NOT NULL because they map to a primitive int and a boolean, which readEntity
        // reads without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"WRITE_DETAIL_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: beanId
                "\"BEGIN_INDEX\" INTEGER NOT NULL ," + // 1: beginIndex
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"CITY_ID\" TEXT," + // 3: cityId
                "\"GRADE_TYPE_ID\" TEXT," + // 4: gradeTypeId
                "\"ID\" TEXT," + // 5: id
                "\"NAME\" TEXT," + // 6: name
                "\"PROVINCE_ID\" TEXT," + // 7: provinceId
                "\"QUESTIONS_TYPE_ID\" TEXT," + // 8: questionsTypeId
                "\"QUESTIONS_TYPE_NAME\" TEXT," + // 9: questionsTypeName
                "\"SHORT_NAME\" TEXT," + // 10: shortName
                "\"STATUS\" TEXT," + // 11: status
                "\"TITLE_ID\" TEXT," + // 12: titleId
                "\"UNIT_TYPE_ID\" TEXT," + // 13: unitTypeId
                "\"UPDATE_AT\" TEXT," + // 14: updateAt
                "\"USER_ID\" TEXT," + // 15: userId
                "\"SELECT\" INTEGER NOT NULL ," + // 16: select
                "\"GROUP_ID\" TEXT," + // 17: groupId
                "\"WRITE_TYPE\" TEXT," + // 18: writeType
                "\"WRITE_LIB_TYPE\" TEXT," + // 19: writeLibType
                "\"CATEGORY_ID\" TEXT," + // 20: categoryId
                "\"TEST_MODULE_ID\" TEXT," + // 21: testModuleId
                "\"WRITTEN_LIST\" TEXT);"); // 22: writtenList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRITE_DETAIL_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one entity. The bind index is the column ordinal
     * plus one, so _id is 1 and WRITTEN_LIST is 23.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WriteDetailData entity) {
        // greenDAO reuses compiled statements, so clearing first resets every slot to NULL. A null
        // field below is then skipped and stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        // A null key leaves _id NULL, so SQLite assigns the next id on insert.
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
        // Primitive int, always bound; there is no null case.
        stmt.bindLong(2, entity.getBeginIndex());
 
        // Each nullable text column follows this pattern: bind when present, otherwise leave the
        // cleared slot NULL. For example, a null bookId leaves index 3 NULL.
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(4, cityId);
        }
 
        String gradeTypeId = entity.getGradeTypeId();
        if (gradeTypeId != null) {
            stmt.bindString(5, gradeTypeId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(8, provinceId);
        }
 
        String questionsTypeId = entity.getQuestionsTypeId();
        if (questionsTypeId != null) {
            stmt.bindString(9, questionsTypeId);
        }
 
        String questionsTypeName = entity.getQuestionsTypeName();
        if (questionsTypeName != null) {
            stmt.bindString(10, questionsTypeName);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(11, shortName);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(13, titleId);
        }
 
        String unitTypeId = entity.getUnitTypeId();
        if (unitTypeId != null) {
            stmt.bindString(14, unitTypeId);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(15, updateAt);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
        // Stored as 1 or 0. For example, select true binds 1, which readEntity turns back into
        // true.
        stmt.bindLong(17, entity.getSelect() ? 1L: 0L);
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(18, groupId);
        }
 
        String writeType = entity.getWriteType();
        if (writeType != null) {
            stmt.bindString(19, writeType);
        }
 
        String writeLibType = entity.getWriteLibType();
        if (writeLibType != null) {
            stmt.bindString(20, writeLibType);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(21, categoryId);
        }
 
        String testModuleId = entity.getTestModuleId();
        if (testModuleId != null) {
            stmt.bindString(22, testModuleId);
        }
 
        // The list is stored as converter text. A null list leaves the column NULL and reads back
        // as null, while an empty list still goes through the converter.
        List<WrittenListBean> writtenList = entity.getWrittenList();
        if (writtenList != null) {
            stmt.bindString(23, writtenListConverter.convertToDatabaseValue(writtenList));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the raw Android statement; the two must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WriteDetailData entity) {
        // Clears old values for the same reason as the other overload.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
        // Primitive int bound every time, as in the other overload.
        stmt.bindLong(2, entity.getBeginIndex());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(4, cityId);
        }
 
        String gradeTypeId = entity.getGradeTypeId();
        if (gradeTypeId != null) {
            stmt.bindString(5, gradeTypeId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(8, provinceId);
        }
 
        String questionsTypeId = entity.getQuestionsTypeId();
        if (questionsTypeId != null) {
            stmt.bindString(9, questionsTypeId);
        }
 
        String questionsTypeName = entity.getQuestionsTypeName();
        if (questionsTypeName != null) {
            stmt.bindString(10, questionsTypeName);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(11, shortName);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        String titleId = entity.getTitleId();
        if (titleId != null) {
            stmt.bindString(13, titleId);
        }
 
        String unitTypeId = entity.getUnitTypeId();
        if (unitTypeId != null) {
            stmt.bindString(14, unitTypeId);
        }
 
        String updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindString(15, updateAt);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(16, userId);
        }
        // Boolean stored as 1 or 0, matching the NOT NULL INTEGER column.
        stmt.bindLong(17, entity.getSelect() ? 1L: 0L);
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(18, groupId);
        }
 
        String writeType = entity.getWriteType();
        if (writeType != null) {
            stmt.bindString(19, writeType);
        }
 
        String writeLibType = entity.getWriteLibType();
        if (writeLibType != null) {
            stmt.bindString(20, writeLibType);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(21, categoryId);
        }
 
        String testModuleId = entity.getTestModuleId();
        if (testModuleId != null) {
            stmt.bindString(22, testModuleId);
        }
 
        List<WrittenListBean> writtenList = entity.getWrittenList();
        if (writtenList != null) {
            stmt.bindString(23, writtenListConverter.convertToDatabaseValue(writtenList));
        }
    }

    /**
     * Reads the key from column offset+0; a NULL _id gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row whose columns start at offset, so the row can sit after
     * other columns in a wider cursor.
     */
    @Override
    public WriteDetailData readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. Each
        // nullable column is checked with isNull first, so a NULL key becomes null rather than the
        // 0 that getLong would give.
        WriteDetailData entity = new WriteDetailData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.getInt(offset + 1), // beginIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cityId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gradeTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // provinceId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // questionsTypeId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // questionsTypeName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // shortName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // titleId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // unitTypeId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updateAt
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userId
            cursor.getShort(offset + 16) != 0, // select
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // groupId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // writeType
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // writeLibType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // categoryId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // testModuleId
            cursor.isNull(offset + 22) ? null : writtenListConverter.convertToEntityProperty(cursor.getString(offset + 22)) // writtenList
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same column mapping as
     * the constructor path, for cases where an object already held elsewhere is reloaded in place.
     */
    @Override
    public void readEntity(Cursor cursor, WriteDetailData entity, int offset) {
        // Key column first; NULL gives a null beanId rather than 0.
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without isNull because BEGIN_INDEX is NOT NULL.
        entity.setBeginIndex(cursor.getInt(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGradeTypeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvinceId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuestionsTypeId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQuestionsTypeName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShortName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitleId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUnitTypeId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateAt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // getShort(...) != 0 maps 1 to true and 0 to false; the column is NOT NULL, so no isNull
        // check is needed.
        entity.setSelect(cursor.getShort(offset + 16) != 0);
        entity.setGroupId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWriteType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWriteLibType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCategoryId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTestModuleId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // A NULL column sets the list to null; otherwise the converter parses the text.
        entity.setWrittenList(cursor.isNull(offset + 22) ? null : writtenListConverter.convertToEntityProperty(cursor.getString(offset + 22)));
     }
    
    /**
     * After an insert, SQLite's row id equals _id, because an INTEGER PRIMARY KEY column aliases
     * the rowid. For example, a new row with id 42 sets beanId to 42 and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(WriteDetailData entity, long rowId) {
        // Keeps the entity's key in step with its row, so a later update or delete targets that
        // row.
        entity.setBeanId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(WriteDetailData entity) {
        if(entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    /**
     * A null beanId means the entity has not been inserted yet; the entity itself must be
     * non-null.
     */
    @Override
    public boolean hasKey(WriteDetailData entity) {
        return entity.getBeanId() != null;
    }

    /**
     * True since every field has a setter, which readEntity(cursor, entity, offset) and
     * updateKeyAfterInsert rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
