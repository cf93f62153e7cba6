package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.ralbetec.jalnoren.android.sharjah.SharjahSDK;
import com.ralbetec.jalnoren.android.sharjah.entry.EventArgsEntry;
import com.ralbetec.jalnoren.android.sharjah.entry.UserBehaviorEntry;

import java.util.Map;

import logging.Logger2;

/**
 * The app's entry to the Sharjah analytics platform (SharjahSDK, started by the app's set-up once the user
 * has agreed): an event is recorded as a behaviour of the current session, which the SDK's upload worker
 * sends to the analytics host; a login change starts a new session. Before the SDK is started (no consent
 * yet) an event is only logged (tag "sharjah").
 */
public final class SharjahAssistHelper {
    private static final String TAG = "sharjah";

    private SharjahAssistHelper() {
    }

    public static void eventPot(String eventName, Map<String, String> params) {
        Logger2.d(TAG, "event " + eventName + " " + params);
        SharjahSDK sdk = SharjahSDK.getInstance();
        if (!sdk.isStartup()) {
            return;
        }
        UserBehaviorEntry behavior = new UserBehaviorEntry();
        behavior.setSessionID(sdk.getCurrentSessionId());
        behavior.setEventCode(eventName);
        EventArgsEntry args = new EventArgsEntry();
        args.setArgs(params);
        behavior.setEventArg(args);
        behavior.setCreateDate(System.currentTimeMillis());
        sdk.getBusinessAnalytics().getRecorder().record(behavior, "event_type_normal");
    }

    /** The account now logged in (all zero / empty after logout): the platform starts a new session. */
    public static void loginAction(long accountId, String loginSignature, int vipType, long vipStartTime, long vipEndTime) {
        Logger2.d(TAG, "login account=" + accountId + " vipType=" + vipType + " vip=" + vipStartTime + ".." + vipEndTime);
        if (SharjahSDK.getInstance().isStartup()) {
            SharjahSDK.getInstance().accountLoginStatusChange();
        }
    }

    /** JSON of the device information registered with the platform; "" when none is. */
    public static String getDeviceInitInfo() {
        return SharjahSDK.getInstance().getDeviceInitInfo();
    }

    /** Ends the analytics session (the app is leaving). */
    public static void analyticsTerminate(Context context) {
        Logger2.d(TAG, "session end");
        if (SharjahSDK.getInstance().isStartup()) {
            SharjahSDK.getInstance().analyticsTerminate();
        }
    }
}
