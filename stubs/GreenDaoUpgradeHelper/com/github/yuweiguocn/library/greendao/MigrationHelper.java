// Stand-in for GreenDaoUpgradeHelper: moves greenDAO tables to a new schema and keeps the rows of the columns both schemas share.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MigrationHelper {
    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Copies each listed table to a temporary table, drops and recreates the tables (through the listener, or
     * each DAO's static dropTable/createTable without one), then copies the shared columns back. A new
     * NOT NULL column (a primitive property) that the old table lacks gets 0.
     */
    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(database, daoClass));
        }
        for (DaoConfig config : configs) {
            if (tableExists(database, false, config.tablename)) {
                String temp = quote(config.tablename + TEMP_SUFFIX);
                database.execSQL("DROP TABLE IF EXISTS " + temp);
                database.execSQL("CREATE TEMPORARY TABLE " + temp + " AS SELECT * FROM " + quote(config.tablename));
            }
        }
        if (listener != null) {
            listener.onDropAllTables(database, true);
            listener.onCreateAllTables(database, false);
        } else {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                callStatic(daoClass, "dropTable", database, true);
                callStatic(daoClass, "createTable", database, false);
            }
        }
        for (DaoConfig config : configs) {
            String tempName = config.tablename + TEMP_SUFFIX;
            if (!tableExists(database, true, tempName)) {
                continue;
            }
            List<String> oldColumns = columns(database, quote(tempName));
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            for (Property property : config.properties) {
                if (oldColumns.contains(property.columnName)) {
                    columns.add(quote(property.columnName));
                    values.add(quote(property.columnName));
                } else if (property.type.isPrimitive()) {
                    columns.add(quote(property.columnName));
                    values.add("0");
                }
            }
            if (!columns.isEmpty()) {
                database.execSQL("INSERT INTO " + quote(config.tablename) + " (" + String.join(", ", columns)
                        + ") SELECT " + String.join(", ", values) + " FROM " + quote(tempName));
            }
            database.execSQL("DROP TABLE " + quote(tempName));
        }
    }

    private static boolean tableExists(Database database, boolean temporary, String table) {
        String master = temporary ? "sqlite_temp_master" : "sqlite_master";
        try (Cursor cursor = database.rawQuery(
                "SELECT COUNT(*) FROM " + master + " WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database database, String table) {
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static void callStatic(Class<?> daoClass, String method, Database database, boolean flag) {
        try {
            // A failing dropTable or createTable throws here, while the library's reflective call
            // logs the exception and carries on.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, database, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getName() + "." + method + " failed", e);
        }
    }
}
