package com.ralbetec.android.modulebase.library.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The system navigation bar's height, from the platform's "navigation_bar_height" dimension.
 */
public final class NavigationBarUtil {
    private NavigationBarUtil() {
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
