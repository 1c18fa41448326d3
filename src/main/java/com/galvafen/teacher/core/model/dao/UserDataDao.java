/*
 * Maps UserData objects to rows of the USER_DATA SQLite table for greenDAO. The static createTable
 * and dropTable methods manage the schema, the two bindValues methods copy an object's fields into
 * the parameters of an insert statement, and the two readEntity methods build or refill an object
 * from a cursor row. All of them rely on one fixed column order, numbered 0 to 26 in Properties
 * and in the CREATE TABLE text, so a column that is added, removed or moved must be changed in
 * every one of these places together. The nullable long beanId is the row key, and the base class
 * calls these methods during its inserts, queries and updates.
 */
package com.galvafen.teacher.core.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvafen.teacher.core.model.bean.UserData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_DATA".
*/
public class UserDataDao extends AbstractDao<UserData, Long> {

    /**
     * Table name without quotes; the SQL in this class writes it out again in double quotes.
     */
    public static final String TABLENAME = "USER_DATA";

    /**
     * Properties of entity UserData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal must equal the column's position in CREATE TABLE, and only this property is the
         * key, mapped to SQLite's usual "_id" column.
         */
        public final static Property BeanId = new Property(0, Long.class, "beanId", true, "_id");
        /**
         * A text column of its own named ID, separate from the numeric row key in beanId; it is
         * never used as the key.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property ClassName = new Property(2, String.class, "className", false, "CLASS_NAME");
        /**
         * Primitive int field, so the column is declared NOT NULL and is always bound and read
         * without a null check.
         */
        public final static Property ClassNum = new Property(3, int.class, "classNum", false, "CLASS_NUM");
        public final static Property Classes = new Property(4, String.class, "classes", false, "CLASSES");
        public final static Property GradeName = new Property(5, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property Section = new Property(6, String.class, "section", false, "SECTION");
        public final static Property TeacherGradeId = new Property(7, String.class, "teacherGradeId", false, "TEACHER_GRADE_ID");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property TeacherQq = new Property(9, String.class, "teacherQq", false, "TEACHER_QQ");
        public final static Property SchoolName = new Property(10, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property Name = new Property(11, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(12, String.class, "phone", false, "PHONE");
        public final static Property SchoolId = new Property(13, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property State = new Property(14, int.class, "state", false, "STATE");
        public final static Property StudentCount = new Property(15, int.class, "studentCount", false, "STUDENT_COUNT");
        public final static Property ProvinceId = new Property(16, String.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityId = new Property(17, String.class, "cityId", false, "CITY_ID");
        public final static Property HeadPortrait = new Property(18, String.class, "headPortrait", false, "HEAD_PORTRAIT");
        public final static Property AreaName = new Property(19, String.class, "areaName", false, "AREA_NAME");
        public final static Property ApprovalStatus = new Property(20, String.class, "approvalStatus", false, "APPROVAL_STATUS");
        public final static Property RoleType = new Property(21, String.class, "roleType", false, "ROLE_TYPE");
        public final static Property AuthToken = new Property(22, String.class, "authToken", false, "AUTH_TOKEN");
        public final static Property YearSystem = new Property(23, String.class, "yearSystem", false, "YEAR_SYSTEM");
        public final static Property SchoolSection = new Property(24, String.class, "schoolSection", false, "SCHOOL_SECTION");
        public final static Property SchoolCityId = new Property(25, String.class, "schoolCityId", false, "SCHOOL_CITY_ID");
        public final static Property SchoolProvinceId = new Property(26, String.class, "schoolProvinceId", false, "SCHOOL_PROVINCE_ID");
    }

    /**
     * The session and config come from the base greenDAO setup; this class adds no state of its
     * own.
     */
    public UserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS "USER_DATA" (",
        // so repeating it on an existing table does nothing; with false, creating the table again
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in the same order as the Properties ordinals, which is what makes bind
        // index (ordinal + 1) and cursor index (offset + ordinal) agree. INTEGER PRIMARY KEY makes
        // _id the SQLite row id, and AUTOINCREMENT stops SQLite from reusing the id of a deleted
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: beanId
                "\"ID\" TEXT," + // 1: id
                "\"CLASS_NAME\" TEXT," + // 2: className
                "\"CLASS_NUM\" INTEGER NOT NULL ," + // 3: classNum
                "\"CLASSES\" TEXT," + // 4: classes
                "\"GRADE_NAME\" TEXT," + // 5: gradeName
                "\"SECTION\" TEXT," + // 6: section
                "\"TEACHER_GRADE_ID\" TEXT," + // 7: teacherGradeId
                "\"EMAIL\" TEXT," + // 8: email
                "\"TEACHER_QQ\" TEXT," + // 9: teacherQq
                "\"SCHOOL_NAME\" TEXT," + // 10: schoolName
                "\"NAME\" TEXT," + // 11: name
                "\"PHONE\" TEXT," + // 12: phone
                "\"SCHOOL_ID\" TEXT," + // 13: schoolId
                "\"STATE\" INTEGER NOT NULL ," + // 14: state
                "\"STUDENT_COUNT\" INTEGER NOT NULL ," + // 15: studentCount
                "\"PROVINCE_ID\" TEXT," + // 16: provinceId
                "\"CITY_ID\" TEXT," + // 17: cityId
                "\"HEAD_PORTRAIT\" TEXT," + // 18: headPortrait
                "\"AREA_NAME\" TEXT," + // 19: areaName
                "\"APPROVAL_STATUS\" TEXT," + // 20: approvalStatus
                "\"ROLE_TYPE\" TEXT," + // 21: roleType
                "\"AUTH_TOKEN\" TEXT," + // 22: authToken
                "\"YEAR_SYSTEM\" TEXT," + // 23: yearSystem
                "\"SCHOOL_SECTION\" TEXT," + // 24: schoolSection
                "\"SCHOOL_CITY_ID\" TEXT," + // 25: schoolCityId
                "\"SCHOOL_PROVINCE_ID\" TEXT);"); // 26: schoolProvinceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "USER_DATA", which does nothing
        // when the table is missing; false gives an error in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert statement that has one parameter per column, 27 in all. SQLite parameters
     * count from 1, so the property with ordinal n goes to index n + 1; Phone, ordinal 12, is
     * bound at 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserData entity) {
        // The statement is reused across entities, so without this a null field would keep the
        // value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        // A null beanId leaves parameter 1 unbound, which inserts NULL into _id and lets SQLite
        // pick the next row id; a set beanId inserts that exact id.
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String id = entity.getId();
        if (id != null) {
            // Each nullable text field follows the same rule: bound only when non-null, otherwise
            // left as NULL after clearBindings.
            stmt.bindString(2, id);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
        // Primitive int values are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getClassNum());
 
        String classes = entity.getClasses();
        if (classes != null) {
            stmt.bindString(5, classes);
        }
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(6, gradeName);
        }
 
        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(7, section);
        }
 
        String teacherGradeId = entity.getTeacherGradeId();
        if (teacherGradeId != null) {
            stmt.bindString(8, teacherGradeId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
 
        String teacherQq = entity.getTeacherQq();
        if (teacherQq != null) {
            stmt.bindString(10, teacherQq);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(11, schoolName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(13, phone);
        }
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(14, schoolId);
        }
        // State and studentCount sit at ordinals 14 and 15, so they take indexes 15 and 16 between
        // the schoolId and provinceId strings.
        stmt.bindLong(15, entity.getState());
        stmt.bindLong(16, entity.getStudentCount());
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(17, provinceId);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(18, cityId);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(19, headPortrait);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(20, areaName);
        }
 
        String approvalStatus = entity.getApprovalStatus();
        if (approvalStatus != null) {
            stmt.bindString(21, approvalStatus);
        }
 
        String roleType = entity.getRoleType();
        if (roleType != null) {
            stmt.bindString(22, roleType);
        }
 
        String authToken = entity.getAuthToken();
        if (authToken != null) {
            stmt.bindString(23, authToken);
        }
 
        String yearSystem = entity.getYearSystem();
        if (yearSystem != null) {
            stmt.bindString(24, yearSystem);
        }
 
        String schoolSection = entity.getSchoolSection();
        if (schoolSection != null) {
            stmt.bindString(25, schoolSection);
        }
 
        String schoolCityId = entity.getSchoolCityId();
        if (schoolCityId != null) {
            stmt.bindString(26, schoolCityId);
        }
 
        String schoolProvinceId = entity.getSchoolProvinceId();
        if (schoolProvinceId != null) {
            // Index 27 is the last parameter, matching ordinal 26; a statement built for fewer
            // columns would reject it.
            stmt.bindString(27, schoolProvinceId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement. The
     * two bodies must stay identical, or rows written through one path would differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserData entity) {
        // Cleared for the same reason as in the other overload: stale values from the previous
        // entity must not leak into NULL columns.
        stmt.clearBindings();
 
        Long beanId = entity.getBeanId();
        if (beanId != null) {
            stmt.bindLong(1, beanId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
        stmt.bindLong(4, entity.getClassNum());
 
        String classes = entity.getClasses();
        if (classes != null) {
            stmt.bindString(5, classes);
        }
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(6, gradeName);
        }
 
        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(7, section);
        }
 
        String teacherGradeId = entity.getTeacherGradeId();
        if (teacherGradeId != null) {
            stmt.bindString(8, teacherGradeId);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
 
        String teacherQq = entity.getTeacherQq();
        if (teacherQq != null) {
            stmt.bindString(10, teacherQq);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(11, schoolName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(13, phone);
        }
 
        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(14, schoolId);
        }
        stmt.bindLong(15, entity.getState());
        stmt.bindLong(16, entity.getStudentCount());
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(17, provinceId);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(18, cityId);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(19, headPortrait);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(20, areaName);
        }
 
        String approvalStatus = entity.getApprovalStatus();
        if (approvalStatus != null) {
            stmt.bindString(21, approvalStatus);
        }
 
        String roleType = entity.getRoleType();
        if (roleType != null) {
            stmt.bindString(22, roleType);
        }
 
        String authToken = entity.getAuthToken();
        if (authToken != null) {
            stmt.bindString(23, authToken);
        }
 
        String yearSystem = entity.getYearSystem();
        if (yearSystem != null) {
            stmt.bindString(24, yearSystem);
        }
 
        String schoolSection = entity.getSchoolSection();
        if (schoolSection != null) {
            stmt.bindString(25, schoolSection);
        }
 
        String schoolCityId = entity.getSchoolCityId();
        if (schoolCityId != null) {
            stmt.bindString(26, schoolCityId);
        }
 
        String schoolProvinceId = entity.getSchoolProvinceId();
        if (schoolProvinceId != null) {
            stmt.bindString(27, schoolProvinceId);
        }
    }

    /**
     * The key is the first of this entity's columns, so it is read at offset + 0, and a NULL _id
     * gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new UserData from the row's columns starting at offset. Cursor indexes count from
     * 0, so ordinal n is read at offset + n; with offset 0, phone is read from index 12.
     */
    @Override
    public UserData readEntity(Cursor cursor, int offset) {
        // Arguments go in ordinal order and must match the parameter order of the UserData
        // constructor. Text and key columns turn NULL into null, while the three int columns are
        // read directly.
        UserData entity = new UserData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // beanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // className
            cursor.getInt(offset + 3), // classNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // classes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gradeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // section
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // teacherGradeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // teacherQq
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // schoolName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // phone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // schoolId
            cursor.getInt(offset + 14), // state
            cursor.getInt(offset + 15), // studentCount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // provinceId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cityId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // headPortrait
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // areaName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // approvalStatus
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // roleType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // authToken
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // yearSystem
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // schoolSection
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // schoolCityId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // schoolProvinceId
        );
        return entity;
    }
     
    /**
     * Refills an existing UserData in place from the same column layout as the constructor path,
     * so the two readers must change together.
     */
    @Override
    public void readEntity(Cursor cursor, UserData entity, int offset) {
        // Overwrites beanId as well, so the object takes the key of whatever row the cursor is on.
        entity.setBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No null check is needed here because CLASS_NUM is NOT NULL; the same holds for state and
        // studentCount below.
        entity.setClassNum(cursor.getInt(offset + 3));
        entity.setClasses(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGradeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSection(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTeacherGradeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTeacherQq(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSchoolName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSchoolId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setState(cursor.getInt(offset + 14));
        entity.setStudentCount(cursor.getInt(offset + 15));
        entity.setProvinceId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCityId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHeadPortrait(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAreaName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setApprovalStatus(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRoleType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAuthToken(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setYearSystem(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSchoolSection(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSchoolCityId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSchoolProvinceId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /**
     * After an insert, the new row id is written back into beanId. Because _id is INTEGER PRIMARY
     * KEY, the row id and _id are the same value, so later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserData entity, long rowId) {
        entity.setBeanId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of failing.
     */
    @Override
    public Long getKey(UserData entity) {
        if(entity != null) {
            return entity.getBeanId();
        } else {
            return null;
        }
    }

    /**
     * greenDAO's save inserts when this is false and updates when it is true. A fresh UserData
     * with a null beanId is therefore inserted, and once updateKeyAfterInsert fills the id, the
     * next save updates it.
     */
    @Override
    public boolean hasKey(UserData entity) {
        return entity.getBeanId() != null;
    }

    /**
     * Returning true lets the base class change existing UserData objects, such as writing the row
     * id back after insert and refilling fields through the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
