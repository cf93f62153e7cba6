/*
 * Serves JS calls to the exception report service. A reportExceptionMessage call has its JSON
 * params turned into a message, a detail and an optional string map, which are passed to the
 * ExceptionReporter. If parsing fails, the failure itself is reported along with the raw params.
 * Every call, whatever the method name, ends with callback.replyWith(null), so the JS side gets
 * one reply. onDestroy drops the reporter reference.
 */
package app.webframework;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误上报
 */
@SuppressWarnings({"JavadocReference", "ConstantConditions"})
class ReportExceptionHandler implements ServiceHandler {

    private ExceptionReporter reporter;

    ReportExceptionHandler(ExceptionReporter reporter) {
        this.reporter = reporter;
    }

    // Each value is cast to String, so a number or nested object in extraInfo throws
    // ClassCastException. onMethodCall catches that as a parse failure.
    private Map<String, String> toStringMap(JSONObject obj) throws JSONException {
        Map<String, String> map = new HashMap<>();
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String key = it.next();
            String value = (String) obj.get(key);
            map.put(key, value);
        }
        return map;
    }

    @Override
    public void onMethodCall(String method, String params, JsCallback callback) {
        /**
         * JS侧提供的方法
         * reportExceptionMessage---上报异常消息
         * @param obj.detail 异常详细说明，比如出错的数据
         * @param obj.message 异常消息
         * @param obj.extraInfo 额外数据
         */
        if ("reportExceptionMessage".equals(method)) {
            try {
                JSONObject obj = new JSONObject(params);
                // The message key is required and getString throws without it; detail falls back
                // to an empty string.
                String message = obj.getString("message");
                String detail = obj.optString("detail", "");
                JSONObject extraInfoObj = obj.optJSONObject("extraInfo");
                // Stays null when extraInfo is absent or is not a JSON object, and is passed to
                // the reporter as null.
                Map<String, String> extraInfo = null;
                if (extraInfoObj != null) {
                    extraInfo = toStringMap(extraInfoObj);
                }

                reporter.reportExceptionMessage(message, detail, extraInfo);
            } catch (Exception e) {
                e.printStackTrace();
                Map<String, String> extraInfo = new HashMap<>();
                extraInfo.put("params", params);
                reporter.reportExceptionMessage("H5异常数据解析失败", e.toString(), extraInfo);
            }
        }
        // Replies even for unknown method names and after a failed parse, so the callback is
        // always invoked once.
        callback.replyWith(null);
    }

    @Override
    public void onDestroy() {
        reporter = null;
    }

}
