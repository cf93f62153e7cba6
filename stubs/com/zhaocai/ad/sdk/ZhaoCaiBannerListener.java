package com.zhaocai.ad.sdk;

/**
 * Stand-in for the Zhaocai ad SDK's banner listener (the SDK is not served).
 */
public interface ZhaoCaiBannerListener {
    void onAdReady();

    void onAdShown();

    void onAdClick();

    void onFailed(int code, String msg);
}
