package com.ralbetec.android.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and hands its result to the main thread.
 */
public final class ThreadUtils {

    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Runs the task on a pooled thread; onSuccess gets its result on the main thread. */
    public static <T> void executeByCached(final SimpleTask<T> task) {
        CACHED.execute(() -> {
            try {
                final T result = task.doInBackground();
                MAIN.post(() -> task.onSuccess(result));
            } catch (Throwable t) {
                Log.e("ThreadUtils", "task failed", t);
                MAIN.post(() -> task.onFail(t));
            }
        });
    }

    public abstract static class SimpleTask<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        /** Called on the main thread when doInBackground throws. */
        public void onFail(Throwable t) {
        }
    }
}
