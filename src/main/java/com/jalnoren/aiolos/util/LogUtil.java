package com.jalnoren.aiolos.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.aiolos.AppConfig;

/**
 * Writes messages to logcat at debug, info or error level, under a default tag or a caller's tag.
 * Every level method goes through logIfEnabled, which drops the message when AppConfig.logEnabled
 * is off or the message is empty. printError and showToast write even when logging is off. Long
 * messages are split into pieces so each logcat call stays short.
 */
public class LogUtil {

    /**
     * Debug
     */
    public static void debug(String msg) {
        logIfEnabled("d", "【jalnoren-aiolos】", msg);
    }

    public static void info(String msg) {
        logIfEnabled("i", "【jalnoren-aiolos】", msg);
    }

    public static void error(String msg) {
        logIfEnabled("e", "【jalnoren-aiolos】", msg);
    }

    public static void debugTag(String tag, String msg) {
        // An empty tag falls back to the default-tag method at the same level.
        if (TextUtils.isEmpty(tag)) {
            debug(msg);
            return;
        }
        logIfEnabled("d", tag, msg);
    }


    public static void infoTag(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            info(msg);
            return;
        }
        logIfEnabled("i", tag, msg);
    }

    public static void errorTag(String tag, String msg) {
        if (TextUtils.isEmpty(tag)) {
            error(msg);
            return;
        }
        logIfEnabled("e", tag, msg);
    }

    /**
     * 显示提示文本
     */
    public static void showToast(Context context, String msg) {
        // The message is logged at error level regardless of AppConfig.logEnabled, then shown as a
        // long toast.
        printError(msg);
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * 打印日志（大数据会被裁切，拼接显示）
     */
    private static void printChunked(String level, String tag, String msg) {
        int maxLogStringLen = 3500;
        // The message is trimmed once, then cut into 3500-character pieces. Example: 8000
        // characters log as 0–3500, 3500–7000 and 7000–8000.
        for (int i = 0, msgLen = (msg = msg.trim()).length(); i < msgLen; i += maxLogStringLen) {
            String logString = msgLen <= i + maxLogStringLen ? msg.substring(i) : msg.substring(i, i + maxLogStringLen);
            switch (level) {
                case "w":
                    Log.w(tag, logString.trim());
                    break;
                case "i":
                    Log.i(tag, logString.trim());
                    break;
                case "d":
                    Log.d(tag, logString.trim());
                    break;
                // Any level other than "w", "i" or "d" is logged as an error.
                default:
                    Log.e(tag, logString.trim());
                    break;
            }

        }
    }

    private static void logIfEnabled(String level, String tag, String msg) {
        if (!AppConfig.logEnabled || TextUtils.isEmpty(msg)) {
            return;
        }
        printChunked(level, tag, msg);
    }

    public static void printError(String msg) {
        printChunked("e", "【jalnoren-aiolos】", msg);
    }
}
