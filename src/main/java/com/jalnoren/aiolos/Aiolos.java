package com.jalnoren.aiolos;

import android.os.SystemClock;

import com.jalnoren.aiolos.util.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point of the Aiolos analytics SDK: page lifecycle callbacks (by activity class name),
 * timed events and plain events. A page's stay time runs from onResume to onPause; a timed event
 * runs from startEvent to endEvent (or to onExit). Each finished measurement is handed to
 * {@link AiolosManager} as an event.
 */
public class Aiolos {
    static final String EVENT_PAGE_STAY = "page_stay";

    private static final Aiolos INSTANCE = new Aiolos();

    private final Map<String, Long> resumedPages = new HashMap<>();
    private final Map<String, Long> runningEvents = new LinkedHashMap<>();

    private Aiolos() {
    }

    public static Aiolos getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreate(String page) {
        LogUtil.debug("page create: " + page);
    }

    public synchronized void onStart(String page) {
        LogUtil.debug("page start: " + page);
    }

    public synchronized void onResume(String page) {
        resumedPages.put(page, SystemClock.elapsedRealtime());
    }

    /**
     * Ends the page's stay; a pause without a resume records nothing.
     */
    public synchronized void onPause(String page) {
        Long resumedAt = resumedPages.remove(page);
        if (resumedAt == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("duration", String.valueOf(SystemClock.elapsedRealtime() - resumedAt));
        AiolosManager.getInstance().onEvent(EVENT_PAGE_STAY, params);
    }

    public synchronized void onStop(String page) {
        LogUtil.debug("page stop: " + page);
    }

    public synchronized void onDestory(String page) {
        LogUtil.debug("page destroy: " + page);
    }

    /**
     * Starts timing an event. With restart false an event that is already running keeps its
     * start time.
     */
    public synchronized void startEvent(String eventId, boolean restart) {
        if (restart || !runningEvents.containsKey(eventId)) {
            runningEvents.put(eventId, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Ends a timed event and records its duration; an event that was not started records nothing.
     */
    public synchronized void endEvent(String eventId) {
        Long startedAt = runningEvents.remove(eventId);
        if (startedAt == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(SystemClock.elapsedRealtime() - startedAt));
        AiolosManager.getInstance().onEvent(eventId, params);
    }

    /**
     * The app is leaving: every running timed event ends now and page stays are dropped.
     */
    public synchronized void onExit() {
        for (String eventId : runningEvents.keySet().toArray(new String[0])) {
            endEvent(eventId);
        }
        resumedPages.clear();
    }
}
