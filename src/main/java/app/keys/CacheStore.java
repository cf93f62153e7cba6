/*
 * Thin wrapper that passes typed put and get calls to one KeyValueStore fetched by name. When no
 * name is given it uses "cache_data". The store is looked up once in the constructor, and every
 * later call goes straight through to it.
 */
package app.keys;

import android.content.Context;

import common.KeyValueStore;

public class CacheStore {

    /**
     * Set once by the constructor; every read and write uses this store.
     */
    private KeyValueStore cache;

    public CacheStore(Context context) {
        this(context, "cache_data");
    }

    public CacheStore(Context context, String splName) {
        cache = KeyValueStore.getInstance(splName);
    }

    public void putBoolean(String key, boolean value) {
        cache.putBoolean(key, value);
    }

    public void putFloat(String key, float value) {
        cache.putFloat(key, value);
    }

    public void putInt(String key, int value) {
        cache.putInt(key, value);
    }

    public void putLong(String key, long value) {
        cache.putLong(key, value);
    }

    public void putString(String key, String value) {
        cache.putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return cache.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return cache.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return cache.getString(key, defValue);
    }
}
