package com.igexin.sdk;

import android.content.Context;

import logging.Logger2;

/**
 * Stand-in for the GeTui push SDK's manager (the SDK is not served; its push service is not rebuilt).
 * There is no push service on this machine: initialising registers nothing and delivers nothing, and a
 * message receipt cannot be sent (answers false).
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Logger2.d("GTPush", "initialize: no push service here, nothing registers");
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
