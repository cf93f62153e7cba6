package com.ralbetec.jalnoren.core.widget.state.loadsir;

import android.os.Looper;

/**
 * Thread checks for the state layout, which may only touch its views on the main thread.
 */
public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
