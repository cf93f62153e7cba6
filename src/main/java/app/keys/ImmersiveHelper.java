package app.keys;

import android.app.Activity;
import android.view.Window;

/**
 * Colours of the system bars of an activity's window.
 */
public final class ImmersiveHelper {

    private ImmersiveHelper() {
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity == null ? null : activity.getWindow();
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }
}
