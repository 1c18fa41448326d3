/*
 * Defines schema version 4 with two tables, LOG_DATA and OSS_URL_INFO_DATA, and ties them into
 * greenDAO. The static helpers create or drop both tables, and the open helper creates them on a
 * fresh database. The constructor registers both DAO classes, which lets newSession hand their
 * configs to a DaoSession. A new table must be added to createAllTables, dropAllTables and the
 * constructor alike.
 */
package com.galvafen.android.lib.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to the open helper; raising it makes SQLite call onUpgrade on a database stored with
     * a lower version.
     */
    public static final int SCHEMA_VERSION = 4;

    public static void createAllTables(Database db, boolean ifNotExists) {
        LogDataDao.createTable(db, ifNotExists);
        OssUrlInfoDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LogDataDao.dropTable(db, ifExists);
        OssUrlInfoDataDao.dropTable(db, ifExists);
    }

    public static abstract class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false gives a plain CREATE TABLE, which fails if the table already exists; onCreate
            // runs only when the database has no stored version yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LogDataDao.class);
        registerDaoClass(OssUrlInfoDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The session-scoped identity cache means repeated loads of one key within this session
        // return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
