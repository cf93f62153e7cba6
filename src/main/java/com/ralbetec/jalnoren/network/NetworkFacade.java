package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import app.keys.Md5Utils;
import common.KeyValueStore;

/**
 * The network layer's store of server cache signs: the sign a response sent for a request key is
 * sent back with the next request of the same key.
 */
public final class NetworkFacade {
    private static final String PREFS = "network_cache_sign";
    private static final NetworkFacade INSTANCE = new NetworkFacade();

    private NetworkFacade() {
    }

    public static NetworkFacade getInstance() {
        return INSTANCE;
    }

    public String getCacheSign(String cacheKey) {
        return KeyValueStore.getInstance(PREFS).getString(cacheKey, null);
    }

    public void saveCacheSign(String cacheKey, String sign) {
        if (TextUtils.isEmpty(sign)) {
            KeyValueStore.getInstance(PREFS).remove(cacheKey);
        } else {
            KeyValueStore.getInstance(PREFS).putString(cacheKey, sign);
        }
    }

    /**
     * A short, fixed-length form of a request key, fit to store under.
     */
    public String encodeCacheKey(String cacheKey) {
        return TextUtils.isEmpty(cacheKey) ? cacheKey : Md5Utils.md5(cacheKey);
    }
}
