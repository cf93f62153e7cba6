/*
 * Opens the app's SQLite file sharjah.db at schema version 6 through one lazily built helper, and
 * hands every caller the same cached writable connection. getDatabase builds the helper through
 * getInstance, then opens the connection and keeps it. If either step throws, the error is
 * printed, null is returned and the next call tries again. Creating the file runs five schema
 * statements in order; a rise in version drops two tables and runs the same five statements again.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.android.analysis.sharjah.a_2;

public class DbHelper extends SQLiteOpenHelper {
    private static SQLiteDatabase database;
    private static DbHelper instance;

    private DbHelper() {
        // Uses the application context, so the helper keeps no shorter-lived context; raising the
        // version number here sends existing files through onUpgrade.
        super(com.ralbetec.android.analysis.sharjah.util.a_2.a().getApplicationContext(), "sharjah.db", null, 6);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null && getInstance() != null) {
            try {
                database = getInstance().getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return database;
    }

    private static synchronized DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    try {
                        instance = new DbHelper();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The five schema statements run in order. If one throws, the rest are skipped and the
        // error is printed and rethrown so the database is not marked as created.
        if (db != null) {
            try {
                db.execSQL(a_2.a);
                db.execSQL(a_2.b);
                db.execSQL(a_2.c);
                db.execSQL(a_2.d);
                db.execSQL(a_2.e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (db != null && newVersion > oldVersion) {
            try {
                // The two tables are dropped before the five statements run again, so their rows
                // are lost on upgrade; a failure is printed and rethrown as in onCreate.
                db.execSQL("drop table if exists page_infos");
                db.execSQL("drop table if exists user_behavior");
                db.execSQL(a_2.a);
                db.execSQL(a_2.b);
                db.execSQL(a_2.c);
                db.execSQL(a_2.d);
                db.execSQL(a_2.e);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }
}
