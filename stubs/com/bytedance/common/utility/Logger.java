// Stand-in for the logger of ByteDance's common utility library (com.bytedance.common.utility, an
// internal SDK that no registry serves): each level is handed on to android.util.Log. Written from
// the app's callers.
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
