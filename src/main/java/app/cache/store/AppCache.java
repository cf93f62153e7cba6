/*
 * Static facade over a single KeyValueStore named "3c_cache", obtained once when the class loads.
 * Primitive getters and setters pass straight through to that store. putObject and getObject
 * round-trip arbitrary objects as JSON text via putString and getString. The getters without a
 * default argument fall back to 0 for ints and an empty string for strings.
 */
package app.cache.store;

import app.keys.JsonUtils;
import common.KeyValueStore;

/**
 * 应用缓存
 */
public class AppCache {

    private static final KeyValueStore cache;

    static {
        // Runs once at class load, so every static method below shares this one store.
        cache = KeyValueStore.getInstance("3c_cache");
    }

    public static void putObject(String key, Object value) {
        // Serializes the object with JsonUtils and stores the text as a plain string, so getObject
        // with the matching class can read it back.
        AppCache.putString(key, JsonUtils.toJson(value));
    }

    public static String[] getAllKeys() {
        return AppCache.cache.allKeys();
    }

    /** 移除键 */
    public static void remove(String key) {
        AppCache.cache.remove(key);
    }

    /** 获取布尔值 */
    public static boolean getBoolean(String key, boolean def) {
        return AppCache.cache.getBoolean(key, def);
    }

    /** 获取整数 */
    public static int getInt(String key) {
        return AppCache.getIntOrDefault(key, 0);
    }

    /** 获取整数 */
    public static int getIntOrDefault(String key, int def) {
        return AppCache.cache.getInt(key, def);
    }

    public static long getLongOrDefault(String key, long def) {
        return AppCache.cache.getLong(key, def);
    }

    public static <T> T getObject(String key, Class<T> type) {
        // A missing key reaches JsonUtils.fromJson as getString's empty-string default rather than
        // as null.
        return JsonUtils.fromJson(AppCache.getString(key), type);
    }

    /** 获取字符串 */
    public static String getString(String key) {
        // Callers cannot tell an absent key from one stored as an empty string; use
        // getStringOrDefault to distinguish them.
        return AppCache.getStringOrDefault(key, "");
    }

    /** 获取字符串 */
    public static String getStringOrDefault(String key, String def) {
        return AppCache.cache.getString(key, def);
    }

    /** 设置布尔值 */
    public static void putBoolean(String key, boolean value) {
        AppCache.cache.putBoolean(key, value);
    }

    /** 设置整数 */
    public static void putInt(String key, int value) {
        AppCache.cache.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        AppCache.cache.putLong(key, value);
    }

    /** 设置字符串 */
    public static void putString(String key, String value) {
        AppCache.cache.putString(key, value);
    }

}
