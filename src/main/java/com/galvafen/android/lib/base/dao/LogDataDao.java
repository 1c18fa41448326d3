/*
 * Maps LogData objects to rows of the LOG_DATA table: an auto-increment _id key plus five text
 * columns for time, content, level, tag and stacks. Properties supplies column indexes and names
 * for queries, and createTable and dropTable build or remove the table. bindValues writes an
 * entity into a statement, and readEntity and readKey rebuild it from a cursor. Column ordinals 0
 * to 5, bind positions 1 to 6 and cursor offsets must stay aligned.
 */
package com.galvafen.android.lib.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.android.lib.base.model.LogData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogDataDao extends AbstractDao<LogData, Long> {

    public static final String TABLENAME = "LOG_DATA";

    /**
     * Each Property holds the cursor ordinal, Java type, field name, primary-key flag and column
     * name; the ordinal must match the CREATE TABLE column order.
     */
    public static class Properties {
        /**
         * _id is an INTEGER PRIMARY KEY and so an alias of the rowid; an insert with a null beanId
         * gets a new id that AUTOINCREMENT never reuses.
         */
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Level = new Property(3, String.class, "level", false, "LEVEL");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        public final static Property Stacks = new Property(5, String.class, "stacks", false, "STACKS");
    }


    public LogDataDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LOG_DATA" and
        // does nothing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: beanId
                "\"TIME\" TEXT," + // 1: time
                "\"CONTENT\" TEXT," + // 2: content
                "\"LEVEL\" TEXT," + // 3: level
                "\"TAG\" TEXT," + // 4: tag
                "\"STACKS\" TEXT);"); // 5: stacks
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "LOG_DATA"; with false, a missing
        // table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogData entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so clearing first makes them NULL instead of leaving the previous entity's value.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            // Bind positions are 1-based, one above the column ordinal, so beanId at ordinal 0
            // goes to parameter 1.
            stmt.bindLong(1, beanId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(4, level);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
 
        String stacks = entity.getStacks();
        if (stacks != null) {
            stmt.bindString(6, stacks);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogData entity) {
        // Binds exactly as the DatabaseStatement variant but for the platform SQLiteStatement;
        // change both together.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(4, level);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
 
        String stacks = entity.getStacks();
        if (stacks != null) {
            stmt.bindString(6, stacks);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 the key is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogData readEntity(Cursor cursor, int offset) {
        // SQL NULL maps back to null for every column, so unset fields come back as null rather
        // than 0 or an empty string.
        LogData entity = new LogData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // level
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // stacks
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogData entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructing
        // variant and overwriting every field including the key.
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStacks(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogData entity, long rowId) {
        // The new rowid becomes the entity's key, so a later update or delete of the same object
        // targets that row.
        entity.setBeanId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogData entity) {
        if(entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogData entity) {
        // Unlike getKey, this dereferences the entity directly; a null beanId counts as having no
        // key.
        return entity.getBeanId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets update() write an entity back to its row by key.
        return true;
    }
    
}
