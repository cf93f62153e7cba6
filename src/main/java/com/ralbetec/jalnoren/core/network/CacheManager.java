package com.ralbetec.jalnoren.core.network;

import com.ralbetec.jalnoren.network.CacheSettings;

/**
 * The presenters' handle on the request cache: drops the stored response of a cache key, or
 * registers a key with the default cache time.
 */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void remove(String cacheKey) {
        CacheSettings.getInstance().getCachePolicies().remove(cacheKey);
    }

    public void removeCache(String cacheKey) {
        remove(cacheKey);
    }

    public void clearCache(String cacheKey) {
        remove(cacheKey);
    }

    public void register(String cacheKey) {
        CacheSettings settings = CacheSettings.getInstance();
        settings.setCacheTime(cacheKey, settings.getCacheTime(cacheKey));
    }
}
