/*
 * Gives static access to the application through AppContextHolder, and moves work onto the main
 * thread through one Handler that both posting methods share.
 */
package com.ralbetec.android.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ralbetec.android.base.AppContextHolder;

/** Small thread helpers. */
public final class Utils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    public static Application getApp() {
        return AppContextHolder.getApp();
    }

    /** Runs now when called on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * This always posts, even from the main thread, so the runnable never runs inline and waits at
     * least delayMillis.
     */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
