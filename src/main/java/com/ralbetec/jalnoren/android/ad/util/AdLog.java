package com.ralbetec.jalnoren.android.ad.util;

import android.util.Log;

/**
 * The ad library's log; "AdTest" lines explain to a tester why no ad showed.
 */
public final class AdLog {
    private static boolean enabled = true;

    private AdLog() {
    }

    public static void setEnabled(boolean enabled) {
        AdLog.enabled = enabled;
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
