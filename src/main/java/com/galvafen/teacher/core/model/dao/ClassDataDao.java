/*
 * greenDAO data-access class mapping ClassData objects to the CLASS_DATA table: an autoincrement
 * _id primary key held in beanId, a separate text ID column for id, six more text columns, three
 * NOT NULL integer counts and a NOT NULL SELECT flag. bindValues writes an entity into a prepared
 * statement, the two readEntity forms build or refill an entity from a cursor row, and
 * updateKeyAfterInsert stores the new row id in beanId. Column order is shared by createTable, the
 * Properties ordinals, the bind indexes and the cursor offsets, so all four must change together.
 */
package com.galvafen.teacher.core.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.teacher.core.model.bean.ClassData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CLASS_DATA".
*/
public class ClassDataDao extends AbstractDao<ClassData, Long> {

    public static final String TABLENAME = "CLASS_DATA";

    /**
     * Properties of entity ClassData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is beanId on _id; id is ordinary data in ID with no uniqueness
         * constraint, so two rows may carry the same id.
         */
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property GradeId = new Property(3, String.class, "gradeId", false, "GRADE_ID");
        public final static Property Year = new Property(4, String.class, "year", false, "YEAR");
        /**
         * int and boolean properties map to NOT NULL columns in createTable because a primitive
         * cannot hold null.
         */
        public final static Property EnrollmentYear = new Property(5, int.class, "enrollmentYear", false, "ENROLLMENT_YEAR");
        public final static Property Count = new Property(6, int.class, "count", false, "COUNT");
        public final static Property ExamineeCount = new Property(7, int.class, "examineeCount", false, "EXAMINEE_COUNT");
        public final static Property Sequence = new Property(8, String.class, "sequence", false, "SEQUENCE");
        public final static Property AllowJoin = new Property(9, String.class, "allowJoin", false, "ALLOW_JOIN");
        public final static Property TeacherId = new Property(10, String.class, "teacherId", false, "TEACHER_ID");
        /**
         * select is stored as INTEGER 1 or 0, since SQLite has no separate boolean type.
         */
        public final static Property Select = new Property(11, boolean.class, "select", false, "SELECT");
    }

    public ClassDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating over an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, which lets a column named SELECT, an SQL keyword, be
        // used as is.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: beanId
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"GRADE_ID\" TEXT," + // 3: gradeId
                "\"YEAR\" TEXT," + // 4: year
                "\"ENROLLMENT_YEAR\" INTEGER NOT NULL ," + // 5: enrollmentYear
                "\"COUNT\" INTEGER NOT NULL ," + // 6: count
                "\"EXAMINEE_COUNT\" INTEGER NOT NULL ," + // 7: examineeCount
                "\"SEQUENCE\" TEXT," + // 8: sequence
                "\"ALLOW_JOIN\" TEXT," + // 9: allowJoin
                "\"TEACHER_ID\" TEXT," + // 10: teacherId
                "\"SELECT\" INTEGER NOT NULL );"); // 11: select
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassData entity) {
        // Bindings are cleared because the statement is reused across entities; each null field is
        // then left unbound and stored as NULL instead of keeping an older value.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        // A null beanId leaves _id unbound so SQLite assigns the next autoincrement value; a set
        // beanId writes that exact row id.
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindString(4, gradeId);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }
        // Primitive ints are bound with no null check, matching their NOT NULL columns; the bind
        // index is the ordinal plus one, so enrollmentYear at ordinal 5 goes to index 6.
        stmt.bindLong(6, entity.getEnrollmentYear());
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getExamineeCount());
 
        String sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindString(9, sequence);
        }
 
        String allowJoin = entity.getAllowJoin();
        if (allowJoin != null) {
            stmt.bindString(10, allowJoin);
        }
 
        String teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindString(11, teacherId);
        }
        // The flag is bound as 1 for true and 0 for false, the form readEntity decodes with
        // getShort != 0.
        stmt.bindLong(12, entity.getSelect() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassData entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; the two
        // bodies must stay identical.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindString(4, gradeId);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }
        stmt.bindLong(6, entity.getEnrollmentYear());
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getExamineeCount());
 
        String sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindString(9, sequence);
        }
 
        String allowJoin = entity.getAllowJoin();
        if (allowJoin != null) {
            stmt.bindString(10, allowJoin);
        }
 
        String teacherId = entity.getTeacherId();
        if (teacherId != null) {
            stmt.bindString(11, teacherId);
        }
        stmt.bindLong(12, entity.getSelect() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so _id is read at offset
        // plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassData readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so NULL becomes a Java null; the NOT NULL ints are
        // read directly with getInt, and any non-zero SELECT value counts as true, so 1 or 2 both
        // read as selected.
        ClassData entity = new ClassData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gradeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // year
            cursor.getInt(offset + 5), // enrollmentYear
            cursor.getInt(offset + 6), // count
            cursor.getInt(offset + 7), // examineeCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sequence
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // allowJoin
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // teacherId
            cursor.getShort(offset + 11) != 0 // select
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassData entity, int offset) {
        // Refills an existing entity in the same column order instead of allocating a new one;
        // every field is overwritten, nullable ones possibly with null.
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGradeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnrollmentYear(cursor.getInt(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setExamineeCount(cursor.getInt(offset + 7));
        entity.setSequence(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAllowJoin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTeacherId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSelect(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassData entity, long rowId) {
        // The row id SQLite returns, say 7, is copied into beanId so later update or delete calls
        // locate this row.
        entity.setBeanId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassData entity) {
        if(entity != null) {
            // The key is beanId, not id, so lookups by key use the database row id.
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassData entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument; false means no row
        // id is known for this entity.
        return entity.getBeanId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
