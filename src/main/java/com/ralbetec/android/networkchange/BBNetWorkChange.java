package com.ralbetec.android.networkchange;

import android.content.Context;

import app.netmonitor.NetworkChangeModule;
import app.netmonitor.NetworkChangeMonitor;

/**
 * The app's one network change watcher: the first getInstance starts the monitor module, which
 * tells the registered pages of each change of network type.
 */
public class BBNetWorkChange {
    private static volatile BBNetWorkChange instance;
    private final NetworkChangeModule module = new NetworkChangeMonitor();

    private BBNetWorkChange() {
    }

    public static BBNetWorkChange getInstance(Context context) {
        if (instance == null) {
            synchronized (BBNetWorkChange.class) {
                if (instance == null) {
                    BBNetWorkChange change = new BBNetWorkChange();
                    instance = change;
                    change.module.initModule();
                }
            }
        }
        return instance;
    }

    public void postNetState(int netState, int netType) {
        module.postNetState(netState, netType);
    }

    public void registerPageNetWorkChangeListener(Object page) {
        module.registerPageNetWorkChangeListener(page);
    }

    public void unregisterPageNetWorkChangeListener(Object page) {
        module.unregisterPageNetWorkChangeListener(page);
    }
}
