// Stand-in for LitePal 1.6 (org.litepal, not served here): how a DataSupport model class maps to an
// SQLite table. The table is named after the class; each instance field of a plain type (numbers,
// boolean, char, String, Date) is a column of the same name; the row id is the column "id", which a
// model field named id mirrors. Missing tables and columns are added when the class is first used.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Table {

    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();

    final String name;
    private final Class<?> type;
    private final List<Field> columns = new ArrayList<>();
    private Field idField;
    private final Set<SQLiteDatabase> checked = Collections.newSetFromMap(new java.util.WeakHashMap<>());

    private Table(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id")) {
                    idField = f;
                } else {
                    columns.add(f);
                }
            }
        }
    }

    public static Table of(Class<?> type) {
        return TABLES.computeIfAbsent(type, Table::new);
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        return null;
    }

    /** Creates the table when it is missing and adds the columns that a newer class has. */
    public void ensure(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        db.execSQL(sql.append(')').toString());
        synchronized (checked) {
            if (!checked.add(db)) return;
        }
        // In this stub, columns that a model class has but its table lacks are added the first
        // time the class is used with each open database, and columns are never dropped, unlike
        // LitePal, which changes its tables only when the version in litepal.xml is raised.
        Set<String> present = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null)) {
            int col = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) present.add(c.getString(col).toLowerCase());
        }
        for (Field f : columns) {
            if (!present.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + ' ' + sqlType(f.getType()));
            }
        }
    }

    ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns) {
                Object v = f.get(model);
                String key = f.getName();
                if (v == null) values.putNull(key);
                else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(key, ((Date) v).getTime());
                else if (v instanceof Character) values.put(key, v.toString());
                else if (v instanceof Integer) values.put(key, (Integer) v);
                else if (v instanceof Long) values.put(key, (Long) v);
                else if (v instanceof Short) values.put(key, (Short) v);
                else if (v instanceof Byte) values.put(key, (Byte) v);
                else if (v instanceof Float) values.put(key, (Float) v);
                else if (v instanceof Double) values.put(key, (Double) v);
                else values.put(key, (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    void setId(Object model, long id) {
        if (idField == null) return;
        try {
            Class<?> t = idField.getType();
            if (t == long.class || t == Long.class) idField.set(model, id);
            else if (t == int.class || t == Integer.class) idField.set(model, (int) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One model object per row of the cursor, its fields read from the columns of the same name. */
    <T> List<T> read(Cursor cursor) {
        List<T> result = new ArrayList<>();
        int idCol = cursor.getColumnIndex("id");
        int[] cols = new int[columns.size()];
        for (int i = 0; i < cols.length; i++) cols[i] = cursor.getColumnIndex(columns.get(i).getName());
        while (cursor.moveToNext()) {
            @SuppressWarnings("unchecked") T model = (T) newInstance();
            try {
                for (int i = 0; i < cols.length; i++) {
                    if (cols[i] < 0 || cursor.isNull(cols[i])) continue;
                    Field f = columns.get(i);
                    f.set(model, cell(cursor, cols[i], f.getType()));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (idCol >= 0) {
                long id = cursor.getLong(idCol);
                ((DataSupport) model).assignBaseObjId(id);
                setId(model, id);
            }
            result.add(model);
        }
        return result;
    }

    private static Object cell(Cursor c, int col, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(col);
        if (t == long.class || t == Long.class) return c.getLong(col);
        if (t == short.class || t == Short.class) return c.getShort(col);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(col);
        if (t == boolean.class || t == Boolean.class) return c.getInt(col) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(col);
        if (t == double.class || t == Double.class) return c.getDouble(col);
        if (t == Date.class) return new Date(c.getLong(col));
        String s = c.getString(col);
        if (t == char.class || t == Character.class) return s.isEmpty() ? '\0' : s.charAt(0);
        return s;
    }

    /**
     * A fresh model object. Classes without a no-argument constructor (Kotlin data classes) are built
     * through their shortest constructor with zero, false or "" for each argument; the fields are
     * then overwritten from the row.
     */
    private Object newInstance() {
        Constructor<?> best = null;
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (c.isSynthetic()) continue;
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) best = c;
        }
        if (best == null) throw new IllegalStateException("no constructor for " + type);
        Class<?>[] params = best.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) args[i] = defaultValue(params[i]);
        try {
            best.setAccessible(true);
            return best.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        if (t == boolean.class) return false;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == char.class) return '\0';
        if (t == String.class) return "";
        return null;
    }
}
