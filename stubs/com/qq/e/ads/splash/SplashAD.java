package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's splash ad, which no registry serves: creating it starts a load that
 * reaches no ad server and tells the listener, on the main thread, that there is no ad.
 */
public class SplashAD {
    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String placeId,
                    SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.stubNoAd()));
    }
}
