package com.ralbetec.jalnoren.network;

import com.ralbetec.android.base.AppContextHolder;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cache.CacheMode;
import okhttp3.internal.io.FileSystem;

/**
 * The request cache's settings: the mode and time that {@link ApiClient} is set to, the time kept per
 * cache key, the keys that use the special (signed) cache, and the store of {@link CachePolicies}.
 */
public final class CacheSettings {

    private static final CacheSettings INSTANCE = new CacheSettings();

    private final Map<String, Long> cacheTimes = new ConcurrentHashMap<>();
    private final Set<String> specialCacheKeys = ConcurrentHashMap.newKeySet();
    private CachePolicies cachePolicies;

    private CacheSettings() {
    }

    public static CacheSettings getInstance() {
        return INSTANCE;
    }

    public CacheMode getCacheMode() {
        return ApiClient.getInstance().getCacheMode();
    }

    public long getDefaultCacheTime() {
        return ApiClient.getInstance().getCacheTime();
    }

    /** The HTTP cache's file system: none set, so OkHttp's own. */
    public FileSystem getFileSystem() {
        return null;
    }

    public void setCacheTime(String cacheKey, long cacheTime) {
        cacheTimes.put(cacheKey, cacheTime);
    }

    /** The time kept for the key, else the default cache time. */
    public long getCacheTime(String cacheKey) {
        Long time = cacheTimes.get(cacheKey);
        return time != null ? time : getDefaultCacheTime();
    }

    public void enableSpecialCache(String cacheKey) {
        specialCacheKeys.add(cacheKey);
    }

    public boolean isSpecialCache(String cacheKey) {
        return specialCacheKeys.contains(cacheKey);
    }

    public synchronized CachePolicies getCachePolicies() {
        if (cachePolicies == null) {
            cachePolicies = new CachePolicies(new File(AppContextHolder.getContext().getCacheDir(), "rxCacheData"));
        }
        return cachePolicies;
    }
}
