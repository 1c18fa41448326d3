/*
 * Maps AnswerData objects to rows of the ANSWER_DATA table for greenDAO. Column order is the
 * contract every method shares. createTable declares _id, TYPE, ANSWER_ID, USER_ID and DATA;
 * bindValues binds them as parameters 1 to 5; readKey and readEntity read them at cursor offset
 * plus 0 to 4; and Properties gives them ordinals 0 to 4. Changing a column means changing all of
 * these together.
 */
package com.lanvinia.flutter_xyanswerpaper_plugin.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvinia.flutter_xyanswerpaper_plugin.model.AnswerData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AnswerDataDao extends AbstractDao<AnswerData, Long> {

    public static final String TABLENAME = "ANSWER_DATA";

    public AnswerDataDao(DaoConfig config, AnswerDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, so it aliases the SQLite rowid. A row inserted with a
        // NULL id gets the next id, and AUTOINCREMENT keeps the ids of deleted rows from being
        // handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ANSWER_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: beanId
                "\"TYPE\" TEXT," + // 1: type
                "\"ANSWER_ID\" TEXT," + // 2: answerId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"DATA\" TEXT);"); // 4: data
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANSWER_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnswerData entity) {
        // The statement is reused across entities, and null fields are skipped below, so without
        // clearing they would keep the previous entity's values instead of binding NULL.
        stmt.clearBindings();

        Long beanId = entity.getBeanId();
        if (beanId != null) {
            // A null beanId leaves parameter 1 as NULL, which lets SQLite assign the id on insert.
            stmt.bindLong(1, beanId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindString(3, answerId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    /**
     * Binds the same five parameters as the overload above, for the platform statement type, and
     * the two overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AnswerData entity) {
        stmt.clearBindings();

        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindString(3, answerId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, and a NULL _id reads back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AnswerData readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a wider cursor row, and each NULL
        // column becomes a null field.
        AnswerData entity = new AnswerData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // answerId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // data
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AnswerData entity, int offset) {
        // Refills an existing object in place, using the same column order as the constructor call
        // above.
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(AnswerData entity, long rowId) {
        // Copies the new row id into the entity, so that a later update or delete of this same
        // object finds its row.
        entity.setBeanId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(AnswerData entity) {
        if (entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AnswerData entity) {
        // Unlike getKey, this reads the entity without a null check.
        return entity.getBeanId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Each ordinal equals the cursor offset and the bind index minus one, and BeanId is the
         * only property flagged as primary key, stored in _id.
         */
        public static final Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property AnswerId = new Property(2, String.class, "answerId", false, "ANSWER_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
    }
}
