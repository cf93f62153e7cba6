package com.ralbetec.jalnoren.core.service.analysis;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.analysis.AnalysisReporter;

import java.util.HashMap;
import java.util.Map;

import common.KeyValueStore;

/**
 * The screens' analytics calls. Each call goes to the app's analytics ({@link AnalysisReporter}) as an
 * event named after the call, with its arguments as "arg0", "arg1", ... (text as it is, other values as
 * JSON); page calls are events too.
 */
public final class AnalysisManager {

    private static final AnalysisManager INSTANCE = new AnalysisManager();

    private AnalysisManager() {
    }

    public static AnalysisManager getInstance() {
        return INSTANCE;
    }

    /** Sends one event with the arguments as its parameters. */
    public static void send(String event, Object... args) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; args != null && i < args.length; i++) {
            Object arg = args[i];
            if (arg != null) {
                params.put("arg" + i, arg instanceof CharSequence || arg instanceof Number || arg instanceof Boolean
                        ? String.valueOf(arg) : GsonUtils.toJson(arg));
            }
        }
        AnalysisReporter.getInstance().sendAnalyticsEvent(event, params);
    }

    public void onEvent(Object... args) {
        send("onEvent", args);
    }

    public void recordEvent(Object... args) {
        send("recordEvent", args);
    }

    public void trackEvent(Object... args) {
        send("trackEvent", args);
    }

    public void onPageStart(String page) {
        send("onPageStart", page);
    }

    public void onPageEnd(String page) {
        send("onPageEnd", page);
    }

    public void recordPageStart(String page) {
        onPageStart(page);
    }

    public void recordPageEnd(String page) {
        onPageEnd(page);
    }

    /** The user's analytics properties; "group" is the user group that was stored, "" when none was. */
    public Map<String, Object> getUserProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("group", KeyValueStore.getInstance("analysis_user").getString("group", ""));
        return properties;
    }
}
