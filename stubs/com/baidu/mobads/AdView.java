package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu ad SDK's banner view, which no registry serves: it loads once made, reaches no ad
 * server and tells its listener, on the main thread, that it failed; the view stays empty.
 */
public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;

    public AdView(Context context, String placeId) {
        super(context);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdFailed("no ad: the Baidu ad SDK is a stand-in");
            }
        });
    }

    public static void setAppSid(Context context, String appId) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
