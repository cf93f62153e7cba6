// Stand-in for XPopup 2.x (com.lxj.xpopup, not served here): screen measures for popups.
package com.lxj.xpopup.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class XPopupUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the activity of context shows a navigation bar (its window insets have one). */
    public static boolean isNavBarVisible(Context context) {
        Activity activity = activity(context);
        if (activity == null) return false;
        View decor = activity.getWindow().getDecorView();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decor);
        return insets != null && insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0;
    }

    public static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
