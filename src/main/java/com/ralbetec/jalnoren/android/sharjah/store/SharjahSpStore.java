/*
 * A thin facade over the KeyValueStore named sharjah_sdk. Every read and write looks that store up
 * again by name, and the String and int variants share its keys.
 */
package com.ralbetec.jalnoren.android.sharjah.store;

import common.KeyValueStore;

/**
 * What the Sharjah SDK keeps across starts: its keys, channel and config, the pushed token, the device
 * information.
 */
public final class SharjahSpStore {
    private static final String PREFS = "sharjah_sdk";
    private static final SharjahSpStore INSTANCE = new SharjahSpStore();

    private SharjahSpStore() {
    }

    public static SharjahSpStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return KeyValueStore.getInstance(PREFS).getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        KeyValueStore.getInstance(PREFS).putString(key, value);
    }

    /**
     * Same as getString; the overload picked by the default's type chooses the String or the int
     * reader.
     */
    public String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return KeyValueStore.getInstance(PREFS).getInt(key, defaultValue);
    }

    /**
     * Pairs with get(String, int), so a key written here should be read back as an int.
     */
    public void put(String key, int value) {
        KeyValueStore.getInstance(PREFS).putInt(key, value);
    }
}
