package com.ralbetec.android.analysis.helper;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry to the Aiolos analytics SDK: coded events with up to two values, timed events,
 * page activations and the user's tags.
 */
public final class AiolosAssistHelper {
    static final String EVENT_VIEW_ACTIVATING = "view_activating";
    static final String EVENT_USER_TAG = "user_tag";

    private AiolosAssistHelper() {
    }

    public static void eventPot(String eventId, String module) {
        eventPot(eventId, null, null, module);
    }

    public static void eventPot(String eventId, String value, String module) {
        eventPot(eventId, value, null, module);
    }

    /** A null value is left out. */
    public static void eventPot(String eventId, String value1, String value2, String module) {
        Map<String, String> params = new HashMap<>();
        params.put("module", module);
        if (value1 != null) {
            params.put("value1", value1);
        }
        if (value2 != null) {
            params.put("value2", value2);
        }
        AiolosManager.getInstance().onEvent(eventId, params);
    }

    /** Ends a timed event started with Aiolos.startEvent; its duration is recorded. */
    public static void endEvent(String eventId) {
        Aiolos.getInstance().endEvent(eventId);
    }

    public static void viewActivating(String screenName) {
        viewActivating(screenName, null);
    }

    /** A screen became active; paramsJson describes what it shows (may be null). */
    public static void viewActivating(String screenName, String paramsJson) {
        Map<String, String> params = new HashMap<>();
        params.put("screen", screenName);
        if (paramsJson != null) {
            params.put("params", paramsJson);
        }
        AiolosManager.getInstance().onEvent(EVENT_VIEW_ACTIVATING, params);
    }

    /** The user's age (in seconds), sex and further tags. */
    public static void updateUserTag(long age, String sex, Map<String, String> tags) {
        Map<String, String> params = new HashMap<>(tags);
        params.put("age", String.valueOf(age));
        params.put("sex", sex);
        AiolosManager.getInstance().onEvent(EVENT_USER_TAG, params);
    }
}
