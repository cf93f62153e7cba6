/*
 * Sets immersive-sticky system UI flags on a window's decor view. The Window variant only unwraps
 * to the View variant, and a null argument is ignored in both.
 */
package com.ralbetec.android.util;

import android.view.View;
import android.view.Window;

/** Hides the system navigation keys, coming back when the user swipes from the edge. */
public final class VirtualKeyUtil {

    /**
     * LAYOUT_STABLE with LAYOUT_HIDE_NAVIGATION lays content out as if the bar were hidden, so the
     * content does not jump when the bar comes and goes.
     */
    private static final int HIDE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private VirtualKeyUtil() {
    }

    public static void hideVirtualKey(View decorView) {
        if (decorView != null) {
            // ORs into the current visibility, so flags that are already set stay set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | HIDE_FLAGS);
        }
    }

    public static void hideVirtualKeyWindow(Window window) {
        if (window != null) {
            hideVirtualKey(window.getDecorView());
        }
    }
}
