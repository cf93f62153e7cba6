/*
 * Posts a foreground notification with id 1000 on channel "channel_id_1000", the same id and
 * channel KeepLiveService uses. About one second later, a background thread drops foreground
 * status, cancels notification 1000 and stops the service. KeepLiveService starts it from onCreate
 * right after its own startForeground call.
 */
package com.ralbetec.jalnoren.android.audio.keepalive;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ralbetec.jalnoren.story.audio.R;

/**
 * 描述 ： 取消通知栏服务
 *
 */
public class CancelNoticeService extends Service {

    private NotificationManager notificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, and the builder below refers to this
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id_1000", "音频播放通知栏", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_id_1000");
        builder.setSmallIcon(R.drawable.push);
        builder.setContentText(getString(R.string.app_name) + "后台播放中");
        // Id 1000 matches KeepLiveService, so both services show and share one notification slot.
        startForeground(1000, builder.build());

        // The one-second wait runs on its own thread because onStartCommand runs on the main
        // thread, where sleeping would block the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                // Removes this service's foreground notification; the explicit cancel(1000) below
                // then clears id 1000 whichever service posted it.
                stopForeground(true);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(1000);
                stopSelf();
            }
        }).start();

        // Returns the default start mode from Service instead of a sticky one, since the service
        // ends itself.
        return super.onStartCommand(intent, flags, startId);
    }
}
