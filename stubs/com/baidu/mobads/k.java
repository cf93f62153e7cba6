package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad SDK's splash listener (the SDK is not served; named as the wrappers call it).
 */
public interface k {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
