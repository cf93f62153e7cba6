/*
 * Reads resources through the application context from AppContextHolder and turns failures into
 * defaults: 0 for colors and int fields, null for drawables and an empty string for text. Callers
 * cannot tell a failure from a real 0 or empty value.
 */
package app.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import com.ralbetec.android.base.AppContextHolder;

public class ResourceUtils {

    public static int getStaticIntField(Class clazz, String fieldName) {
        try {
            // Reads a public static int by name; for a static field the argument to getInt is
            // ignored. A missing or inaccessible field gives 0, but a non-int or non-static field
            // still throws IllegalArgumentException.
            return clazz.getField(fieldName).getInt(fieldName);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    public static int getColorCompat(@ColorRes int colorRes) {
        try {
            return ResourcesCompat.getColor(getAppContext().getResources(), colorRes, null);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Context getAppContext() {
        return AppContextHolder.getContext();
    }

    public static Drawable getDrawableCompat(@DrawableRes int drawableRes) {
        try {
            return ResourcesCompat.getDrawable(getAppContext().getResources(), drawableRes, null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringSafe(@StringRes int stringRes) {
        try {
            return getAppContext().getString(stringRes);
        } catch (Exception e) {
            return "";
        }
    }
}
