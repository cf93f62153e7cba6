/*
 * Every overload ends in report, which writes one Log.w line under the tag Ensure: an optional
 * "[logType] " prefix, the message or "ensure failed" when it is null, then the category map, with
 * the throwable attached; for example ensureNotReachHere(e, null, "native") logs "[native] ensure
 * failed".
 */
package com.bytedance.crash;

import android.util.Log;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the checks of ByteDance's crash-report SDK (the report service is not rebuilt): a failed check
 * is written to the Android log with its message, category and cause instead of being reported, and the app
 * goes on. Each check answers whether it held.
 */
class EnsureImpl {
    private static final String TAG = "Ensure";

    private static void report(Throwable throwable, String message, Map<String, String> categoryMap, String logType) {
        Log.w(TAG, (logType == null ? "" : "[" + logType + "] ") + (message == null ? "ensure failed" : message)
                + (categoryMap == null ? "" : " " + categoryMap), throwable);
    }

    boolean ensureFalse(boolean condition) {
        return ensureFalse(condition, null, null);
    }

    boolean ensureFalse(boolean condition, String message) {
        return ensureFalse(condition, message, null);
    }

    /** Reports when the condition holds; answers the condition. */
    boolean ensureFalse(boolean condition, String message, Map<String, String> categoryMap) {
        if (condition) {
            report(null, message, categoryMap, null);
        }
        return condition;
    }

    boolean ensureTrue(boolean condition) {
        return ensureTrue(condition, null, null);
    }

    boolean ensureTrue(boolean condition, String message) {
        return ensureTrue(condition, message, null);
    }

    boolean ensureTrue(boolean condition, String message, Map<String, String> categoryMap) {
        if (!condition) {
            report(null, message, categoryMap, null);
        }
        return condition;
    }

    boolean ensureNotEmpty(Collection object) {
        return ensureTrue(object != null && !object.isEmpty(), "collection is empty");
    }

    boolean ensureNotNull(Object object) {
        return ensureNotNull(object, null);
    }

    boolean ensureNotNull(Object object, String message) {
        return ensureTrue(object != null, message == null ? "object is null" : message);
    }

    void ensureNotReachHere() {
        report(null, "not reach here", null, null);
    }

    void ensureNotReachHere(String message) {
        report(null, message, null, null);
    }

    void ensureNotReachHere(Throwable throwable) {
        report(throwable, null, null, null);
    }

    void ensureNotReachHere(Throwable throwable, String message) {
        report(throwable, message, null, null);
    }

    void ensureNotReachHere(String message, Map<String, String> categoryMap) {
        report(null, message, categoryMap, null);
    }

    void ensureNotReachHere(Throwable throwable, String message, Map<String, String> categoryMap) {
        report(throwable, message, categoryMap, null);
    }

    void ensureNotReachHere(Throwable throwable, String message, String crashLogType) {
        report(throwable, message, null, crashLogType);
    }
}
