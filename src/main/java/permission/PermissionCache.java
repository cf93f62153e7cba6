/*
 * Keeps one SharedPreferences-backed cache for each preferences file name, shared process-wide
 * through a concurrent map so that each name always maps to the same object. Callers get an
 * instance from getInstance or getDefault, write typed values with put and read strings back with
 * getString.
 */
package permission;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.util.Utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

final class PermissionCache {

    private static final Map<String, PermissionCache> instances = new ConcurrentHashMap<>();

    /**
     * The second get inside the lock stops two threads from creating separate instances for one
     * name. The mode only counts on first creation; a later call with another mode gets the
     * existing instance.
     */
    public static PermissionCache getInstance(String spName, int mode) {
        if (isBlank(spName)) {
            spName = "cache_data";
        }
        PermissionCache instance = instances.get(spName);
        if (instance == null) {
            synchronized (PermissionCache.class) {
                instance = instances.get(spName);
                if (instance == null) {
                    instance = new PermissionCache(spName, mode);
                    instances.put(spName, instance);
                }
            }
        }
        return instance;
    }

    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        final int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static PermissionCache getDefault(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /**
     * Each supported type is written through its typed setter with apply, which updates memory at
     * once and persists in the background. Any other type is stored as its toString text, so
     * getString can read it back.
     */
    public void put(String key, Object value) {
        if (value instanceof String) {
            prefs.edit().putString(key, (String) value).apply();
        }else if (value instanceof Integer) {
            prefs.edit().putInt(key, ((int) value)).apply();
        }else if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, ((boolean) value)).apply();
        }else if (value instanceof Float) {
            prefs.edit().putFloat(key, ((float) value)).apply();
        }else if (value instanceof Long) {
            prefs.edit().putLong(key, ((long) value)).apply();
        }else {
            prefs.edit().putString(key, value.toString()).apply();
        }
    }

    private final SharedPreferences prefs;

    private PermissionCache(String spName, int mode) {
        prefs = Utils.getApp().getSharedPreferences(spName, mode);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
