/*
 * Forwards activity lifecycle and page-tracking calls to MobclickAgent, and sends every accepted
 * event to both MobclickAgent and the AnalyticsReporter singleton. Each event overload drops the
 * call when the key is null or empty, so neither sink sees it. The overloads build a single-entry
 * map where needed; when no map or duration applies, they pass null and 0 to the reporter.
 */
package com.ralbetec.jalnoren.android.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalysisServiceImpl implements AnalysisService {

    /**
     * Does nothing here, so any MobclickAgent setup has to happen elsewhere before these calls.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void onResume(Context con) {

        MobclickAgent.onResume(con);

    }

    @Override
    public void onPause(Context con) {

        MobclickAgent.onPause(con);
    }

    @Override
    public void onPageStart(String PageName) {
        MobclickAgent.onPageStart(PageName);

    }

    @Override
    public void onPageEnd(String PageName) {

        MobclickAgent.onPageEnd(PageName);
    }

    @Override
    public void umengEvent(Context context, String key) {
        if (TextUtils.isEmpty(key)){
            return;
        }
        MobclickAgent.onEvent(context, key);
        // No attributes and no duration, so the reporter gets a null map and 0.
        AnalyticsReporter.getInstance().reportEvent(context, key, null, 0);
    }

    @Override
    public void umengEvent(Context context, String key, String value) {
        if (TextUtils.isEmpty(key)){
            return;
        }
        MobclickAgent.onEvent(context, key, value);
        Map<String, String> params = new HashMap<>();
        // The value becomes the map key, with "1" as its value; for example, value "share" is
        // reported as {share=1}.
        params.put(value, "1");
        AnalyticsReporter.getInstance().reportEvent(context, key, params, 0);
    }

    @Override
    public void umengEvent(Context context, String key, String attributetype, String attributevalue) {
        if (TextUtils.isEmpty(key)){
            return;
        }
        // Unlike the five-argument overload, an empty attribute name or value drops the event from
        // both sinks entirely.
        if (!TextUtils.isEmpty(attributetype) && !TextUtils.isEmpty(attributevalue)){
            Map<String, String> map = new HashMap<>();
            map.put(attributetype, attributevalue);
            MobclickAgent.onEvent(context, key, map);
            AnalyticsReporter.getInstance().reportEvent(context, key, map, 0);
        }
    }

    @Override
    public void umengEvent(Context context, String key, Map<String, String> extras) {
        if (TextUtils.isEmpty(key)){
            return;
        }
        // extras is not checked, and the same map instance is handed to both sinks.
        MobclickAgent.onEvent(context, key, extras);
        AnalyticsReporter.getInstance().reportEvent(context, key, extras, 0);
    }

    @Override
    public void umengEvent(Context context, String key, String attributetype, String attributevalue, int duration) {
        if (TextUtils.isEmpty(key)){
            return;
        }
        // If either attribute is missing, the event is still recorded with a null map but keeps
        // its duration.
        if (TextUtils.isEmpty(attributetype) || TextUtils.isEmpty(attributevalue)){
            MobclickAgent.onEventValue(context, key, null, duration);
            AnalyticsReporter.getInstance().reportEvent(context, key, null, duration);
        }else {
            Map<String, String> map = new HashMap<>();
            map.put(attributetype, attributevalue);
            MobclickAgent.onEventValue(context, key, map, duration);
            AnalyticsReporter.getInstance().reportEvent(context, key, map, duration);
        }
    }

}
