/*
 * Registers one receiver for ACTION_CLOSE_SYSTEM_DIALOGS on the application context between start
 * and stop, and maps its reason extra onto the three callbacks. The registered flag pairs start
 * with stop, so repeated calls of either do nothing, and stop before start does nothing. The
 * callback can be swapped at any time; events that arrive while it is null are dropped.
 */
package com.ralbetec.jalnoren.android.audio.listen.audio.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * Watches the Home key while a screen is shown: the system closes its dialogs with a reason when
 * Home is pressed ("homekey"), long-pressed ("assist") or the recent apps are opened ("recentapps").
 */
public class HomeKeyListener {

    public interface HomeKeyCallback {
        void onHome();

        void onLongHome();

        void onRecent();
    }

    private final Context context;
    private HomeKeyCallback callback;
    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so stop
     * checks this flag first.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; an unknown or absent reason matches no branch, so no
            // callback runs.
            if (callback == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra("reason");
            if (TextUtils.equals("homekey", reason)) {
                callback.onHome();
            } else if (TextUtils.equals("assist", reason)) {
                callback.onLongHome();
            } else if (TextUtils.equals("recentapps", reason)) {
                callback.onRecent();
            }
        }
    };

    public HomeKeyListener(Context context) {
        // Only the application context is kept, so the listener holds no reference to the activity
        // that created it.
        this.context = context.getApplicationContext();
    }

    public void setCallback(HomeKeyCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
