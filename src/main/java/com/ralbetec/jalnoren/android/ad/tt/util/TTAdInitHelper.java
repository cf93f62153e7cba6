package com.ralbetec.jalnoren.android.ad.tt.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.ralbetec.jalnoren.android.ad.base.BbAd;

/**
 * Sets the TT ad SDK up once, with the app id and name that the wrappers put on {@link BbAd.Builder}
 * before they call {@link #init}, and hands out its manager.
 */
public final class TTAdInitHelper {
    private static TTAdManager manager;

    private TTAdInitHelper() {
    }

    public static synchronized void init(Context context) {
        if (manager == null) {
            BbAd.Builder config = BbAd.Builder.getDefault();
            manager = new TTAdManager(context.getApplicationContext(), config.getTtAppId(), config.getTtAppName());
        }
    }

    /** The manager that {@link #init} set up; null before it ran. */
    public static TTAdManager getInstance() {
        return manager;
    }

    /** The same as {@link #getInstance()}, under the name some wrappers use. */
    public static TTAdManager get() {
        return manager;
    }
}
