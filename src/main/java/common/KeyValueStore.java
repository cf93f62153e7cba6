/*
 * Keeps one wrapper per preference-file name in a concurrent map, so every factory method returns
 * the same instance for a name. Typed getters read the file directly. Each single put opens and
 * applies its own editor, while put and putAll pass values through putInto to pick the typed
 * setter. Bytes are stored as Base64 strings for getBytes to decode.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ralbetec.android.base.AppContextHolder;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named key-value store kept on the device (the app's shared preferences of that name). Writes are
 * applied in the background; reads see them at once.
 */
public final class KeyValueStore {

    /**
     * The file that getInstance() and getDefault() open when no name is given.
     */
    public static final String DEFAULT_NAME = "default_store";

    /**
     * Keyed by file name; computeIfAbsent makes at most one store per name even when threads race.
     */
    private static final Map<String, KeyValueStore> STORES = new ConcurrentHashMap<>();

    private final SharedPreferences prefs;

    private KeyValueStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static KeyValueStore getInstance(String name) {
        // The application context is read only on the first request for a name. A null name
        // throws, since the concurrent map rejects null keys.
        return STORES.computeIfAbsent(name, n -> new KeyValueStore(
                AppContextHolder.getContext().getSharedPreferences(n, Context.MODE_PRIVATE)));
    }

    public static KeyValueStore getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static KeyValueStore getDefault() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * getStore, open, store and create are aliases of getInstance(name); create returns an
     * existing store rather than a new one.
     */
    public static KeyValueStore getStore(String name) {
        return getInstance(name);
    }

    public static KeyValueStore open(String name) {
        return getInstance(name);
    }

    public static KeyValueStore store(String name) {
        return getInstance(name);
    }

    public static KeyValueStore create(String name) {
        return getInstance(name);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return prefs.getStringSet(key, def);
    }

    public byte[] getBytes(String key, byte[] def) {
        String value = prefs.getString(key, null);
        // A missing key gives the default, but a stored string that is not Base64 makes decode
        // throw.
        return value == null ? def : Base64.decode(value, Base64.NO_WRAP);
    }

    public void putString(String key, String value) {
        // Each single put applies its own editor; putAll groups many values into one apply.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public void putBytes(String key, byte[] value) {
        // A null array stores a null string, which removes the key, so getBytes then returns its
        // default.
        prefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
    }

    /** Stores a String, Integer, Long, Float, Boolean or string set under its own type; null removes the key. */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        putInto(editor, key, value);
        editor.apply();
    }

    public void putAll(Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs.edit();
        // All entries go into one editor and are applied together; a null value removes its key.
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            putInto(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    private static void putInto(SharedPreferences.Editor editor, String key, Object value) {
        // Checked in order; any other type, such as a Double, is stored as its toString() and
        // reads back only through getString.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public String[] allKeys() {
        // A snapshot of the keys at the time of the call; getAllKeys returns the same.
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    public String[] getAllKeys() {
        return allKeys();
    }
}
