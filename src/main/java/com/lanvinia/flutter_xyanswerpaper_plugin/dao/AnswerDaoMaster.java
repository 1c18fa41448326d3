/*
 * Ties the single ANSWER_DATA table to greenDAO. The static helpers create or drop it, and the
 * nested open helper creates it when a new database file is made. Each master instance registers
 * AnswerDataDao in its config map, and newSession builds sessions from that map.
 */
package com.lanvinia.flutter_xyanswerpaper_plugin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class AnswerDaoMaster extends AbstractDaoMaster {
    /**
     * Handed to both the open helper and the superclass, so an existing database whose stored
     * version is lower than this goes through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AnswerDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AnswerDataDao.dropTable(db, ifExists);
    }

    public static abstract class AnswerOpenHelper extends DatabaseOpenHelper {
        public AnswerOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false issues a plain CREATE TABLE, which is fine because onCreate only runs
            // on a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    public AnswerDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public AnswerDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AnswerDataDao.class);
    }

    @Override
    public AnswerDaoSession newSession() {
        // With the Session scope, repeated loads of the same key within one session return the
        // same object.
        return new AnswerDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public AnswerDaoSession newSession(IdentityScopeType type) {
        return new AnswerDaoSession(db, type, daoConfigMap);
    }

}
