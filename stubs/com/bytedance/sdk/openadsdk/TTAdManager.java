package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ByteDance (TT) ad SDK's manager (the SDK is not served): set up with the app's id and
 * name on the ad platform, it hands out loaders that load no ad.
 */
public class TTAdManager {
    private final String appId;
    private final String appName;

    public TTAdManager(Context context, String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
