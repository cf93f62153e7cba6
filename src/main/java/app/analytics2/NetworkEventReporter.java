/*
 * Reports one MQTT event's outcome to the analytics service resolved through ARouter, as up to
 * three submissions: one map keyed by SourceType.SHARJAH, then one or two keyed by
 * SourceType.AIOLOS. The response time, in milliseconds, becomes a range label through
 * formatResponseTime before any map is built. It is added only when it is positive.
 */
package app.analytics2;

import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.source.ResultSubmitter;
import app.source.SourceType;

public class NetworkEventReporter {
    public static void reportMqttEvent(String eventId, String result, long responseTime) {
        Object route = ARouter.getInstance().build("/analytics/service").navigation();
        // When the route does not resolve to a ResultSubmitter, including a null result, nothing
        // is reported at all.
        if (!(route instanceof ResultSubmitter)) {
            return;
        }
        // The label is computed even for zero or negative times, but it is only used behind the
        // responseTime > 0 checks below.
        String timeStr = formatResponseTime(responseTime);
        ResultSubmitter ywCounter = (ResultSubmitter) route;

        HashMap<String, String> sharjahMap = new HashMap<>();
        sharjahMap.put("Type", "MQTT");
        sharjahMap.put("EventID", eventId);
        sharjahMap.put("Result", result);
        if (responseTime > 0) {
            sharjahMap.put("ResponseTime", timeStr);
        }
        // Each SparseArray holds a single entry keyed by the integer source type, so each submit
        // call targets exactly one source.
        SparseArray<HashMap<String, String>> paramSharjah = new SparseArray<>();
        paramSharjah.put(SourceType.SHARJAH.getType(), sharjahMap);
        ywCounter.submit("通信效率-应用与设备通信效率", "", paramSharjah);


        LinkedHashMap<String, String> aiolosMap = new LinkedHashMap<>();
        aiolosMap.put("通信方式_协议事件", "MQTT_" + eventId);
        aiolosMap.put("通信结果", result);
        SparseArray<HashMap<String, String>> paramAiolos = new SparseArray<>();
        paramAiolos.put(SourceType.AIOLOS.getType(), aiolosMap);
        // The result goes out as its own submission; the response time is sent separately below,
        // and only when positive.
        ywCounter.submit("", "E93008044_E733_4881_B51D_DF49FBB19208", paramAiolos);

        if (responseTime > 0) {
            LinkedHashMap<String, String> aiolosMap2 = new LinkedHashMap<>();
            aiolosMap2.put("通信方式_协议事件", "MQTT_" + eventId);
            aiolosMap2.put("响应时长", timeStr);
            SparseArray<HashMap<String, String>> paramAiolos2 = new SparseArray<>();
            paramAiolos2.put(SourceType.AIOLOS.getType(), aiolosMap2);
            ywCounter.submit("", "ED0E035AD_7FDD_40FB_973E_55DE1D5018D1", paramAiolos2);
        }
    }

    /**
     * Tests thresholds from the largest down and takes the first match, so each upper bound is
     * inclusive. For example, 8000 ms is not above 8000 and gives 5s<T≤8s, while 8001 ms gives
     * 8s<T≤10s. Zero or negative input gives T≤3s.
     */
    private static String formatResponseTime(long responseTime) {
        //T>30s、20<T≤30s、15<T≤20s、10<T≤15s、8s<T≤10s、5s<T≤8s、3s<T≤5s、T≤3s
        String timeStr = "T\u22643s";
        if (responseTime > 30 * 1000) {
            timeStr = "T>30s";
        } else if (responseTime > 20 * 1000) {
            timeStr = "20s<T\u226430s";
        } else if (responseTime > 15 * 1000) {
            timeStr = "15s<T\u226420s";
        } else if (responseTime > 10 * 1000) {
            timeStr = "10s<T\u226415s";
        } else if (responseTime > 8 * 1000) {
            timeStr = "8s<T\u226410s";
        } else if (responseTime > 5 * 1000) {
            timeStr = "5s<T\u22648s";
        } else if (responseTime > 3 * 1000) {
            timeStr = "3s<T\u22645s";
        }
        return timeStr;
    }

}
