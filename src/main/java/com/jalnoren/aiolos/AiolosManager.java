package com.jalnoren.aiolos;

import com.jalnoren.aiolos.util.LogUtil;

import java.util.Map;

/**
 * Records Aiolos events. There is no collection server here, so a recorded event goes to the
 * SDK log (LogUtil, shown when AppConfig.logEnabled is set), tagged with the current account.
 */
public class AiolosManager {
    private static final AiolosManager INSTANCE = new AiolosManager();

    private AiolosManager() {
    }

    public static AiolosManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, Map<String, String> params) {
        LogUtil.info("event " + eventId + " account=" + AppConfig.accountId + " params=" + params);
    }
}
