/*
 * Watches connectivity broadcasts and stops or resumes downloads through DownloadManager according
 * to which Wi-Fi and mobile networks are present. Each broadcast after the first sums a code over
 * all networks and posts it to a handler after one second, cancelling the code posted before. The
 * handler maps the code to a static helper, which calls an instance method that submits the
 * DownloadManager work to a cached thread pool.
 */
package com.ralbetec.jalnoren.core.service.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import logging.Logger2;

import com.ralbetec.jalnoren.android.story.download.DownloadManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 根据Wi-Fi状态以及移动数据的状态触发的自定义广播
 */
@SuppressLint("MissingPermission")
public class NetworkChangedForDownload extends BroadcastReceiver {

    //TAG
    private final String logTag = "NetworkReceiverDown";
    /**
     * Holds the code posted by the previous broadcast so the next broadcast can remove it if it is
     * still pending; it starts at 0.
     */
    private int lastNetworkState;
    /**
     * The first broadcast this instance receives only sets this flag and is otherwise ignored.
     */
    private boolean firstReceive = false;
    private Context context;
    /**
     * Each stop or resume request becomes its own task here, so several may run at once, in no set
     * order.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so
     * messages are handled on that thread.
     */
    private NetworkStateHandler handler = new NetworkStateHandler(this);


    /**
     * 中断音频、视频和应用下载
     */
    private void interruptAllDownloads() {
        try {
            // Stops only audio, video and APK downloads and leaves other tasks alone; code 2 uses
            // this while mobile data remains.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.getInstance().stopAllAudioInterrupt();
                    DownloadManager.getInstance().stopAllVideoInterrupt();
                    //停止应用下载
                    DownloadManager.getInstance().stopAllApkDownload();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在移动数据已连接的情况下恢复下载
     */
    private void resumeDownloadsOnMobileConnected() {
        try {
            // Runs the same task as resumeDownloadsOnMobileDisconnected; code 6 reaches this one,
            // and codes 4 and 5 reach the other.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    //恢复中断的视频和音频
                    handleNetworkRestored(NetworkChangedForDownload.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 在移动数据已断开的情况下恢复下载
     */
    private void resumeDownloadsOnMobileDisconnected() {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    //恢复中断的视频和音频
                    handleNetworkRestored(NetworkChangedForDownload.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 中断所有任务,包括音频视频等等
     */
    private void interruptAllTasks() {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // A single, broader DownloadManager call, used for code 0 when neither a
                    // mobile nor a Wi-Fi entry was found.
                    DownloadManager.getInstance().stopAllInterrupt();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 恢复中断的视频和音频下载
     */
    private void resumeAllInterruptedDownloads() {
        //视频
        DownloadManager.getInstance().resumeAllVideoInterrupt();
        //音频
        DownloadManager.getInstance().resumeAllAudioInterrupt();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.log(logTag, "网络状态发生变化");

        // Stored before the first-broadcast check, so even the skipped call updates it.
        this.context = context;
        //首次进来不处理
        if (!firstReceive) {
            firstReceive = true;
            return;
        }

        Logger2.log(logTag, "API level 大于21");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        NetworkInfo networkInfo;

        // Examples: Wi-Fi alone gives 4, Wi-Fi plus connected mobile gives 4 + 2 = 6, Wi-Fi plus a
        // disconnected mobile entry gives 5, and no entries gives 0.
        int state = 0;
        for (int i = 0; i < networks.length; i++) {
            networkInfo = cm.getNetworkInfo(networks[i]);
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && !networkInfo.isConnected()) {
                    //移动数据关闭
                    state += 1;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
                    //移动数据开启
                    state += 2;
                }
                // Wi-Fi adds 4 whether or not it is connected, while mobile is split by
                // isConnected into 1 or 2.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    //wifi网络开启
                    state += 4;
                }
            }
        }

        // Removes the earlier code only if it is still queued, so broadcasts less than a second
        // apart collapse into the newest one.
        handler.removeMessages(lastNetworkState);
        handler.sendEmptyMessageDelayed(state, 1 * 1000);
        lastNetworkState = state;
    }

    /**
     * Holds its receiver weakly so queued delayed messages do not keep it alive; if the receiver
     * was collected, the message is dropped.
     */
    static class NetworkStateHandler extends Handler {
        //持有弱引用
        WeakReference<NetworkChangedForDownload> ownerRef;

        private NetworkStateHandler(NetworkChangedForDownload property) {
            ownerRef = new WeakReference<>(property);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NetworkChangedForDownload owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            // Only codes 0, 2, 4, 5 and 6 act; any other sum, such as 3, is ignored.
            switch (msg.what) {
                // Code 0 means neither a mobile nor a Wi-Fi entry was found, so every task is
                // stopped rather than only downloads.
                case 0:
                    //直接 设置 手机网络关闭 wifi关闭 中断所有下载
                    Logger2.log("NetworkReceiverDown", "WIFI已断开,移动数据已断开");
                    handleWifiOff(owner);
                    break;
                case 2:
                    //直接 设置 手机网络开启 wifi关闭 中断音视频及应用下载
                    Logger2.log("NetworkReceiverDown", "WIFI已断开,移动数据已连接");
                    handleWifiOffMobileOn(owner);
                    break;
                // Code 5 is Wi-Fi plus a disconnected mobile entry and is treated like Wi-Fi
                // alone.
                case 4:
                case 5:
                    //直接 设置 手机网络关闭 wifi打开
                    Logger2.log("NetworkReceiverDown", "WIFI已连接,移动数据已断开");
                    handleWifiConnectedMobileOff(owner);
                    break;
                case 6:
                    //直接 设置 手机网络打开 wifi打开
                    Logger2.log("NetworkReceiverDown", "WIFI已连接,移动数据已连接");
                    handleWifiConnectedMobileOn(owner);
                    break;
            }
        }
    }

    static void handleWifiOffMobileOn(NetworkChangedForDownload owner) {
        //手机打开 Wi-Fi关闭
        owner.interruptAllDownloads();
    }

    static void handleWifiConnectedMobileOn(NetworkChangedForDownload owner) {
        owner.resumeDownloadsOnMobileConnected();
    }

    static void handleWifiConnectedMobileOff(NetworkChangedForDownload owner) {
        owner.resumeDownloadsOnMobileDisconnected();
    }

    static void handleWifiOff(NetworkChangedForDownload owner) {
        //都关闭
        owner.interruptAllTasks();
    }

    /**
     * Runs on a pool thread for both resume paths and resumes video before audio.
     */
    static void handleNetworkRestored(NetworkChangedForDownload owner) {
        //网络恢复
        owner.resumeAllInterruptedDownloads();
    }


}
