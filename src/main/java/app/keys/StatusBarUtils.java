/*
 * Switches the status bar to dark icons and reads or sets its colour and height.
 * setStatusBarDarkMode tries the Xiaomi path, then the Meizu path, then the standard
 * light-status-bar flag, and returns 1, 2 or 3 for the path that worked. applyStatusBarMode takes
 * that code and goes straight to the matching path without probing again. The vendor paths use
 * reflection on hidden fields and methods and return false when the ROM check fails or the
 * reflection throws. Several public methods are plain aliases that delegate to these.
 */
package app.keys;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralbetec.android.util.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {


    /**
     * 设置魅族状态栏图标为黑色的
     */
    public static boolean setMeizuDarkStatusBarIcon(Window window, boolean dark) {
        // Returns before touching the window on other ROMs, so the caller can fall through to the
        // next path.
        if (!RomUtils.isMeizu())
            return false;
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up on the platform LayoutParams class; if either is
                // absent, the exception is caught and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static constant, so it is read with a null receiver; the flags
                // field is per instance and is read from this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Dark ORs the bit in; light clears only that bit and leaves any other vendor
                // flags as they were.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes pushes the edited params back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 设置小米状态栏图标为黑色的
     */
    public static boolean setMiuiDarkStatusBarIcon(Window window, boolean dark) {
        if (!RomUtils.isXiaomi()) {
            return false;
        }
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The dark-mode flag value comes from a hidden class found by name, and the
                // window's class must expose setExtraFlags(int, int).
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Both calls pass the flag as the second argument; the first argument is the flag
                // to set it, or 0 to clear it.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // Set before the visibility calls, so if they throw, the method still returns true
                // after logging.
                result = true;
                // The dark branch adds LAYOUT_FULLSCREEN, so content draws under the bar; the
                // light branch replaces all system UI flags with VISIBLE.
                if (dark) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int setStatusBarDarkMode(Activity activity) {
        // The result codes match applyStatusBarMode: 1 for Xiaomi, 2 for Meizu and 3 for the
        // standard flag.
        int type = 1;
        if (setMiuiDarkStatusBarIcon(activity.getWindow(), true)) {
            type = 1;
            return type;
        }

        if (setMeizuDarkStatusBarIcon(activity.getWindow(), true)) {
            type = 2;
            return type;
        }

        // Fallback for any other ROM; it replaces all current system UI flags with these two.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        type = 3;
        return type;
    }


    /**
     * Expects a code from setStatusBarDarkMode, so the probe runs once and later calls skip it;
     * any other mode value does nothing. Unlike the probe, a failing vendor path here does not
     * fall back to the standard flag.
     */
    public static void applyStatusBarMode(Activity activity, int mode) {
        if (mode == 1) {
            setMiuiDarkStatusBarIcon(activity.getWindow(), true);
            return;
        }

        if (mode == 2) {
            setMeizuDarkStatusBarIcon(activity.getWindow(), true);
            return;
        }

        if (mode == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            return;
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {

        // When the ROM name is alps, compared ignoring case, the method returns 0 without any
        // lookup.
        if ("alps".equalsIgnoreCase(RomUtils.getRomInfo().getName())) return 0;

        int result = 0;
        // Looks up the platform's own status_bar_height dimension; an id of 0 means it was not
        // found, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor2(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** The mode pair under its other names; see {@link #setStatusBarDarkMode} and {@link #applyStatusBarMode}. */
    public static int getStatusBarMode(Activity activity) {
        return setStatusBarDarkMode(activity);
    }

    /**
     * Like the other getters here, this changes the window: the probe applies dark icons while it
     * detects the path.
     */
    public static int detectStatusBarMode(Activity activity) {
        return setStatusBarDarkMode(activity);
    }

    public static int getStatusBar(Activity activity) {
        return setStatusBarDarkMode(activity);
    }

    public static void setStatusBarMode(Activity activity, int mode) {
        applyStatusBarMode(activity, mode);
    }

    public static void setStatusBar(Activity activity, int mode) {
        applyStatusBarMode(activity, mode);
    }

    public static int getStatusBarColor(Activity activity) {
        return activity.getWindow().getStatusBarColor();
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor2(activity, color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor2(activity, color);
    }

    /**
     * Light mode gives dark status bar icons for a light bar (as setStatusBarDarkMode); otherwise the
     * standard light-bar flag is cleared, so the icons are light again.
     */
    public static void setLightMode(Activity activity, boolean light) {
        // The light case runs the full probe, so vendor flags may be set as well; the other case
        // only clears the standard bit and keeps every other system UI flag.
        if (light) {
            setStatusBarDarkMode(activity);
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Moves a view that sits under a transparent status bar down by the bar's height: the height
     * goes to its top padding and, when the view has a fixed height, to that height too.
     */
    public static void adjustViewForStatusBar(View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(view.getContext());
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative and a zero height is skipped, so only a fixed
        // pixel height grows. For example, a height of 150 with a 63 px bar becomes 213, and a top
        // padding of 0 becomes 63.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        // Each call adds the bar height again to the padding and to any fixed height, so a second
        // call shifts the view twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
