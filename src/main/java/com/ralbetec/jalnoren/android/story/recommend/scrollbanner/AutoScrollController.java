package com.ralbetec.jalnoren.android.story.recommend.scrollbanner;

import android.os.Handler;
import android.os.Looper;

/**
 * The scroll banner's auto-scroll clock: once scheduled it ticks on the main thread every
 * {@link #INTERVAL_MS} ms until cancelled. One callback at a time: the banner set up last gets the ticks.
 */
public final class AutoScrollController {

    public interface Callback {
        void onTick();
    }

    static final long INTERVAL_MS = 3000L;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Callback callback;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onTick();
            }
            HANDLER.postDelayed(this, INTERVAL_MS);
        }
    };

    private AutoScrollController() {
    }

    public static void setCallback(Callback tickCallback) {
        callback = tickCallback;
    }

    /** Starts ticking (again) one interval from now. */
    public static void scheduleAutoScroll() {
        HANDLER.removeCallbacks(TICK);
        HANDLER.postDelayed(TICK, INTERVAL_MS);
    }

    public static void cancelAutoScroll() {
        HANDLER.removeCallbacks(TICK);
    }
}
