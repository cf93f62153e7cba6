package com.ralbetec.jalnoren.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.android.base.AppContextHolder;

import app.keys.Md5Utils;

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
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(cacheKey, null);
    }

    public void saveCacheSign(String cacheKey, String sign) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (TextUtils.isEmpty(sign)) {
            prefs.edit().remove(cacheKey).apply();
        } else {
            prefs.edit().putString(cacheKey, sign).apply();
        }
    }

    /**
     * A short, fixed-length form of a request key, fit to store under.
     */
    public String encodeCacheKey(String cacheKey) {
        return TextUtils.isEmpty(cacheKey) ? cacheKey : Md5Utils.md5(cacheKey);
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
