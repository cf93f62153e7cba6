/*
 * Pretty-prints a JSON string with four-space indentation and writes it to the debug log. The
 * output is framed by LogBorder lines and preceded by a caller header line.
 */
package app.logging;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {

    /**
     * 格式化打印json
     */
    public static void logJson(String tag, String message, String headString) {
        // Text that is neither an object nor an array, or that fails to parse, is logged unchanged
        // because the JSONException is swallowed.
        try {
            if (message.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(message);
                message = jsonObject.toString(4);
            } else if (message.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(message);
                message = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            // 忽略
        }
        LogBorder.printBorder(tag, true);
        // 打印日志头部信息
        message = headString + LogUtils2.LINE_SEPARATOR + message;
        // Splitting after indentation gives each JSON line its own Log.d entry, each starting with
        // the border prefix.
        String[] lines = message.split(LogUtils2.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        LogBorder.printBorder(tag, false);
    }
}
