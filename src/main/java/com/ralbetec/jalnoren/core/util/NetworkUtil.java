/*
 * Forwards network queries to NetworkUtils, so callers of either class get the same answers. Three
 * of the methods are the same connectivity check under different names.
 */
package com.ralbetec.jalnoren.core.util;

import android.content.Context;

import com.ralbetec.android.util.NetworkUtils;

/** The older name of {@link NetworkUtils}; its getNetworkType answers the category code ("0" none, "1" Wi-Fi, "2".."5" mobile). */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return NetworkUtils.isMobileNetwork(context);
    }

    /**
     * Despite the name, the value is the category code from getNetworkCategory, returned as a
     * string.
     */
    public static String getNetworkType(Context context) {
        return NetworkUtils.getNetworkCategory(context);
    }
}
