/*
 * Turns connectivity broadcasts into NetworkListener callbacks after a one-second delay. onReceive
 * sums a weight for each network the ConnectivityManager reports and posts the sum as a message
 * code on a Handler. Before posting, it removes the message from the previous broadcast if that is
 * still pending, so a burst of broadcasts delivers only the last state. The handler holds the
 * receiver weakly and maps the code to onDisconnected, onMobileConnected or onWifiConnected. A
 * full disconnect also cancels batch audio downloads.
 */
package com.ralbetec.jalnoren.android.audio.listen.audio.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import audiodownload.AudioDownloadManager;
import logging.Logger2;
import network.NetworkListener;

/**
 * Desc: 网络变化广播接收器
 */

public class NetworkChangedReceiver extends BroadcastReceiver {

    private final String TAG = "NetworkChangedReceiver";
    private NetworkListener listener;
    private NetworkMessageHandler handler;
    /**
     * Code posted by the previous broadcast, kept so that message can be cancelled if it has not
     * run yet.
     */
    private int lastState;

    public NetworkChangedReceiver(NetworkListener listener) {
        this.listener = listener;
        // The no-argument Handler binds to the looper of the thread that constructs this receiver,
        // and messages are handled on that thread.
        handler = new NetworkMessageHandler(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.e(TAG, "网络状态发生变化");
        if (listener == null) {
            return;
        }

        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        Network[] networks = manager.getAllNetworks();

        // 移动数据未连接 +1,移动数据已连接 +2,WIFI +4
        int state = 0;
        try {

            // Each network adds its weight. Connected mobile (2) plus Wi-Fi (4) gives 6, and
            // disconnected mobile (1) plus Wi-Fi gives 5. Wi-Fi adds 4 whether or not it is
            // connected.
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo info = manager.getNetworkInfo(networks[i]);
                if (info != null) {
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE
                            && !info.isConnected()) {
                        state += 1;
                    }
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE
                            && info.isConnected()) {
                        state += 2;
                    }
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        state += 4;
                    }
                }
            }

        } catch (Exception ex) {
            // After an exception, the sum reached so far is still posted.
            ex.printStackTrace();
        }

        // Only one message is ever pending, and it carries lastState. Removing by that code
        // cancels it, so broadcasts within one second collapse into the newest.
        handler.removeMessages(lastState);
        handler.sendEmptyMessageDelayed(state, 1000);
        lastState = state;
    }

    static class NetworkMessageHandler extends Handler {

        WeakReference<NetworkChangedReceiver> receiverRef;

        private NetworkMessageHandler(NetworkChangedReceiver receiver) {
            receiverRef = new WeakReference<>(receiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                NetworkChangedReceiver receiver = receiverRef.get();
                // The receiver may have been collected since the message was posted, and then
                // nothing is delivered.
                if (receiverRef == null || receiver == null) {
                    return;
                }
                // Only the sums 0, 2, 4, 5 and 6 reach the listener. Any other value, such as 1 or
                // 3, or the sums from several networks, is dropped silently.
                switch (msg.what) {
                    case 0: {
                        Logger2.e(receiver.TAG, "WIFI已断开,移动数据已断开");
                        getListener(receiver).onDisconnected();
                        // A full disconnect is the only case that also cancels batch downloads.
                        AudioDownloadManager.getInstance().cancelBatchDownload();
                        break;
                    }
                    case 2: {
                        Logger2.e(receiver.TAG, "WIFI已断开,移动数据已连接");
                        getListener(receiver).onMobileConnected();
                        break;
                    }
                    case 4: {
                        Logger2.e(receiver.TAG, "WIFI已连接,移动数据已断开");
                        getListener(receiver).onWifiConnected();
                        break;
                    }
                    // 5 is a disconnected mobile network plus Wi-Fi, and it is treated the same as
                    // Wi-Fi alone.
                    case 5: {
                        Logger2.e(receiver.TAG, "WIFI已连接,移动数据已断开");
                        getListener(receiver).onWifiConnected();
                        break;
                    }
                    case 6: {
                        Logger2.e(receiver.TAG, "WIFI已连接,移动数据已连接");
                        getListener(receiver).onWifiConnected();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the static nested handler access to the private listener field. onReceive posts
     * nothing while the listener is null, so the handler only runs when a listener was set.
     */
    static NetworkListener getListener(NetworkChangedReceiver receiver) {
        return receiver.listener;
    }
}
