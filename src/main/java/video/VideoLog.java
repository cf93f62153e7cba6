/*
 * A static logging switch: both methods write info-level logs only while debugEnabled is true, and
 * it starts false.
 */
package video;

import android.util.Log;

public class VideoLog {
    public static boolean debugEnabled = false;

    public static void logDebug(String message) {
        if (debugEnabled)
            Log.i("BBVideo", message);
    }

    public static void logWithTag(String tag, String message) {
        if (debugEnabled)
            Log.i(tag, message);
    }
}
