package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling of an activity's window.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * With transparent set, the status bar is drawn transparent and the content is laid out
     * under it; otherwise the content is laid out below the bar again. Other system UI flags,
     * such as the light status bar flag, are kept.
     */
    public static void setTransparent(Activity activity, boolean transparent) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (transparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | layoutFlags);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~layoutFlags);
        }
    }
}
