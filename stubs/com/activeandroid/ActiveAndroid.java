/*
 * Stand-in for ActiveAndroid (com.activeandroid), written for this project: opens the database of
 * a Configuration, creates the tables of its model classes and runs raw SQL.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    /**
     * Opens (creating if needed) the configured database and creates the missing tables of the
     * registered models. A second call closes the database opened before.
     */
    public static synchronized void initialize(final Configuration configuration) {
        if (helper != null) {
            helper.close();
        }
        Cache.clear();
        for (Class<? extends Model> type : configuration.getModelClasses()) {
            Cache.register(new TableInfo(type));
        }
        helper = new SQLiteOpenHelper(configuration.getContext(),
                configuration.getDatabaseName(), null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (Class<? extends Model> type : configuration.getModelClasses()) {
                    db.execSQL(Cache.getTableInfo(type).createTableSql());
                }
            }
        };
        helper.getWritableDatabase();
    }

    /**
     * The open database (its getPath() is the database file).
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return helper.getWritableDatabase();
    }

    /**
     * Runs one SQL statement that returns no rows.
     */
    public static void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }
}
