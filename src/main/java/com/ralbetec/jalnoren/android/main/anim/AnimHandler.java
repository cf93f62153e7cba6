package com.ralbetec.jalnoren.android.main.anim;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the study animation's next step on the main thread, now or after a delay; cancel and release
 * drop the steps not run yet.
 */
public final class AnimHandler {

    /** One step of the animation. */
    public interface Callback {
        void run();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private AnimHandler() {
    }

    public static void schedule(Callback callback) {
        HANDLER.post(callback::run);
    }

    public static void scheduleDelayed(Callback callback, long delayMillis) {
        HANDLER.postDelayed(callback::run, delayMillis);
    }

    public static void cancel() {
        HANDLER.removeCallbacksAndMessages(null);
    }

    public static void release() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
