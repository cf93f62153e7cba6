/*
 * A process-wide singleton wraps a SQLiteOpenHelper on sharjah_report.db. BehaviorRecorder appends
 * with add, and DbDataUploader reads a batch with getRecords, posts it, then removes exactly those
 * rows with delete. Every instance method synchronizes on the one instance, so a count, read or
 * delete never interleaves with another thread's insert.
 */
package com.ralbetec.jalnoren.android.sharjah.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.jalnoren.core.util.CoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of recorded behaviours waiting for upload, in the SDK's own database: each record is the
 * behaviour's JSON and its event type, oldest first.
 */
public final class ReportDataManager {
    private static final String TABLE = "report_data";
    /**
     * Created lazily under the class lock; getInstance calls init itself, so it works whenever
     * CoreManager already holds a context.
     */
    private static ReportDataManager instance;

    private final SQLiteOpenHelper helper;

    private ReportDataManager() {
        // Schema version 1; the helper creates or opens the file on the first getReadableDatabase
        // or getWritableDatabase call, not here.
        helper = new SQLiteOpenHelper(CoreManager.getContext(), "sharjah_report.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids strictly growing and never reused, so ordering by _id
                // gives insertion order even after deletes.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_type TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Opens the queue; the SDK's init runs it once CoreManager holds the context. */
    public static synchronized void init() {
        if (instance == null) {
            instance = new ReportDataManager();
        }
    }

    public static synchronized ReportDataManager getInstance() {
        init();
        return instance;
    }

    public synchronized void add(String eventType, String data) {
        ContentValues values = new ContentValues();
        values.put("event_type", eventType);
        values.put("data", data);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized int getRecordCount() {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // COUNT(*) always yields one row; the 0 covers only an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** The oldest records, at most limit of them: their ids and their data. */
    public synchronized List<Record> getRecords(int limit) {
        List<Record> records = new ArrayList<>();
        // Sorted by _id ascending, with the limit passed as text: with 120 rows and limit 50 the
        // 50 lowest ids return, and an empty table gives an empty list.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"_id", "data"}, null, null,
                null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                records.add(new Record(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return records;
    }

    public synchronized void delete(List<Record> records) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes one row per id, so rows added after getRecords stay queued; an id already gone
        // deletes nothing.
        for (Record record : records) {
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(record.id)});
        }
    }

    public static final class Record {
        /**
         * Package-private so only this package can read it, while data stays public for the
         * uploader to parse.
         */
        final long id;
        public final String data;

        Record(long id, String data) {
            this.id = id;
            this.data = data;
        }
    }
}
