/*
 * Maps SchoolData objects to the SCHOOL_DATA table for greenDAO's AbstractDao, with an
 * auto-assigned _id and seven data columns. Six of the data fields are nullable strings that are
 * handled the same way, while section is a primitive int stored in a NOT NULL INTEGER column. Data
 * is written through the two bindValues overloads and read through the two readEntity methods.
 * Every method locates a column only by its position, which the Property ordinals record.
 */
package com.galvafen.teacher.core.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.teacher.core.model.bean.SchoolData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SCHOOL_DATA".
*/
public class SchoolDataDao extends AbstractDao<SchoolData, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "SCHOOL_DATA";

    /**
     * Properties of entity SchoolData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property; its ordinal 0 is the cursor offset, and the key binds at index 1.
         */
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        public final static Property SchoolId = new Property(1, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchoolName = new Property(2, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property ProvinceId = new Property(3, String.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityId = new Property(4, String.class, "cityId", false, "CITY_ID");
        /**
         * Uses int.class rather than Integer, so the field cannot be null; this is why the column
         * is NOT NULL and why the binders and readers skip the null check for it.
         */
        public final static Property Section = new Property(5, int.class, "section", false, "SECTION");
        public final static Property YearSystem = new Property(6, String.class, "yearSystem", false, "YEAR_SYSTEM");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
    }

    public SchoolDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SECTION is the only column that refuses NULL, so an insert that left parameter 6 unbound
        // would fail; bindValues prevents this by always binding it.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: beanId
                "\"SCHOOL_ID\" TEXT," + // 1: schoolId
                "\"SCHOOL_NAME\" TEXT," + // 2: schoolName
                "\"PROVINCE_ID\" TEXT," + // 3: provinceId
                "\"CITY_ID\" TEXT," + // 4: cityId
                "\"SECTION\" INTEGER NOT NULL ," + // 5: section
                "\"YEAR_SYSTEM\" TEXT," + // 6: yearSystem
                "\"USER_ID\" TEXT);"); // 7: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolData entity) {
        // Clearing ensures that every nullable field skipped below is stored as NULL, not as a
        // value left from a previous bind.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        // Leaving parameter 1 unbound when beanId is null lets SQLite choose the row id.
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(2, schoolId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(3, schoolName);
        }
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(4, provinceId);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(5, cityId);
        }
        // Bound unconditionally because an int getter cannot return null; a section of 0 is stored
        // as 0, never as NULL.
        stmt.bindLong(6, entity.getSection());
 
        String yearSystem = entity.getYearSystem();
        if (yearSystem != null) {
            stmt.bindString(7, yearSystem);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; both must keep section at index 6 and
     * userId at index 8.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolData entity) {
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(2, schoolId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(3, schoolName);
        }
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(4, provinceId);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(5, cityId);
        }
        stmt.bindLong(6, entity.getSection());
 
        String yearSystem = entity.getYearSystem();
        if (yearSystem != null) {
            stmt.bindString(7, yearSystem);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null if the key column at offset+0 is NULL, and the stored long otherwise.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SchoolData readEntity(Cursor cursor, int offset) {
        // Builds a new object in constructor-argument order, which follows the column order;
        // section is read with getInt and no null check, relying on the NOT NULL constraint, while
        // every other column maps NULL to null.
        SchoolData entity = new SchoolData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schoolId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // schoolName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // provinceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cityId
            cursor.getInt(offset + 5), // section
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // yearSystem
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SchoolData entity, int offset) {
        // Refreshes an existing object in place, overwriting each field, so NULL columns clear the
        // matching fields.
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvinceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Uses the same unchecked read as the constructor form, because the column always holds a
        // value.
        entity.setSection(cursor.getInt(offset + 5));
        entity.setYearSystem(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SchoolData entity, long rowId) {
        // Writes the SQLite-assigned row id into the object and returns it as the key.
        entity.setBeanId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SchoolData entity) {
        // Accepts null and returns null, whereas hasKey below requires a non-null entity.
        if(entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SchoolData entity) {
        // True only after a key was set, either by the caller or by updateKeyAfterInsert.
        return entity.getBeanId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares SchoolData objects updateable to the base class; the setters
        // used by readEntity and updateKeyAfterInsert make this hold.
        return true;
    }
    
}
