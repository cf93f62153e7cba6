package com.ralbetec.android.modulebase.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/** The system navigation bar: its height and colour. */
public final class NavigationBarUtil {

    private NavigationBarUtil() {
    }

    /** The height the system gives the navigation bar, 0 when it defines none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setColor(Activity activity, int color) {
        if (activity.getWindow() != null) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }
}
