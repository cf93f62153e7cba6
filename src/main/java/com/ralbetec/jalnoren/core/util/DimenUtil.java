/*
 * Converts dp to whole pixels with the application context's display metrics. dp, dpToPx and toPx
 * all return what dp2px returns.
 */
package com.ralbetec.jalnoren.core.util;

import android.util.TypedValue;

import com.ralbetec.android.base.AppContextHolder;

/** dp to pixels on this device's screen, rounded to the nearest pixel. */
public final class DimenUtil {

    private DimenUtil() {
    }

    public static int dp2px(float dp) {
        // At density 2.75, for example, 10 dp is 27.5 px and rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppContextHolder.getContext().getResources().getDisplayMetrics()));
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }
}
