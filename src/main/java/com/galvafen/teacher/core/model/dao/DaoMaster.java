/*
 * Declares the database schema at version 19 and wires the eight table DAOs together. The open
 * helper passes that version to Android and creates every table on a fresh database. Sessions made
 * here share the registered configs and use a chosen identity scope.
 */
package com.galvafen.teacher.core.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 19): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes Android call the helper's onUpgrade on databases stored at a lower
     * version.
     */
    public static final int SCHEMA_VERSION = 19;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CacheDataDao.createTable(db, ifNotExists);
        ClassDataDao.createTable(db, ifNotExists);
        LogDataDao.createTable(db, ifNotExists);
        OssKetDataDao.createTable(db, ifNotExists);
        SchoolDataDao.createTable(db, ifNotExists);
        TaskDataDao.createTable(db, ifNotExists);
        UserDataDao.createTable(db, ifNotExists);
        WriteDetailDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CacheDataDao.dropTable(db, ifExists);
        ClassDataDao.dropTable(db, ifExists);
        LogDataDao.dropTable(db, ifExists);
        OssKetDataDao.dropTable(db, ifExists);
        SchoolDataDao.dropTable(db, ifExists);
        TaskDataDao.dropTable(db, ifExists);
        UserDataDao.dropTable(db, ifExists);
        WriteDetailDataDao.dropTable(db, ifExists);
    }
    
    /**
     * Fixes the version at SCHEMA_VERSION so every subclass opens the same schema level.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only on an empty database; an existing
            // table would make CREATE fail instead of being skipped.
            createAllTables(db, false);
        }
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap. DaoSession looks up all eight, so a
     * class left out here makes the session constructor fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CacheDataDao.class);
        registerDaoClass(ClassDataDao.class);
        registerDaoClass(LogDataDao.class);
        registerDaoClass(OssKetDataDao.class);
        registerDaoClass(SchoolDataDao.class);
        registerDaoClass(TaskDataDao.class);
        registerDaoClass(UserDataDao.class);
        registerDaoClass(WriteDetailDataDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
