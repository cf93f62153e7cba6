package com.ralbetec.jalnoren.core.network;

import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.CacheSettings;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The presenters' entry to the network: services from {@link ApiClient}, and the cache keys (request URLs)
 * they announce before a cached request or drop to force a fresh one.
 */
public final class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private final Set<String> urls = ConcurrentHashMap.newKeySet();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public static NetworkManager get() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return ApiClient.getInstance().create(service);
    }

    public void registerUrl(String url) {
        urls.add(url);
    }

    public void recordUrl(String url) {
        registerUrl(url);
    }

    public void prepareRequest(String url) {
        registerUrl(url);
    }

    public void setCacheUrl(String url) {
        registerUrl(url);
    }

    public void preload(String url) {
        registerUrl(url);
    }

    public void prefetch(String url) {
        registerUrl(url);
    }

    public boolean isRegistered(String url) {
        return urls.contains(url);
    }

    /** Drops the kept answer of the key, so its next cached request asks the server. */
    public void clearCache(String key) {
        urls.remove(key);
        CacheSettings.getInstance().getCachePolicies().remove(key);
    }

    public void removeCache(String key) {
        clearCache(key);
    }
}
