package com.ralbetec.android.db.table.port;

import android.database.sqlite.SQLiteDatabase;

/** Hears when a module's database is created (first opened on this install) or upgraded. */
public interface IDatabaseListener {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(int oldVersion, int newVersion);
}
