/*
 * Decides whether the device is a tablet and caches the answer in a static field. A model found in
 * TABLET_MODELS or NON_TABLET_MODELS settles it. Otherwise a screen layout of large or bigger
 * decides. A null context or missing configuration returns false without touching the cache.
 */
package app.toast;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;

public class TabletUtils {

    public static final String[] TABLET_MODELS = {"BAH3-W59", "BZT3-W09", "SCMR-W09", "BAH2-AL10",
            "JDN2-AL50", "AGM3-W09HN", "AGS2-AL00HN", "tablePC", "iPlay30", "VRD-AL09"};
    public static final String[] NON_TABLET_MODELS = {"L78011", "V1813BT"};
    /**
     * Null until a decision is cached; later calls return it without reading the screen layout.
     */
    private static Boolean cachedIsTablet;

    public static boolean isTablet(Context context) {

        if (context == null) {
            return false;
        }
        if (context.getResources() == null || context.getResources().getConfiguration() == null) {
            return false;
        }

        if (cachedIsTablet == null) {
            // Layout sizes large and xlarge count as tablet, since both are at or above
            // SCREENLAYOUT_SIZE_LARGE.
            boolean isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            String model = Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                // An empty model returns the screen-based answer without caching it, so later
                // calls compute it again.
                return isTablet;
            }
            // The model lists take precedence over screen size.
            if (Arrays.asList(TABLET_MODELS).contains(model)) {
                cachedIsTablet = true;
                return true;
            } else if (Arrays.asList(NON_TABLET_MODELS).contains(model)) {
                cachedIsTablet = false;
                return false;
            } else {
                cachedIsTablet = isTablet;
            }
        }
        return cachedIsTablet;
    }
}
