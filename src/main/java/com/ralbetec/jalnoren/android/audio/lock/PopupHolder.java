package com.ralbetec.jalnoren.android.audio.lock;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.ralbetec.android.base.AppContextHolder;

/**
 * Registers the lock screen's system broadcast receivers on the application context, so they
 * outlive a recreated window and are removed explicitly.
 */
final class PopupHolder {

    private PopupHolder() {
    }

    static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        AppContextHolder.getContext().registerReceiver(receiver, filter);
    }

    static void unregisterReceiver(BroadcastReceiver receiver) {
        AppContextHolder.getContext().unregisterReceiver(receiver);
    }
}
