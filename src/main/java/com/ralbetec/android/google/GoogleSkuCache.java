/*
 * Persists a map from group key to SKU list as JSON under "querySkuDetails" in the "google_data"
 * store. load returns null when nothing is stored, and removeSku rewrites the store only when a
 * removal happened.
 */
package com.ralbetec.android.google;

import android.text.TextUtils;

import common.KeyValueStore;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;
import java.util.Map;

/**
 * 本地缓存 querySkuDetails 的 sku 列表
 */

class GoogleSkuCache {

    static Map<String, List<String>> loadSkuDetails() {
        String cache = KeyValueStore.getInstance("google_data").getString("querySkuDetails", "");
        if (!TextUtils.isEmpty(cache)) {
            return GsonUtils.fromJson(cache, new TypeToken<Map<String, List<String>>>() {
            }.getType());
        }
        return null;
    }

    static void removeSku(Map<String, List<String>> skuCache, String sku) {
        if (skuCache == null) return;
        boolean isRemove = false;
        for (String key : skuCache.keySet()) {
            // Removes only the first match in the first list containing the SKU, then stops.
            isRemove = skuCache.get(key).remove(sku);
            if (isRemove)
                break;
        }

        if (isRemove)
            saveSkuDetails(skuCache);
    }

    static void saveSkuDetails(Map<String, List<String>> result) {
        KeyValueStore.getInstance("google_data").put("querySkuDetails", GsonUtils.toJson(result));
    }


}
