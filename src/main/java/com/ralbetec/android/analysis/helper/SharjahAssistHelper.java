package com.ralbetec.android.analysis.helper;

import android.content.Context;

import java.util.Map;

import logging.Logger2;

/**
 * The app's entry to the Sharjah analytics platform. Its collection server is not part of this
 * build, so events, the logged-in account and the end of the session go to the log (tag
 * "sharjah"); the device information the platform registers is therefore empty.
 */
public final class SharjahAssistHelper {
    private static final String TAG = "sharjah";

    private SharjahAssistHelper() {
    }

    public static void eventPot(String eventName, Map<String, String> params) {
        Logger2.d(TAG, "event " + eventName + " " + params);
    }

    /** The account now logged in (all zero / empty after logout). */
    public static void loginAction(long accountId, String loginSignature, int vipType, long vipStartTime, long vipEndTime) {
        Logger2.d(TAG, "login account=" + accountId + " vipType=" + vipType + " vip=" + vipStartTime + ".." + vipEndTime);
    }

    /** JSON of the device information registered with the platform; "" when none is. */
    public static String getDeviceInitInfo() {
        return "";
    }

    /** Ends the analytics session (the app is leaving). */
    public static void analyticsTerminate(Context context) {
        Logger2.d(TAG, "session end");
    }
}
