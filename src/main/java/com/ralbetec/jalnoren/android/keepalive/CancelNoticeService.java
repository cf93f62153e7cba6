/*
 * Posts a low-importance foreground notification, then a background thread removes it after one
 * second and stops the service.
 */
package com.ralbetec.jalnoren.android.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.ralbetec.jalnoren.base.R;

public class CancelNoticeService extends Service {
    private NotificationManager notificationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O a notification needs a channel; creating a channel whose id already
        // exists is harmless, so this can run on every start.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel_id_1000", "音频播放通知栏", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("channel_id_1000");
        }
        builder.setSmallIcon(R.mipmap.main_notification_ic);
        builder.setContentText("2131689515后台播放中");
        // Id 1000 is the same id cancelled on the background thread, so the two must change
        // together.
        startForeground(1000,builder.build());

        // Sleeping on a separate thread lets onStartCommand return at once; stopForeground(true)
        // also removes the notification before stopSelf ends the service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                stopForeground(true);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1000);
                stopSelf();
            }
        }).start();
        // Returns the restart mode given by Service's default implementation.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
