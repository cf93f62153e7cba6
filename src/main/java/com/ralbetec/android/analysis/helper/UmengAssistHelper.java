/*
 * Static wrappers over MobclickAgent. The event methods take their context from AppContextHolder,
 * so AppContextHolder.init must have run before any event is sent. The page and session methods
 * pass their arguments straight through.
 */
package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.ralbetec.android.base.AppContextHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** The app's entry to Umeng analytics (MobclickAgent): events, pages and sessions. */
public final class UmengAssistHelper {
    private UmengAssistHelper() {
    }

    public static void eventPot(String eventId, String label) {
        MobclickAgent.onEvent(AppContextHolder.getContext(), eventId, label);
    }

    /** An event with one attribute: key = value. */
    public static void eventPot(String eventId, String key, String value) {
        // Wraps one attribute in a one-entry map so it goes through the map overload; for example,
        // ("share", "channel", "qq") sends {channel=qq}.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        eventPot(eventId, params);
    }

    public static void eventPot(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(AppContextHolder.getContext(), eventId, params);
    }

    /**
     * Pair each call with onPageEnd using the same page name.
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
