/*
 * Builds the PendingIntents behind the notification controls, one nested factory per action. Five
 * of them send broadcasts scoped to this package to the receiver in MediaNotificationManageV2, and
 * one launches an activity by an implicit action. All use the same request code and stay separate
 * PendingIntents because their actions differ, as does getBroadcast versus getActivity.
 * FLAG_UPDATE_CURRENT makes a rebuild reuse the existing PendingIntent with fresh extras.
 */
package com.ralbetec.jalnoren.android.audio.player.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * 通知栏按钮的 PendingIntent 工厂类
 */
abstract class NotificationIntentFactory(protected val context: Context) {
    /**
     * Set on every intent so only this app can receive it.
     */
    protected val packageName: String = context.packageName

    class PauseIntentFactory(context: Context) : NotificationIntentFactory(context) {
        fun buildPauseIntent(): PendingIntent {
            // FLAG_IMMUTABLE stops the notification host from altering the intent; an explicit
            // mutability flag is required from Android 12 on.
            return PendingIntent.getBroadcast(
                context, START_ACTIVITY_REQ_CODE,
                Intent(MediaNotificationManageV2.ACTION_PAUSE).setPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    class PlayIntentFactory(context: Context) : NotificationIntentFactory(context) {

        fun buildPlayIntent(): PendingIntent {
            return PendingIntent.getBroadcast(
                context, START_ACTIVITY_REQ_CODE,
                Intent(MediaNotificationManageV2.ACTION_PLAY).setPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    class PrevIntentFactory(context: Context) : NotificationIntentFactory(context) {
        fun buildPrevIntent(): PendingIntent {
            return PendingIntent.getBroadcast(
                context, START_ACTIVITY_REQ_CODE,
                Intent(MediaNotificationManageV2.ACTION_PREV).setPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    }

    class NextIntentFactory(context: Context) : NotificationIntentFactory(context) {
        fun buildNextIntent(): PendingIntent {
            return PendingIntent.getBroadcast(
                context, START_ACTIVITY_REQ_CODE,
                Intent(MediaNotificationManageV2.ACTION_NEXT).setPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    class CloseIntentFactory(context: Context) : NotificationIntentFactory(context) {
        fun buildCloseIntent(): PendingIntent {
            return PendingIntent.getBroadcast(
                context, START_ACTIVITY_REQ_CODE,
                Intent(MediaNotificationManageV2.ACTION_CLOSE).setPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    class MainActivityIntentFactory(context: Context) : NotificationIntentFactory(context) {
        fun buildMainIntent(): PendingIntent {
            // The action is the package name plus ".splash". The "from-notify" extra is set to
            // true for the started activity to read. NEW_TASK is needed because the launch comes
            // from outside an activity.
            val intent = Intent("$packageName.splash")
            intent.setPackage(packageName)
            intent.putExtra("from-notify", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return PendingIntent.getActivity(
                context, START_ACTIVITY_REQ_CODE, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    companion object {
        /**
         * Shared by every factory; the PendingIntents do not collide because their actions differ.
         */
        const val START_ACTIVITY_REQ_CODE: Int = 100
    }
}
