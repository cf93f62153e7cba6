/*
 * Reads screen sizes from the display metrics of the given context, or of the application context
 * when it is null, and an activity's content size from the visible frame of its window's decor
 * view. When no frame can be had, the content size falls back to the screen size. The status bar
 * height comes from the platform's own dimension resource.
 */
package com.ralbetec.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.ralbetec.android.base.AppContextHolder;

/** Sizes of the screen and of an activity's content, in pixels. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        // The no-argument getters pass null and so land on the application context.
        return (context != null ? context : AppContextHolder.getContext()).getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the platform has no such resource, and the height is then 0.
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height of the activity's visible window area, else the screen's. */
    public static int getContentHeight(Context context) {
        Rect frame = visibleFrame(context);
        return frame != null ? frame.height() : getScreenHeight(context);
    }

    /** The width of the activity's visible window area, else the screen's. */
    public static int getContentWidth(Context context) {
        Rect frame = visibleFrame(context);
        return frame != null ? frame.width() : getScreenWidth(context);
    }

    private static Rect visibleFrame(Context context) {
        // A null context, any context that is not an activity, or an activity without a window
        // gives null, so callers use the screen size instead.
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // An empty frame counts as no frame, so a zero width or height from it is never returned.
        return frame.isEmpty() ? null : frame;
    }
}
