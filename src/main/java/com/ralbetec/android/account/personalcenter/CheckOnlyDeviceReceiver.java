/*
 * Runs a repeating server check that asks whether this login is still valid on this device, using
 * an exact AlarmManager alarm that sends this same broadcast back to the receiver. onReceive
 * records the context and whether the broadcast came from the alarm, then continues only while
 * logged in with a token. runCheckTask uses the last-check time in KeyValueStore to decide whether
 * to send the request now, reschedule, or stop. A "Login" code from the server clears the token,
 * calls the logout callback and cancels the alarm. Only hasStarted is static; the other fields
 * belong to one receiver instance.
 */
package com.ralbetec.android.account.personalcenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.account.api2.LoginRepository;

import common.KeyValueStore;
import logging.Logger2;

import config.AccountConfig;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.RxCachePolicies;

import callback.LogoutCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 登录后定时检测设备，服务端返回 Login 时清除 Token 并停止检测
 */
public class CheckOnlyDeviceReceiver extends BroadcastReceiver {

    /**
     * Becomes true once runCheck has sent a request in this process, and resets to false when the
     * process restarts. An alarm broadcast that arrives while it is still false cancels the alarm
     * instead of running a check.
     */
    private static boolean hasStarted = false;

    private Context context;
    /**
     * Replaced in onReceive by the "fromAlarm" extra, which defaults to false when absent.
     * Broadcasts sent after a login carry no extra, so they count as not coming from the alarm.
     */
    private boolean fromAlarm = true;
    /**
     * Created on first use by getAlarmIntent and reused, so cancel() and scheduling use the same
     * PendingIntent.
     */
    private PendingIntent alarmIntent;

    /**
     * Returns true when no check time has been stored yet (-1), or when the wall-clock time since
     * the last check is past the interval or within 1 s of it. With a 60000 ms interval, 59500 ms
     * elapsed gives |60000 - 59500| = 500 < 1000, so it is due; 30000 ms elapsed is not due.
     */
    private boolean isCheckDue() {
        long lastTime = KeyValueStore.getInstance().getLong("spf_personal_last_check_time", -1);
        if (lastTime > -1) {
            long interval = System.currentTimeMillis() - lastTime;
            Logger2.info("CheckOnlyReceiver", "interval = " + interval + ", diff=" + (AccountConfig.getInstance().getIntervalMillis() - interval));
            //已超过检测间隔，或与间隔相差不足1秒（单位毫秒）
            return interval > AccountConfig.getInstance().getIntervalMillis() || Math.abs(AccountConfig.getInstance().getIntervalMillis() - interval) < 1000L;
        } else {
            return true;
        }
    }

    /**
     * Set true when a request starts and false on error or completion; runCheckTask skips the
     * whole cycle while it is true.
     */
    private boolean executing = false;

    /**
     * Stores the timestamp before sending the request, so the next isCheckDue measures from when
     * this request started, not from when it finished.
     */
    private void runCheck() {
        executing = true;
        hasStarted = true;
        KeyValueStore.getInstance().putLong("spf_personal_last_check_time", System.currentTimeMillis());
        new LoginRepository().loginOnlyDevice().compose(RxCachePolicies.loadingTransformer()).subscribe(new Observer<ApiResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ApiResponse<Object> objectApiResponse) {
                // This code means the session is no longer valid for this device. The token is
                // cleared before the callback runs, and the alarm is then cancelled so checking
                // stops.
                if ("Login".equals(objectApiResponse.getCode())) {
                    AccountConfig.getInstance().setToken(null);
                    LogoutCallback logoutCallback = AccountConfig.getInstance().getLogoutCallback();
                    if (logoutCallback != null) {
                        logoutCallback.onLogout();
                    }
                    stopTask();
                }
            }

            @Override
            public void onError(Throwable e) {
                executing = false;
            }

            @Override
            public void onComplete() {
                executing = false;
            }
        });
    }

    /**
     * Always targets this receiver with request code 0, so cancel() matches the alarm set earlier.
     * Android 12 (S) and later require a mutability flag, so FLAG_IMMUTABLE is used there; older
     * versions use FLAG_UPDATE_CURRENT.
     */
    private PendingIntent getAlarmIntent() {
        if (alarmIntent == null) {
            Intent taskIntent = new Intent(AppContextHolder.getContext(), CheckOnlyDeviceReceiver.class);
            taskIntent.putExtra("fromAlarm", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                alarmIntent = PendingIntent.getBroadcast(context, 0, taskIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                alarmIntent = PendingIntent.getBroadcast(context, 0, taskIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return alarmIntent;
    }

    private void runCheckTask() {
        if (executing) {
            Logger2.info("CheckOnlyReceiver", "正在执行中，跳过本次任务...");
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Logger2.info("CheckOnlyReceiver", "正在执行中，sHasStarted..." + hasStarted + ", fromAlarm=" + fromAlarm);
        // A request runs only when it is due and the user is still logged in with a token.
        if (isCheckDue() && AccountConfig.getInstance().isLoggedIn() && AccountConfig.getInstance().getToken() != null) {
            // An alarm firing before any check has run in this process means the schedule is left
            // over from an earlier process, so the alarm is cancelled.
            if (fromAlarm && !hasStarted) {
                Logger2.info("CheckOnlyReceiver", "条件不满足 stopCheckTask");
                stopTask();
            } else {
                Logger2.info("CheckOnlyReceiver", "时间检测通过，启动本次任务...");
                runCheck();
                // The alarm fires only once, so each check must book the next one, one interval
                // from now.
                scheduleAlarm(alarmManager);
            }
        } else {
            // A broadcast not from the alarm, such as one sent right after login, cancels any
            // pending alarm and books a new one a full interval ahead. A not-due alarm broadcast
            // reschedules nothing.
            if (!fromAlarm) {
                Logger2.info("CheckOnlyReceiver", "时间检测未通过，跳过本次任务，刷新闹钟时间");
                alarmManager.cancel(getAlarmIntent());
                scheduleAlarm(alarmManager);
            } else {
                Logger2.info("CheckOnlyReceiver", "时间检测未通过，跳过本次任务...");
            }
        }
    }

    /**
     * Cancels only the alarm; hasStarted and the stored check time are left as they are.
     */
    private void stopTask() {
        Logger2.info("CheckOnlyReceiver", "stopTask");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be set first, because getAlarmIntent, stopTask and runCheckTask all use this
        // context.
        this.context = context;
        fromAlarm = intent.getBooleanExtra("fromAlarm", false);
        if (AccountConfig.getInstance().isLoggedIn() && AccountConfig.getInstance().getToken() != null) {
            runCheckTask();
        } else {
            Logger2.info("CheckOnlyReceiver", "没登录，不启动定时任务");
            stopTask();
        }
    }

    /**
     * setExactAndAllowWhileIdle fires even in idle mode and fires once. ELAPSED_REALTIME_WAKEUP
     * counts time since boot, while isCheckDue compares wall-clock times.
     */
    private void scheduleAlarm(AlarmManager alarmManager) {
        if (alarmManager == null) {
            return;
        }

        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AccountConfig.getInstance().getIntervalMillis(),
                getAlarmIntent()
        );
    }
}
