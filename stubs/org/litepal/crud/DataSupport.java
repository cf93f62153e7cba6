// Stand-in for LitePal 1.6 (org.litepal, not served here): the base of the app's stored models and the
// static queries over them, on Android's SQLiteDatabase (LitePal.getDatabase()). A model's table and
// columns come from its class (see Table); where-clauses are SQL with '?' placeholders whose values are
// bound as parameters. Written from the app's callers.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataSupport {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "litepal-async");
        t.setDaemon(true);
        return t;
    });

    private long baseObjId;

    // ---- instance: one stored row ----

    public long getBaseObjId() {
        return baseObjId;
    }

    protected void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /** Whether this object stands for a stored row (it was saved or read from the table). */
    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this object, or rewrites its row when it is saved already; false on failure. */
    public synchronized boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** As save(), throwing android.database.SQLException on failure. */
    public synchronized void saveThrows() {
        Table table = Table.of(getClass());
        SQLiteDatabase db = open(table);
        ContentValues values = table.values(this);
        if (isSaved()) {
            db.update(table.name, values, "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            assignBaseObjId(db.insertOrThrow(table.name, null, values));
        }
        table.setId(this, baseObjId);
    }

    /**
     * With no conditions, save(). Otherwise every row that matches the conditions (clause, then its
     * arguments) is rewritten with this object's values; when none matches, this object is inserted.
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        try {
            Table table = Table.of(getClass());
            SQLiteDatabase db = open(table);
            List<Long> ids = new ArrayList<>();
            try (Cursor c = db.query(table.name, new String[]{"id"}, conditions[0], args(conditions),
                    null, null, "id")) {
                while (c.moveToNext()) ids.add(c.getLong(0));
            }
            if (ids.isEmpty()) {
                assignBaseObjId(0);
                assignBaseObjId(db.insertOrThrow(table.name, null, table.values(this)));
            } else {
                ContentValues values = table.values(this);
                for (long id : ids) {
                    db.update(table.name, values, "id = ?", new String[]{String.valueOf(id)});
                    assignBaseObjId(id);
                }
            }
            table.setId(this, baseObjId);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** saveOrUpdate on LitePal's worker thread; listen() on the result gets its outcome. */
    public SaveExecutor saveOrUpdateAsync(String... conditions) {
        SaveExecutor executor = new SaveExecutor();
        WORKER.execute(() -> executor.finish(saveOrUpdate(conditions)));
        return executor;
    }

    /** Deletes this object's row; the number of rows deleted (0 when it was not stored). */
    public synchronized int delete() {
        if (!isSaved()) return 0;
        Table table = Table.of(getClass());
        int rows = open(table).delete(table.name, "id = ?", new String[]{String.valueOf(baseObjId)});
        assignBaseObjId(0);
        table.setId(this, 0);
        return rows;
    }

    // ---- static: queries over a model class ----

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    /** The stored row with the smallest id, or null. */
    public static <T> T findFirst(Class<T> modelClass) {
        return new ClusterQuery().order("id asc").findFirst(modelClass);
    }

    /** Runs raw SQL: sql[0] is the statement, the rest its arguments. */
    public static Cursor findBySQL(String... sql) {
        return LitePal.getDatabase().rawQuery(sql[0], args(sql));
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) model.saveThrows();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Sets values on the row with this id; the number of rows changed. */
    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        Table table = Table.of(modelClass);
        return open(table).update(table.name, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Sets values on every row matching the conditions (clause, then its arguments; none: all rows). */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        Table table = Table.of(modelClass);
        return open(table).update(table.name, values, clause(conditions), args(conditions));
    }

    /** Deletes every row matching the conditions (clause, then its arguments; none: all rows). */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        Table table = Table.of(modelClass);
        return open(table).delete(table.name, clause(conditions), args(conditions));
    }

    /** deleteAll on LitePal's worker thread; listen() on the result gets the row count. */
    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        UpdateOrDeleteExecutor executor = new UpdateOrDeleteExecutor();
        WORKER.execute(() -> executor.finish(deleteAll(modelClass, conditions)));
        return executor;
    }

    // ---- helpers ----

    static SQLiteDatabase open(Table table) {
        SQLiteDatabase db = LitePal.getDatabase();
        table.ensure(db);
        return db;
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
