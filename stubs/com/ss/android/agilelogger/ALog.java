// Stand-in for ByteDance's agile logger (com.ss.android.agilelogger.ALog, an internal SDK that no
// registry serves): each level is handed on to android.util.Log. Written from the app's callers.
package com.ss.android.agilelogger;

import android.util.Log;

public final class ALog {
    private ALog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
