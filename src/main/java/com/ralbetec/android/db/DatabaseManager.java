package com.ralbetec.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.db.table.port.IDatabaseListener;

import org.litepal.LitePal;
import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

/**
 * The SDK modules' database. Every module's records live in the app database (LitePal); a module
 * is opened with {@link #initModule} and its listener hears onCreate the first time the module is
 * opened on this install.
 */
public class DatabaseManager {
    private static final String PREFS = "db_modules";
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private final IDatabase database = new IDatabase() {
        @Override
        public int deleteAll(Class<?> modelClass, String... conditions) {
            return DataSupport.deleteAll(modelClass, conditions);
        }

        @Override
        public int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
            return DataSupport.updateAll(modelClass, values, conditions);
        }
    };

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initModule(String moduleName, IDatabaseListener listener) {
        SharedPreferences modules = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean created = modules.getBoolean(moduleName, false);
        if (!created) {
            modules.edit().putBoolean(moduleName, true).apply();
        }
        if (!created && listener != null) {
            listener.onCreate(LitePal.getDatabase());
        }
    }

    /** A query over a record class's table. */
    public static ClusterQuery where(String... conditions) {
        return DataSupport.where(conditions);
    }

    public IDatabase getIDatabaseForClass(Class<?> modelClass) {
        return database;
    }
}
