/*
 * Static logging facade that passes each level (verbose, debug, info, warn, error) straight to
 * ALog with the same tag and message. The Supplier overloads call get() at once, so their message
 * is always built before ALog sees it.
 */
package com.bytedance.auto.lite.base.util;

import androidx.core.util.Supplier;

import com.ss.android.agilelogger.ALog;

public final class LogUtils {
    public static void v(String tag, String msg) {
        ALog.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        ALog.d(tag, msg);
    }

    public static void d(String tag, Supplier<String> msg) {
        ALog.d(tag, msg.get());
    }

    public static void i(String tag, String msg) {
        ALog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        ALog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        ALog.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        ALog.e(tag, msg, tr);
    }

    public static void v(String tag, Supplier<String> msg) {
        ALog.v(tag, msg.get());
    }

}
