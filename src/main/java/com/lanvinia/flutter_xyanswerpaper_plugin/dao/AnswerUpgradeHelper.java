package com.lanvinia.flutter_xyanswerpaper_plugin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class AnswerUpgradeHelper extends AnswerDaoMaster.AnswerOpenHelper {

    public AnswerUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Hands g callbacks that drop and recreate all tables, together with the DAO class whose table
     * is affected.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        c.c.b.a.a.a.g(db, new c.c.b.a.a.a.a_2() {
            @Override
            public void b(Database db, boolean ifExists) {
                AnswerDaoMaster.dropAllTables(db, ifExists);
            }

            @Override
            public void a(Database db, boolean ifNotExists) {
                AnswerDaoMaster.createAllTables(db, ifNotExists);
            }
        },AnswerDataDao.class);
    }

}
