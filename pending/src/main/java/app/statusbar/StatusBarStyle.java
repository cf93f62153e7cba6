package app.statusbar;

import android.app.Activity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Thin entry points that pass their arguments unchanged to StatusBarUtil.
 */
public class StatusBarStyle {
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {
        StatusBarUtil.setColor(activity, color);
    }

    public static void setStatusBarLight(@NonNull Activity activity, boolean light) {
        StatusBarUtil.setLightMode(activity, light);
    }
}
