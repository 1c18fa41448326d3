/*
 * Opens the database through the generated schema helper. On a version change it hands the upgrade
 * to MigrationHelper, so stored rows of the listed tables are carried over.
 */
package com.galvafen.teacher.core.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import org.greenrobot.greendao.database.Database;

public class DevOpenHelper extends DaoMaster.SchemaOpenHelper {

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Migrates the listed tables, recreating the schema through the callbacks
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            // The helper calls back here to rebuild the tables at the new schema, using the
            // generated DDL.
            @Override
            public void onCreateAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            // Called to clear the old tables; ifExists lets it skip tables that an older version
            // never had.
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, UserDataDao.class, ClassDataDao.class, TaskDataDao.class, WriteDetailDataDao.class,LogDataDao.class,SchoolDataDao.class,OssKetDataDao.class,CacheDataDao.class);
    }
}
