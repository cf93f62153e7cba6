package com.ralbetec.android.util;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * dp to pixels at the context's display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
