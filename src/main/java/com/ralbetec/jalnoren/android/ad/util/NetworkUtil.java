package com.ralbetec.jalnoren.android.ad.util;

import android.content.Context;

import com.ralbetec.android.util.NetworkUtils;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * True when the active network is a mobile (metered traffic) one; the app's NetworkUtils tells.
     */
    public static boolean isTrafficNetwork(Context context) {
        return NetworkUtils.isMobileNetwork(context);
    }
}
