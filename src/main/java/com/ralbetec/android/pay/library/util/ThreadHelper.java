package com.ralbetec.android.pay.library.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pay library's threads: the main thread for results, one worker thread for stored-order work.
 */
public final class ThreadHelper {
    private static Handler uiHandler;
    private static ExecutorService worker;

    private ThreadHelper() {
    }

    public static synchronized void init() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    public static void postUiThread(Runnable runnable) {
        init();
        uiHandler.post(runnable);
    }

    public static void postWorkThread(Runnable runnable) {
        init();
        worker.execute(runnable);
    }

    /** Runs the work on the worker thread once the delay has passed. */
    public static void postWorkThread(Runnable runnable, long delayMillis) {
        init();
        uiHandler.postDelayed(() -> worker.execute(runnable), delayMillis);
    }
}
