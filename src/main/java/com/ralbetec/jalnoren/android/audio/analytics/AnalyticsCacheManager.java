/*
 * Keeps analytics context (page, source, collect id and algorithm flag) keyed by a play-queue
 * string, both in a map and in preferences. The constructor restores whatever bean was last
 * stored. saveAnalyticsCache fills the map and writes that same bean under one fixed preference
 * key, so the stored copy only ever reflects the latest save.
 */
package com.ralbetec.jalnoren.android.audio.analytics;

import android.text.TextUtils;

import app.stats.PreferenceStore;
import app.keys.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsCacheManager {

    private static AnalyticsCacheManager instance;

    private final Map<String, AnalyticsCacheBean> cacheBeans = new HashMap<>();

    /**
     * Lazily creates the single instance on first call, which also triggers the preference read in
     * the constructor.
     */
    public static AnalyticsCacheManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsCacheManager();
        }
        return instance;
    }

    private AnalyticsCacheManager() {
        loadCache();
    }

    private void loadCache() {
        // One fixed key holds one JSON bean, so at most one entry is restored into the map.
        String cacheString = PreferenceStore.getInstance().getString("key_analytics_cache_bean", "");
        if (!TextUtils.isEmpty(cacheString)) {
            AnalyticsCacheBean cacheBean = JsonUtils.fromJson(cacheString, AnalyticsCacheBean.class);
            if (cacheBean != null) {
                cacheBeans.put(cacheBean.audioBelongPlayQueueBeanString, cacheBean);
            }
        }
    }

    public void saveAnalyticsCache(String audioBelongPlayQueueBeanString, String page, String source, String collectID, int isAlgorithm) {
        // A null or empty queue string stores nothing, in memory or on disk.
        if (TextUtils.isEmpty(audioBelongPlayQueueBeanString)) {
            return;
        }

        AnalyticsCacheBean cacheBean = new AnalyticsCacheBean();
        cacheBean.audioBelongPlayQueueBeanString = audioBelongPlayQueueBeanString;
        cacheBean.page = page;
        cacheBean.source = source;
        cacheBean.collectID = collectID;
        cacheBean.isAlgorithm = isAlgorithm;
        cacheBeans.put(audioBelongPlayQueueBeanString, cacheBean);
        persistCache(cacheBean);
    }

    private void persistCache(AnalyticsCacheBean cacheBean) {
        String json = JsonUtils.toJson(cacheBean);
        // Overwrites the previous JSON; earlier keys survive only in the map until the process
        // ends.
        PreferenceStore.getInstance().putString("key_analytics_cache_bean", json);
    }
}
