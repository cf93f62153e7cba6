/*
 * Keeps static flags for the privacy layer and a cached foreground state. isAppInBackground
 * refreshes that state from AppUtils when more time than CHECK_INTERVAL_MS has passed since
 * lastCheckTimeMs.
 */
package app.privacy;

import android.util.Log;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.AppUtils;

//隐私合规
public class PrivacyAsmProxy {
    private static long CHECK_INTERVAL_MS = 400;
    private static long lastCheckTimeMs = 0;
    /**
     * Starts true, so background reads false until a refresh runs.
     */
    private static boolean appInForeground = true;

    public static boolean debugLogEnabled;
    public static boolean sdkEnabled;
    public static String sdkTag;
    public static boolean sdkReady;
    public static String sdkChannel;
    public static boolean sdkInitialized;
    public static byte[] sdkConfigBytes;
    public static boolean sdkDebugMode;
    public static String sdkVersionName;
    public static boolean sdkReported;
    public static String sdkUserId;

    public static boolean isAppInBackground() {
        if (System.currentTimeMillis() - lastCheckTimeMs > CHECK_INTERVAL_MS) {
            logDebug("isAppOnBackground", "------> 1");
            appInForeground = AppUtils.isAppOnForeground(AppContextHolder.getContext());
        }
        logDebug("isAppOnBackground", "------> 2");
        return !appInForeground;
    }

    public static void logDebug(String tag, String msg) {
        if (!debugLogEnabled) {
            return;
        }
        // Logged at error level under a fixed tag, with tag and msg joined with no separator.
        Log.e("PrivacyAsmProxy",  tag + msg);
    }
}
