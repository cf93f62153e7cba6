/*
 * Reacts to connectivity broadcasts and, when Wi-Fi is connected, asks the SDK to upload stored
 * report records. The first broadcast after construction is dropped. Below API 21 the Wi-Fi and
 * mobile state is read directly and acted on at once. From API 21 on, all networks are summed into
 * a code that is posted to a handler with a one-second delay. A newer broadcast cancels a pending
 * message that has the previous code, so a quick series of changes mostly ends in one action. Only
 * the Wi-Fi codes lead to uploadOnNetworkChange, which may start the SDK and schedules work when
 * records remain.
 */
package com.ralbetec.jalnoren.android.sharjah.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralbetec.jalnoren.android.sharjah.SharjahSDK;
import com.ralbetec.jalnoren.android.sharjah.report.ReportDataManager;
import com.ralbetec.jalnoren.android.sharjah.work.WorkScheduler;
import com.ralbetec.jalnoren.core.util.LogUtils;

import java.lang.ref.WeakReference;

@SuppressLint("MissingPermission")
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final String tag = "NetworkReceiverDown";

    /**
     * This stays false until the first onReceive call. That call only saves the context and
     * returns, without checking the network.
     */
    private boolean firstReceived;

    /**
     * The context is replaced on every broadcast. uploadOnNetworkChange passes it to the SDK when
     * the SDK has not started yet.
     */
    private Context context;

    /**
     * The handler holds the receiver only weakly, so a delayed message does not keep it alive. A
     * message that arrives after the receiver has been collected does nothing. The default Handler
     * constructor binds to the Looper of the thread that creates the receiver.
     */
    static class NetworkChangeHandler extends Handler {
        WeakReference<NetworkChangeReceiver> receiverRef;

        private NetworkChangeHandler(NetworkChangeReceiver networkChangeReceiver) {
            receiverRef = new WeakReference<>(networkChangeReceiver);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (receiverRef == null) {
                return;
            }
            NetworkChangeReceiver networkChangeReceiver = receiverRef.get();
            if (networkChangeReceiver == null) {
                return;
            }
            // msg.what is the sum built in onReceive. For example, a Wi-Fi entry plus an
            // unconnected mobile entry gives 4 + 1 = 5, which uploads. Sums 1, 3 and anything
            // above 6 are ignored.
            switch (msg.what) {
                case 0:
                    if (SharjahSDK.getInstance().isDebug()) {
                        Log.i("sharjah", "WIFI已断开,移动数据已断开");
                    }
                    networkChangeReceiver.onAllNetworksOff();
                    break;

                case 2:
                    if (SharjahSDK.getInstance().isDebug()) {
                        Log.e("sharjah", "WIFI已断开,移动数据已连接");
                    }
                    networkChangeReceiver.onWifiOffMobileOn();
                    break;

                case 4:
                case 5:
                    if (SharjahSDK.getInstance().isDebug()) {
                        Log.e("sharjah", "WIFI已连接,移动数据已断开");
                    }
                    networkChangeReceiver.onWifiConnectedMobileOff();
                    break;
                case 6:
                    if (SharjahSDK.getInstance().isDebug()) {
                        Log.e("sharjah", "WIFI已连接,移动数据已连接");
                    }
                    networkChangeReceiver.uploadOnNetworkChange();
                    break;
                default:
                    break;
            }
        }
    }

    private NetworkChangeHandler handler;

    /**
     * This holds the code of the most recently posted message, starting at 0, so the next
     * broadcast can remove that message if it is still pending.
     */
    private int lastNetworkState;

    public NetworkChangeReceiver() {
        firstReceived = false;
        handler = new NetworkChangeHandler(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log(tag, "网络状态发生变化");
        this.context = context;
        if (!firstReceived) {
            firstReceived = true;
            return;
        }

        // On this path there is no handler delay and no cancelling: each broadcast after the first
        // acts right away.
        if (Build.VERSION.SDK_INT < 21) {
            // API level low 21
            LogUtils.log(tag, "API level 小于21");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            NetworkInfo wifiNetworkInfo = null;
            NetworkInfo mobileNetworkInfo = null;
            try {
                wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If either entry is missing, for example on a device without one of the radios, the
            // broadcast is ignored.
            if (wifiNetworkInfo == null || mobileNetworkInfo == null)
                return;

            if (wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
                // wifi connected mobile data connected
                LogUtils.log(tag, "WIFI已连接,移动数据已连接");
                uploadOnNetworkChange();

            } else if (wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()) {
                // wifi connected mobile data disconnected
                LogUtils.log(tag, "WIFI已连接,移动数据已断开");
                onWifiConnectedMobileOff();
            } else if (!wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
                // wifi disconnected mobile data connected
                LogUtils.log(tag, "WIFI已断开,移动数据已连接");
                onWifiOffMobileOn();
            } else {
                // wifi disconnected mobile data disconnected
                LogUtils.log(tag, "WIFI已断开,移动数据已断开");
                onAllNetworksOff();

            }

        } else {
            // API level more than 21
            LogUtils.log(tag, "API level 大于21");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }

            Network[] allNetworks = connectivityManager.getAllNetworks();
            int sum = 0;  // +1 mobile disconnected, +2 mobile connected, +4 wifi
            if (allNetworks != null) {
                for (int i = 0; i < allNetworks.length; i++) {
                    NetworkInfo netInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                    if (netInfo != null) {
                        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE && !netInfo.isConnected()) {
                            sum += 1;
                        }
                        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE && netInfo.isConnected()) {
                            sum += 2;
                        }
                        // Wi-Fi adds 4 whether or not that network is connected.
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            sum += 4;
                        }
                    }
                }
            }

            // Only a pending message whose code equals the previous sum is removed. For example, a
            // sum of 0 followed within a second by a sum of 4 removes the 0 message, so only the
            // Wi-Fi case runs. If the earlier message has already fired, nothing is removed.
            handler.removeMessages(lastNetworkState);
            handler.sendEmptyMessageDelayed(sum, 1000);
            lastNetworkState = sum;
        }
    }


    /**
     * The SDK is started first if needed, using the last saved context. Nothing is scheduled when
     * the report store holds no records; otherwise work of type 3 is started.
     */
    private void uploadOnNetworkChange() {
        if (!SharjahSDK.getInstance().isStartup()) {
            SharjahSDK.getInstance().initSimpleFunction(context);
        }
        if (ReportDataManager.getInstance().getRecordCount() <= 0) {
            if (SharjahSDK.getInstance().isDebug()) {
                Log.e("sharjah", "网络。db已经没有数据需要上传了");
            }
            return;
        }
        if (SharjahSDK.getInstance().isDebug()) {
            Log.e("sharjah", "网络变化上报策略");
        }

        // 网络变化上报策略
        WorkScheduler.startWork(3);
    }

    private void onWifiConnectedMobileOff() {
        uploadOnNetworkChange();
    }

    private void onWifiOffMobileOn() {

    }

    private void onAllNetworksOff() {

    }


}
