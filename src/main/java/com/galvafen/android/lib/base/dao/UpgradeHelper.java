/*
 * Opens the database through DaoMaster.DevOpenHelper and overrides only the upgrade path. When the
 * stored version is older than SCHEMA_VERSION, it hands migration to MigrationHelper together with
 * DaoMaster's create and drop routines and both DAO classes.
 */
package com.galvafen.android.lib.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import org.greenrobot.greendao.database.Database;

public class UpgradeHelper extends DaoMaster.DevOpenHelper {


    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    /**
     * Migration is handed to migrate together with create and drop hooks; every DAO class must appear in
     * this list.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                // Rebuilding through DaoMaster keeps the table definitions in one place, the DAO
                // classes' createTable methods.
                DaoMaster.createAllTables(database, ifNotExists);
            }


            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, LogDataDao.class, OssUrlInfoDataDao.class);
    }
}
