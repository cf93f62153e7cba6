/*
 * Process-wide SQLite helper for the ad library: getInstance lazily builds one helper bound to the
 * application context, onCreate makes two tables named by the bean classes' simple names, and
 * query, insert and update take a bean class to choose the table. Renaming a bean class therefore
 * changes the table it reads and writes.
 */
package com.ralbetec.jalnoren.android.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.jalnoren.android.ad.bean.AdAppDownloadBean;
import com.ralbetec.jalnoren.android.ad.bean.AdRecordBean;

/** The ad library's own store: one table a bean class, named after the class. */
public final class AdDatabase extends SQLiteOpenHelper {
    private static final String NAME = "bb_ad.db";
    /**
     * Volatile is needed for the double-checked locking in getInstance, so that a thread can't see
     * a half-built instance.
     */
    private static volatile AdDatabase instance;

    private AdDatabase(Context context) {
        // The application context keeps the singleton from holding an Activity; version 1 is
        // stored in the database file.
        super(context.getApplicationContext(), NAME, null, 1);
    }

    public static AdDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    instance = new AdDatabase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The download table is keyed by download id, while the record table has no key, so
        // identical rows can pile up there.
        db.execSQL("CREATE TABLE " + AdAppDownloadBean.class.getSimpleName() + " ("
                + AdAppDownloadBean.COLUMN_DOWNLOAD_ID + " INTEGER PRIMARY KEY, "
                + AdAppDownloadBean.COLUMN_PATH + " TEXT, "
                + AdAppDownloadBean.COLUMN_URL + " TEXT, "
                + AdAppDownloadBean.COLUMN_NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + AdRecordBean.class.getSimpleName() + " ("
                + AdRecordBean.COLUMN_COMPANY + " INTEGER, "
                + AdRecordBean.COLUMN_IMAGE + " TEXT, "
                + AdRecordBean.COLUMN_SHOW + " INTEGER, "
                + AdRecordBean.COLUMN_CLICK + " INTEGER)");
    }

    /**
     * Empty: raising the version in the constructor would run this and leave the existing tables
     * unchanged, since onCreate isn't called again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(Class<?> table, String selection, String[] selectionArgs) {
        // Null columns returns every column; a null selection returns every row. The caller must
        // close the cursor.
        return getReadableDatabase().query(table.getSimpleName(), null, selection, selectionArgs, null, null, null);
    }

    public long insert(Class<?> table, ContentValues values) {
        // CONFLICT_REPLACE makes a second insert with the same download id replace the old row; it
        // returns the new row id, or -1 on failure.
        return getWritableDatabase().insertWithOnConflict(table.getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int update(Class<?> table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table.getSimpleName(), values, whereClause, whereArgs);
    }
}
