/*
 * Reads values from the app's manifest meta-data through PackageManager and keeps a process-wide
 * cache in front of those lookups.
 */
package com.ralbetec.android.sign.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import logging.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaDataHelper {

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    /**
     * Returns "" when the lookup throws or the app has no meta-data bundle, and null when the
     * bundle lacks the key.
     */
    public static Object getMetaData(Context context, String key) {
        Object value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                value = bundle.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static Object getCachedMetaData(Context context, String key) {
        Object value = CACHE.get(key);
        if (value != null) {
            return value;
        }

        // The key is checked again under the lock so that only one thread loads it. A null result
        // is not cached, because ConcurrentHashMap rejects null values, so a missing key is looked
        // up and logged on every call. An empty-string result is cached.
        synchronized (CACHE) {
            value = CACHE.get(key);
            if (value == null) {
                value = getMetaData(context, key);
                if (null != value) {
                    CACHE.put(key, value);
                } else {
                    Logger2.debug("signature", "ProjectHelper ************** can not find value for " + key);
                }
            }
        }

        return value;
    }
}
