/*
 * Maps OssUrlInfoData objects to the OSS_URL_INFO_DATA table: an auto-increment _id key, three
 * text columns for user id, item id and URL, and a NOT NULL integer for the isNewUrl flag.
 * bindValues writes entities into statements, and readEntity reads them back from a cursor.
 * Properties supplies column indexes and names for queries. Column ordinals 0 to 4, bind positions
 * 1 to 5 and cursor offsets must stay aligned.
 */
package com.galvafen.android.lib.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.android.lib.base.model.OssUrlInfoData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OssUrlInfoDataDao extends AbstractDao<OssUrlInfoData, Long> {

    public static final String TABLENAME = "OSS_URL_INFO_DATA";

    /**
     * Properties of entity OssUrlInfoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ItemId = new Property(2, String.class, "itemId", false, "ITEM_ID");
        public final static Property OssUrl = new Property(3, String.class, "ossUrl", false, "OSS_URL");
        /**
         * A primitive boolean can never be null, which is why its column is declared NOT NULL and
         * stored as an integer.
         */
        public final static Property IsNewUrl = new Property(4, boolean.class, "isNewUrl", false, "IS_NEW_URL");
    }


    public OssUrlInfoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing on
        // an existing table; the key column also carries UNIQUE.
        db.execSQL("CREATE TABLE " + constraint + "\"OSS_URL_INFO_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: beanId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ITEM_ID\" TEXT," + // 2: itemId
                "\"OSS_URL\" TEXT," + // 3: ossUrl
                "\"IS_NEW_URL\" INTEGER NOT NULL );"); // 4: isNewUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "OSS_URL_INFO_DATA"; with false, a
        // missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSS_URL_INFO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OssUrlInfoData entity) {
        // The reused statement is cleared so that skipped null fields bind as NULL rather than
        // keeping the previous entity's values.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            // Bind positions are 1-based, so beanId at ordinal 0 goes to parameter 1.
            stmt.bindLong(1, beanId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }
 
        String ossUrl = entity.getOssUrl();
        if (ossUrl != null) {
            stmt.bindString(4, ossUrl);
        }
        // The flag is always bound, 1 for true and 0 for false, which satisfies the NOT NULL
        // column; isNewUrl false stores 0.
        stmt.bindLong(5, entity.getIsNewUrl() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OssUrlInfoData entity) {
        // Binds exactly as the DatabaseStatement variant but for the platform SQLiteStatement;
        // change both together.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }
 
        String ossUrl = entity.getOssUrl();
        if (ossUrl != null) {
            stmt.bindString(4, ossUrl);
        }
        stmt.bindLong(5, entity.getIsNewUrl() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key is the column at
        // offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OssUrlInfoData readEntity(Cursor cursor, int offset) {
        // Nullable text columns map SQL NULL to null, while the flag is read as a short and any
        // nonzero value becomes true, so a stored 1 reads back as true.
        OssUrlInfoData entity = new OssUrlInfoData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // itemId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ossUrl
            cursor.getShort(offset + 4) != 0 // isNewUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OssUrlInfoData entity, int offset) {
        // Refreshes an existing object in place with the same offsets as the constructing variant,
        // overwriting every field including the key.
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOssUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsNewUrl(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OssUrlInfoData entity, long rowId) {
        // The new rowid becomes the entity's key, so later updates or deletes of this object hit
        // that row.
        entity.setBeanId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OssUrlInfoData entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OssUrlInfoData entity) {
        // Dereferences the entity directly; a null beanId counts as having no key.
        return entity.getBeanId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets update() write an entity back to its row by key.
        return true;
    }
    
}
