package com.ralbetec.jalnoren.android.audio.listen.audio.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * Watches the Home key through the system-dialogs broadcast while started: a press, a long press
 * (assist) and the recent-apps key each reach the callback.
 */
public class HomeKeyListener {

    public interface HomeKeyCallback {
        void onHomePressed();

        void onHomeLongPressed();

        void onRecentApps();
    }

    private final Context context;
    private HomeKeyCallback callback;
    private BroadcastReceiver receiver;

    public HomeKeyListener(Context context) {
        this.context = context;
    }

    public void setHomeKeyCallback(HomeKeyCallback callback) {
        this.callback = callback;
    }

    public void startWatch() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                if (callback == null || reason == null) {
                    return;
                }
                if (TextUtils.equals("homekey", reason)) {
                    callback.onHomePressed();
                } else if (TextUtils.equals("assist", reason)) {
                    callback.onHomeLongPressed();
                } else if (TextUtils.equals("recentapps", reason)) {
                    callback.onRecentApps();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
