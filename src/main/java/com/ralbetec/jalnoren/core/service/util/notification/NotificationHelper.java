/*
 * Builds and posts one notification per call, using the application context. On Android 8.0 and
 * later the channel is created before every post, and creating an existing channel again does not
 * reset the user's settings for it. When the notification service cannot be had, nothing is
 * posted.
 */
package com.ralbetec.jalnoren.core.service.util.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralbetec.jalnoren.core.App;
import com.ralbetec.jalnoren.core.service.appconfig.callback.AppConfigCallback;
import com.ralbetec.jalnoren.story.R;

/** Posts a notice of the app to the notification bar, in the general channel (as push messages do). */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "channel_id_618";
    private static final String CHANNEL_NAME = "消息通知";
    /**
     * Each post takes the next id, starting at 1000, so a new notice does not replace an earlier
     * one. The counter starts over when the process starts again.
     */
    private static int nextId = 1000;

    private NotificationHelper() {
    }

    public static void showNotification(String title, String text, AppConfigCallback config) {
        Context context = App.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.main_notification_ic)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify(nextId++, builder.build());
    }
}
