/*
 * Writes a message through android.util.Log at a numeric level. Long text is split into
 * consecutive 4000-character pieces, each written as a separate entry with the same tag and level.
 */
package app.logging;

import android.util.Log;

public class LogWriter {

    /**
     * Writes a message in chunks of at most 4000 characters using android.util.Log.
     *
     * @param logType     Level 1 (verbose) to 6 (assert).
     * @param tag         The tag.
     * @param msg         The message.
     */
    public static void writeChunked(int logType, String tag, String msg) {
        // 直接使用Log.x输出日志
        int length = msg.length();
        // Example: 9000 characters give countOfSub 2, so the loop writes 0–4000 and 4000–8000 and
        // the tail writes 8000–9000. At exactly 8000 characters the tail is an empty string, and
        // it is still logged.
        int countOfSub = length / 4000;
        if (countOfSub > 0) {
            int index = 0;
            for (int i = 0; i < countOfSub; i++) {
                writeByLevel(logType, tag, msg.substring(index, index + 4000));
                index += 4000;
            }
            writeByLevel(logType, tag, msg.substring(index, length));
        } else {
            writeByLevel(logType, tag, msg);
        }
    }

    /**
     * A level outside 1 to 6 matches no case, so nothing is written.
     */
    private static void writeByLevel(int logType, String TAG, String msg) {
        switch (logType) {
            case 1:
                Log.v(TAG, msg);
                break;
            case 2:
                Log.d(TAG, msg);
                break;
            case 3:
                Log.i(TAG, msg);
                break;
            case 4:
                Log.w(TAG, msg);
                break;
            case 5:
                Log.e(TAG, msg);
                break;
            case 6:
                Log.wtf(TAG, msg);
                break;
        }
    }
}
