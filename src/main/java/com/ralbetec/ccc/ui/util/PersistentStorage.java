/*
 * Static wrapper over one named KeyValueStore for the string and boolean settings kept across
 * runs.
 */
package com.ralbetec.ccc.ui.util;

import common.KeyValueStore;

/**
 * 永続化ストレージ
 */
public class PersistentStorage {
    private static final KeyValueStore storage;

    static {
        // The store is opened once, when the class loads, and every method here reads and writes
        // this same store.
        storage = KeyValueStore.getInstance("3c_persist");
    }

    public static String getString(String key) {
        // A missing key yields an empty string.
        return getStringWithDefault(key, "");
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        storage.putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        storage.putBoolean(key, value);
    }
}
