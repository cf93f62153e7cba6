package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the ByteDance (TT) ad SDK's splash ad (the SDK is not served). The stand-in SDK never
 * loads one.
 */
public interface TTSplashAd {
    View getSplashView();

    void setNotAllowSdkCountdown();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
