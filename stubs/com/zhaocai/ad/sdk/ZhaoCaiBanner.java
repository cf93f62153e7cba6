package com.zhaocai.ad.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Zhaocai ad SDK's banner, which no registry serves: a load reaches no ad server and tells the
 * listeners, on the main thread, that it failed with no ad; the container stays empty.
 */
public class ZhaoCaiBanner {
    /** The error code of the stand-in's loads: no ad SDK here, so no ad. */
    public static final int NO_AD = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ZhaoCaiBannerListener> listeners = new ArrayList<>();

    public ZhaoCaiBanner(ViewGroup container, AdConfiguration configuration) {
    }

    public void addListener(ZhaoCaiBannerListener listener) {
        listeners.add(listener);
    }

    public void loadAd() {
        mainHandler.post(() -> {
            for (ZhaoCaiBannerListener listener : new ArrayList<>(listeners)) {
                listener.onFailed(NO_AD, "no ad: the Zhaocai ad SDK is a stand-in");
            }
        });
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
