/*
 * Maps LogData objects to rows of the LOG_DATA table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, the two bindValues overloads copy an object's three fields into
 * statement parameters, and the two readEntity methods copy cursor columns back. All of them share
 * one column order: _id, TIME and CONTENT sit at cursor offsets 0 to 2 and at bind indices 1 to 3.
 * When an object with a null beanId is inserted, SQLite assigns the key and updateKeyAfterInsert
 * writes it back into the object.
 */
package com.galvafen.teacher.core.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.teacher.core.model.bean.LogData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOG_DATA".
*/
public class LogDataDao extends AbstractDao<LogData, Long> {

    /**
     * Must match the quoted table name in the SQL of createTable and dropTable, which repeat it as
     * a literal.
     */
    public static final String TABLENAME = "LOG_DATA";

    /**
     * Properties of entity LogData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in createTable and its cursor offset, and
         * the bind index is one higher; for example, Content at position 2 binds at index 3.
         */
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }

    public LogDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: beanId
                "\"TIME\" TEXT," + // 1: time
                "\"CONTENT\" TEXT);"); // 2: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogData entity) {
        // Clearing first matters because a statement object can be reused: a null field is skipped
        // below, and its parameter must end up as SQL NULL rather than keep the previous entity's
        // value.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        // Leaving _id unbound inserts NULL, and SQLite then picks the next row id for the INTEGER
        // PRIMARY KEY column.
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
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, and the two must stay in step index
     * for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogData entity) {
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LogData readEntity(Cursor cursor, int offset) {
        LogData entity = new LogData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LogData entity, int offset) {
        // Fills an existing object in place, using the same offsets as the constructor form; each
        // isNull check turns a NULL column into a null field.
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LogData entity, long rowId) {
        // Stores the row id that SQLite assigned, so getKey and hasKey report a key for the object
        // from now on.
        entity.setBeanId(rowId);
        return rowId;
    }
    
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
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // object.
        return entity.getBeanId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
