package com.zhaocai.ad.sdk;

import android.content.Context;

/**
 * Stand-in for the Zhaocai ad SDK's set-up (the SDK is not served): it keeps the app id and where the ad
 * logo goes.
 */
public enum ZhaoCaiSDK {
    INSTANCE;

    private String appId;
    private int adLogoLocation;

    public ZhaoCaiSDK setAppId(Context context, String appId) {
        this.appId = appId;
        return this;
    }

    public ZhaoCaiSDK setAdLogoLocation(int location) {
        this.adLogoLocation = location;
        return this;
    }
}
