/*
 * Service that puts itself in the foreground as soon as it is created, using notification id 1000.
 * On API 18 and above, it builds that notification on channel "channel_id_1000" and immediately
 * starts CancelNoticeService. That service reuses the same id and cancels it about a second later.
 * Below API 18, it passes an empty Notification instead. Callers use the static startKeepLive and
 * stopKeepLive helpers. Starting is gated on MediaManager and a flag, and onStartCommand asks the
 * system to recreate the service after it is killed.
 */
package com.ralbetec.jalnoren.android.audio.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.story.audio.R;

public class KeepLiveService extends Service {

    /**
     * Only used in onCreate to register the channel.
     */
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before the builder below uses its id on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id_1000", "音频播放通知栏", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        // JELLY_BEAN_MR2 is API 18.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_id_1000");
            builder.setSmallIcon(R.drawable.push);
            builder.setContentText(getString(R.string.app_name) + "后台播放中");
            startForeground(1000, builder.build());

            // CancelNoticeService posts and then cancels the same id 1000 passed to
            // startForeground above.
            Intent cancelNoticeIntent = new Intent(this, CancelNoticeService.class);
            startService(cancelNoticeIntent);
        } else {
            // Below API 18, the foreground call gets a Notification with no content set.
            Notification notification = new Notification();
            startForeground(1000, notification);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //如果服务被杀死，系统会重新构建
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开启保活服务
     *
     * @param context
     */
    public static void startKeepLive(Context context,boolean isKeeplive) {
        // This is a no-op unless MediaManager allows keep-alive (something plays) and isKeeplive is true. The
        // application context is used so the caller's lifetime does not matter. Start failures are
        // printed and swallowed.
        if(!MediaManager.getInstance().shouldKeepAlive()) return;
        try {
            if(isKeeplive){
                context = context.getApplicationContext();
                Intent intent = new Intent(context, KeepLiveService.class);
                context.startService(intent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 关闭保活服务
     *
     * @param context
     */
    public static void stopKeepLive(Context context) {
        // Unlike startKeepLive, this is not gated on MediaManager; it uses the given context
        // directly, and any exception is printed and swallowed.
        try {
            Intent intent = new Intent(context, KeepLiveService.class);
            context.stopService(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
