/*
 * Finds the active network through ConnectivityManager, on the given context or else the
 * application context, and classifies it. getNetworkType maps the network's type and, for mobile
 * data, its subtype to a NetworkType, and the Wi-Fi check, the mobile check and the category code
 * are all derived from that one answer. Several methods are only other names for isConnected,
 * isWifiConnected or isMobileNetwork.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralbetec.android.base.AppContextHolder;

/**
 * The state of the active network. The category is a one-character code that callers compare with:
 * "0" none, "1" Wi-Fi or Ethernet, "2" to "5" mobile data of the 2G to 5G generation.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_NO, NETWORK_WIFI, NETWORK_ETHER, NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_5G, NETWORK_UNKNOWN
    }

    protected NetworkUtils() {
    }

    /**
     * Null when there is no context, no connectivity service or no active network; every caller
     * treats each of these as not connected.
     */
    private static NetworkInfo activeInfo(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        if (ctx == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // An active network that is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isNetConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        // Ethernet is NETWORK_ETHER, so an Ethernet link answers false here although
        // getNetworkCategory reports it as "1".
        return getNetworkType(context) == NetworkType.NETWORK_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    /** Connected over mobile data, of any generation. */
    public static boolean isMobileNetwork(Context context) {
        NetworkType type = getNetworkType(context);
        return type == NetworkType.NETWORK_2G || type == NetworkType.NETWORK_3G
                || type == NetworkType.NETWORK_4G || type == NetworkType.NETWORK_5G;
    }

    /**
     * True for every mobile generation from 2G to 5G, not for 4G alone.
     */
    public static boolean is4G(Context context) {
        return isMobileNetwork(context);
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that is not connected gives NETWORK_NO before its type is read.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHER;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileType(info.getSubtype());
            // Any other connection type is reported as NETWORK_UNKNOWN.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    private static NetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                // IWLAN, mobile service carried over Wi-Fi, is counted as 4G.
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                // UMTS, EVDO, HSPA, TD-SCDMA and the subtypes a device does not name
                return NetworkType.NETWORK_3G;
        }
    }

    /** "0" no network, "1" Wi-Fi or Ethernet, "2".."5" mobile data by generation. */
    public static String getNetworkCategory(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_NO:
                return "0";
            case NETWORK_2G:
                return "2";
            case NETWORK_3G:
                return "3";
            case NETWORK_4G:
                return "4";
            case NETWORK_5G:
                return "5";
            // Reached by NETWORK_WIFI, NETWORK_ETHER and NETWORK_UNKNOWN, so an unrecognised
            // connection type is also reported as "1".
            default:
                return "1";
        }
    }
}
