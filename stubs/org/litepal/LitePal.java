// Stand-in for LitePal 1.6 (org.litepal, not served here): the database that DataSupport models are
// stored in, an SQLite file opened through Android's SQLiteOpenHelper. Its name and the model classes
// whose tables are made when it opens come from assets/litepal.xml (<dbname value>, <mapping class>);
// other model classes (and mapped ones not in the build) get their table on first use. Written from
// the app's callers.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.litepal.crud.Table;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context openedFor;
    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    public static synchronized SQLiteDatabase getDatabase() {
        Context app = application();
        if (helper == null || openedFor != app) {
            List<String> mappings = new ArrayList<>();
            String name = readConfig(app, mappings);
            helper = new SQLiteOpenHelper(app, name + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            openedFor = app;
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String className : mappings) {
                try {
                    Table.of(Class.forName(className)).ensure(db);
                } catch (ClassNotFoundException e) {
                    // a model whose class is not in this build yet: its table comes with its first use
                    Log.w("LitePal", "litepal.xml maps a class that is not in the build: " + className);
                }
            }
            return db;
        }
        return helper.getWritableDatabase();
    }

    /** The running application (the library is started by no call of the app's own). */
    private static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) throw new IllegalStateException("no application is running");
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readConfig(Context context, List<String> mappings) {
        String name = "litepal";
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("mapping".equals(parser.getName())) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (java.io.FileNotFoundException e) {
            // no config: default name, tables made on first use
        } catch (Exception e) {
            throw new IllegalStateException("unreadable assets/litepal.xml", e);
        }
        return name;
    }
}
