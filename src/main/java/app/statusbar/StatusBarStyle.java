/*
 * Gives activities two static status bar calls: one sets a color, given as a packed ARGB int as
 * @ColorInt marks, and one switches light mode on or off.
 */
package app.statusbar;

import android.app.Activity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.keys.StatusBarUtils;

/**
 * Thin entry points that pass their arguments unchanged to StatusBarUtils.
 */
public class StatusBarStyle {
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {
        StatusBarUtils.setColor(activity, color);
    }

    public static void setStatusBarLight(@NonNull Activity activity, boolean light) {
        StatusBarUtils.setLightMode(activity, light);
    }
}
