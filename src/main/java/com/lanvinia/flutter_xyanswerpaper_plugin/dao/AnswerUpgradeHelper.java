/*
 * Subclasses the generated open helper to supply the upgrade step. When an older stored schema
 * version is found, onUpgrade hands MigrationHelper callbacks that drop and recreate the tables
 * through AnswerDaoMaster's static helpers, and names AnswerDataDao as the DAO whose table the
 * migration covers.
 */
package com.lanvinia.flutter_xyanswerpaper_plugin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import org.greenrobot.greendao.database.Database;

public class AnswerUpgradeHelper extends AnswerDaoMaster.AnswerOpenHelper {

    public AnswerUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Hands migrate callbacks that drop and recreate all tables, together with the DAO class whose table
     * is affected.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so every upgrade takes this same migration
        // path.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                AnswerDaoMaster.dropAllTables(db, ifExists);
            }

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                AnswerDaoMaster.createAllTables(db, ifNotExists);
            }
        },AnswerDataDao.class);
    }

}
