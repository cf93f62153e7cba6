package com.ralbetec.jalnoren.story.recommend.scrollbanner;

import android.os.Handler;
import android.os.Looper;

/**
 * The scroll banner's clock: while started it ticks on the main thread every few seconds, so the
 * banner turns to its next picture. One clock and one listener for the app.
 */
public final class ScrollTimer {

    /** Time between two pictures. */
    static final long INTERVAL_MS = 3000L;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static OnTickListener listener;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTick();
            }
            HANDLER.postDelayed(this, INTERVAL_MS);
        }
    };

    private ScrollTimer() {
    }

    public interface OnTickListener {
        void onTick();
    }

    public static void setListener(OnTickListener tickListener) {
        listener = tickListener;
    }

    /** (Re)starts the clock: the next tick comes a whole interval from now. */
    public static void start() {
        HANDLER.removeCallbacks(TICK);
        HANDLER.postDelayed(TICK, INTERVAL_MS);
    }

    public static void stop() {
        HANDLER.removeCallbacks(TICK);
    }
}
