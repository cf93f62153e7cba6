/*
 * Listens for system broadcasts about leaving the app and about the screen, and logs each one when
 * the SDK is in debug mode. A close-system-dialogs broadcast, screen-off or user-present marks the
 * SDK as needing a background return. Screen-on is only logged.
 */
package com.ralbetec.jalnoren.android.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralbetec.jalnoren.android.sharjah.SharjahSDK;

/**
 * Home键监听、锁屏、App切换后返回屏幕会利用这个广播接收器
 *
 */
public class HomeAndScreenWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (SharjahSDK.getInstance().isDebug()) {
            Log.e("sharjah", "HomeReceiver onReceive: action: " + action);
        }
        // The reason extra only picks which debug log line is written. The flag set after these
        // branches is applied for every close-system-dialogs broadcast, including one with an
        // unrecognised or missing reason.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra("reason");
            if (SharjahSDK.getInstance().isDebug()) {
                Log.e("sharjah", "HomeReceiverreason: " + reason);
            }
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                // 短按Home键
                if (SharjahSDK.getInstance().isDebug()) {
                    Log.e("sharjah", "HomeReceiver短按Home键");
                }
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                // 长按Home键 或者 activity切换键

                if (SharjahSDK.getInstance().isDebug()) {
                    Log.e("sharjah", "HomeReceiver长按Home键 或者 activity切换键");
                }

            } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                // 锁屏
                if (SharjahSDK.getInstance().isDebug()) {
                    Log.e("sharjah", "HomeReceiver锁屏");
                }
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                // 长按Home键
                if (SharjahSDK.getInstance().isDebug()) {
                    Log.e("sharjah", "HomeReceiver长按Home键");
                }
            }
            SharjahSDK.getInstance().setNeedBackGroundReturn(true);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            if (SharjahSDK.getInstance().isDebug()) {
                Log.e("sharjah", "HomeReceiver ACTION_SCREEN_ON");
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            if (SharjahSDK.getInstance().isDebug()) {
                Log.e("sharjah", "HomeReceiver ACTION_SCREEN_OFF");
            }
            SharjahSDK.getInstance().setNeedBackGroundReturn(true);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            if (SharjahSDK.getInstance().isDebug()) {
                Log.e("sharjah", "HomeReceiver ACTION_USER_PRESENT");
            }
            SharjahSDK.getInstance().setNeedBackGroundReturn(true);
        }
    }
    /**
     * These are compared with the "reason" string extra carried by the close-system-dialogs
     * broadcast.
     */
    static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
    static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
}
