package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the Baidu ad SDK's splash ad (the SDK is not served; named as the wrappers call it): making
 * one starts a load that reaches no ad server and tells the listener, on the main thread, that it failed;
 * a() stops it, a(context, appId) sets the SDK up.
 */
public class j {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public j(Context context, ViewGroup container, k listener, String placeId, boolean canClick) {
        mainHandler.post(() -> listener.onAdFailed("no ad: the Baidu ad SDK is a stand-in"));
    }

    public static void a(Context context, String appId) {
    }

    public void a() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
