package com.ss.android.cloudcontrol.library.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Worker of ByteDance's cloud-control library (not served): runs tasks on the main thread,
 * now or after a delay, or on one background thread.
 */
public final class Worker {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private Worker() {
    }

    public static void postMain(Runnable task) {
        MAIN.post(task);
    }

    public static void postMain(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void postWorker(Runnable task) {
        WORKER.execute(task);
    }
}
