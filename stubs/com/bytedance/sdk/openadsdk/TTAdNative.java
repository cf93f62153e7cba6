package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the ByteDance (TT) ad SDK's ad loader, which no registry serves: every load reaches no ad
 * server and reports an error ({@link #NO_AD}) to its listener on the main thread.
 */
public class TTAdNative {
    /** The error code of the stand-in's loads: no ad SDK here, so no ad. */
    public static final int NO_AD = -1;
    private static final String NO_AD_MESSAGE = "no ad: the TT ad SDK is a stand-in";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        mainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }
}
