package com.ralbetec.jalnoren.android.sharjah;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.ralbetec.jalnoren.android.sharjah.receiver.HomeAndScreenWatcherReceiver;
import com.ralbetec.jalnoren.android.sharjah.receiver.NetworkChangeReceiver;
import com.ralbetec.jalnoren.android.sharjah.store.SharjahSpStore;
import com.ralbetec.jalnoren.android.sharjah.upload.ActiveDataUploader;
import com.ralbetec.jalnoren.android.sharjah.upload.DbDataUploader;
import com.ralbetec.jalnoren.android.sharjah.work.WorkScheduler;
import com.ralbetec.jalnoren.core.util.CoreManager;

/**
 * The SDK's behaviour statistics: recording (g()), the uploaders, and while started the watchers of the
 * home key, screen and network and the periodic upload.
 */
public class BusinessAnalytics {
    private final BehaviorRecorder recorder = new BehaviorRecorder();
    private final DbDataUploader dbDataUploader = new DbDataUploader();
    private final ActiveDataUploader activeDataUploader = new ActiveDataUploader();
    private HomeAndScreenWatcherReceiver homeAndScreenWatcher;
    private NetworkChangeReceiver networkWatcher;
    private MyObserver lifecycleObserver;

    public BehaviorRecorder getRecorder() {
        return recorder;
    }

    public DbDataUploader getDbDataUploader() {
        return dbDataUploader;
    }

    public ActiveDataUploader getActiveDataUploader() {
        return activeDataUploader;
    }

    /**
     * Starts the statistics: a new session, the watchers (home key and screen, network changes), the
     * process lifecycle log, and the periodic upload at the config's interval, whose first run right after
     * this set-up uploads nothing.
     */
    public synchronized void start() {
        if (networkWatcher != null) {
            return;
        }
        Context context = CoreManager.getContext();
        SharjahSDK.getInstance().createNewSessionId();
        homeAndScreenWatcher = new HomeAndScreenWatcherReceiver();
        IntentFilter screen = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        screen.addAction(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(homeAndScreenWatcher, screen);
        networkWatcher = new NetworkChangeReceiver();
        context.registerReceiver(networkWatcher, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        lifecycleObserver = new MyObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        SharjahSDK.getInstance().setFirstInitWorkManager(true);
        WorkScheduler.startPeriodicWork(SharjahSDK.getInstance().getSharjahConfigBuild().getSchedulerTime());
    }

    /** Ends the statistics: the watchers stop (the recorded behaviours stay queued for the next upload). */
    public synchronized void terminate() {
        if (networkWatcher == null) {
            return;
        }
        Context context = CoreManager.getContext();
        context.unregisterReceiver(homeAndScreenWatcher);
        context.unregisterReceiver(networkWatcher);
        homeAndScreenWatcher = null;
        networkWatcher = null;
        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
    }

    /** The push token and its platform, which SharjahHeader sends with each request. */
    public void submitToken(String token, int type) {
        SharjahSpStore.getInstance().putString("spf_key_submit_token", token);
        SharjahSpStore.getInstance().put("spf_key_submit_token_platform", type);
    }

    /** The session ends (the account changed): what it recorded goes up. */
    public void reset() {
        WorkScheduler.startWork(1);
    }

    /** A session began with a login state change: its activity is reported. */
    public void onLogin(boolean login) {
        WorkScheduler.startWork(0);
    }
}
