package com.baidu.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's native ad loader (the SDK is not served; its build names its classes and
 * members with letters, and the wrappers call them so): a(context, appId) sets the SDK up, a(parameters) loads,
 * which reaches no ad server and tells the listener, on the main thread, that there is no ad; a() stops it.
 */
public class a_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private a_3 listener;

    public a_2(Context context, String placeId, a_3 listener) {
        this.listener = listener;
    }

    public static void a(Context context, String appId) {
    }

    public void a(f parameters) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onNativeFail(d_2.NO_AD);
            }
        });
    }

    public void a() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /** The native load's listener. */
    public interface a_3 {
        void onNativeLoad(List<e> list);

        void onNativeFail(d_2 error);
    }
}
