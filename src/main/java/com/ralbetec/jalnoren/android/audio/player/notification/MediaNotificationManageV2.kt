/*
 * Drives the playback notification of a media browser service. It builds a notification with
 * compact and expanded custom views from MediaManager's current audio, posts it, and then loads
 * the album cover asynchronously so it can patch both views and post again. The same object is
 * also a broadcast receiver for the notification's button actions, registered on the service while
 * it is in the foreground. It is also an event-bus subscriber that rebuilds the notification when
 * audio or state events arrive. The foreground flag decides whether a rebuild must also call
 * startForeground, and the cached cover bitmap is reused until an audio change clears it.
 */
package com.ralbetec.jalnoren.android.audio.player.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.media.MediaBrowserServiceCompat
import app.eventbus.EventBusHelper
import app.model2.AudioChangedEvent
import app.model2.CodedName
import app.toast.ClickThrottle
import app.version.isOreoOrLater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.audio.player.isRadioAudio
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.ralbetec.jalnoren.story.audio.R
import logging.Logger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MediaNotificationManageV2(private val context: Context) : BroadcastReceiver() {
    /**
     * The context must be the MediaBrowserServiceCompat itself; any other context fails with
     * ClassCastException at construction. Receiver registration and startForeground/stopForeground
     * go through it.
     */
    private val service: MediaBrowserServiceCompat = context as MediaBrowserServiceCompat
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Cover of the current track once loaded; while non-null, bindTrackInfo draws it and
     * loadAlbumImage skips loading. Only AudioChangedEvent resets it to null.
     */
    private var albumBitmap: Bitmap? = null
    /**
     * True between startForegroundNotification and stopNotification. Event handlers pass its
     * negation to showNotification, so only the first show after a stop calls startForeground. A
     * cover that arrives while this is false is dropped.
     */
    private var foreground = false
    /**
     * Runs the deferred notify calls; its pending work is cleared on stop and destroy so a queued
     * post cannot bring back a cancelled notification.
     */
    private val handler = NotifyActionHandler()

    /**
     * Lists the six actions that the PendingIntents from NotificationIntentFactory send; an action
     * missing here would never reach onReceive.
     */
    private val intentFilter by lazy {
        IntentFilter().apply {
            addAction(ACTION_NEXT)
            addAction(ACTION_PAUSE)
            addAction(ACTION_PLAY)
            addAction(ACTION_PREV)
            addAction(ACTION_CLOSE)
            addAction(ACTION_MAIN)
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so subscription happens
     * before the PendingIntents and requestOptions below are created.
     */
    init {
        EventBusHelper.register(this)
    }

    /**
     * Built once per instance; each button PendingIntent carries a distinct action, which keeps
     * them apart even though all use the same request code.
     */
    private val pauseIntent =
        NotificationIntentFactory.PauseIntentFactory(context).buildPauseIntent()
    private val playIntent = NotificationIntentFactory.PlayIntentFactory(context).buildPlayIntent()
    private val prevIntent = NotificationIntentFactory.PrevIntentFactory(context).buildPrevIntent()
    private val nextIntent = NotificationIntentFactory.NextIntentFactory(context).buildNextIntent()
    private val closeIntent =
        NotificationIntentFactory.CloseIntentFactory(context).buildCloseIntent()
    private val contentIntent =
        NotificationIntentFactory.MainActivityIntentFactory(context).buildMainIntent()

    /**
     * Covers are decoded at 240 by 240 and the transformed bitmap is kept in the disk cache, which
     * keeps the bitmap placed into the notification views small.
     */
    private val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .override(240, 240)
        .placeholder(R.drawable.common_audio_album_default)
        .error(R.drawable.common_audio_album_default)

    /**
     * Builds a fresh notification on each call from the current MediaManager state; nothing is
     * posted here.
     */
    private fun buildNotification(
        context: Context,
        service: MediaBrowserServiceCompat
    ): Notification {
        // Creating a channel with an existing id does not add a second one, so repeating this on
        // every build is harmless. Low importance keeps the channel silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                NOTIFICATION_DEFAULT_CHANNEL_ID,
                NOTIFICATION_DEFAULT_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notificationBuilder =
            NotificationCompat.Builder(context, NOTIFICATION_DEFAULT_CHANNEL_ID)
        notificationBuilder.setTicker(service.getString(R.string.app_name))
        notificationBuilder.setSmallIcon(R.drawable.push)
        notificationBuilder.setWhen(System.currentTimeMillis())
        // Ongoing, so the user cannot swipe it away; removal goes through the close button and
        // stopNotification.
        notificationBuilder.setOngoing(true)
        notificationBuilder.setChannelId(NOTIFICATION_DEFAULT_CHANNEL_ID)
        notificationBuilder.setCustomContentView(createCompactView(context))
        notificationBuilder.setCustomBigContentView(createBigView(context))
        notificationBuilder.priority = NotificationCompat.PRIORITY_HIGH
        // On older versions a click on the panel is still handled, because bindControls sets
        // contentIntent on the root view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setContentIntent(contentIntent)
        }
        return notificationBuilder.build()
    }

    /**
     * Expanded layout; it differs from createCompactView only in the layout and the play/pause
     * drawables.
     */
    private fun createBigView(context: Context): RemoteViews {
        val notifyBtnPlay = R.drawable.notify_btn_dark_play_normal_xml
        val notifyBtnPause = R.drawable.notify_btn_dark_pause_normal_xml
        val audio = MediaManager.getInstance().currentAudio
        val views = createBigPlayView(context)
        bindTrackInfo(views, audio)
        bindControls(
            views, playRes = notifyBtnPlay,
            pauseRes = notifyBtnPause
        )
        return views
    }

    private fun createCompactView(context: Context): RemoteViews {
        val notifyBtnPlay = R.drawable.notify_btn_dark_play2_normal_xml
        val notifyBtnPause = R.drawable.notify_btn_dark_pause2_normal_xml
        val audio = MediaManager.getInstance().currentAudio
        val views = createPlayView(context)
        bindTrackInfo(views, audio)
        bindControls(
            views, playRes = notifyBtnPlay,
            pauseRes = notifyBtnPause
        )
        return views
    }

    /**
     * An empty or null url is reported as an error at once, without starting Glide. Otherwise the
     * listener is called from the Glide callback, which may fire after the track has changed.
     */
    private fun loadAlbumBitmap(url: String?, listener: BitmapLoaderListener?) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError()
            }
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(requestOptions)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    listener?.onError()
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    listener?.onSuccess(resource)
                }

            })
    }

    /**
     * Loads the cover only when none is cached. The audio read here is kept so the callback can
     * compare it with the audio that is current at completion. If the image url differs, the track
     * changed meanwhile and the bitmap is dropped rather than shown on the wrong notification.
     */
    private fun loadAlbumImage(
        notification: Notification
    ) {
        if (albumBitmap != null) {
            return
        }
        val currentAudio = MediaManager.getInstance().currentAudio ?: return
        loadAlbumBitmap(currentAudio.audioImage, object : BitmapLoaderListener {
            override fun onSuccess(bitmap: Bitmap?) {
                // A cover arriving after stopNotification is ignored, so it cannot repost a
                // notification the user closed.
                if (bitmap == null || !foreground) return
                try {
                    val currentAudioNew = MediaManager.getInstance().currentAudio ?: return
                    currentAudioNew.audioImage ?: return

                    if (currentAudioNew.audioImage == currentAudio.audioImage) {

                        // The RemoteViews of the already built notification are patched in place
                        // and the same object is reposted; either view may be null and is then
                        // skipped.
                        notification.contentView?.setImageViewBitmap(
                            R.id.bb_img_notifyIcon,
                            bitmap
                        )
                        notification.bigContentView?.setImageViewBitmap(
                            R.id.bb_img_notifyIcon,
                            bitmap
                        )
                        // Cached so later rebuilds for the same track draw the cover directly in
                        // bindTrackInfo.
                        albumBitmap = bitmap

                        postNotificationToSystem(notification)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.tag(TAG).debug("send notification failed")
                }
            }

            override fun onError() {

            }
        })

    }

    /**
     * Posts right away with the cached cover or the default icon, then starts the cover load,
     * which posts a second time when the image arrives.
     */
    private fun updateNotification(notification: Notification) {
        postNotificationToSystem(notification)
        loadAlbumImage(notification)
    }

    /**
     * Wires the click targets shared by both layouts. With no current audio, every button opens
     * the main screen. With audio, the centre button shows pause while playing and play otherwise,
     * each sending the matching action.
     */
    private fun bindControls(
        views: RemoteViews,
        playRes: Int,
        pauseRes: Int
    ) {
        // 点击整个面板回到主界面
        views.setOnClickPendingIntent(R.id.bb_rl_notify, contentIntent)
        // 关闭通知栏
        views.setOnClickPendingIntent(R.id.bb_img_notifyClose, closeIntent)

        val audio = MediaManager.getInstance().currentAudio
        if (audio == null) {
            views.setImageViewResource(R.id.bb_img_notifyPlayOrPause, playRes)
            views.setOnClickPendingIntent(R.id.bb_img_notifyPre, contentIntent)
            views.setOnClickPendingIntent(R.id.bb_img_notifyNext, contentIntent)
            views.setOnClickPendingIntent(R.id.bb_img_notifyPlayOrPause, contentIntent)
        } else {
            // play or pause
            if (MediaManager.getInstance().isPlayingOrRadio()) {
                views.setImageViewResource(R.id.bb_img_notifyPlayOrPause, pauseRes)
                views.setOnClickPendingIntent(R.id.bb_img_notifyPlayOrPause, pauseIntent)
            } else {
                views.setImageViewResource(R.id.bb_img_notifyPlayOrPause, playRes)
                views.setOnClickPendingIntent(R.id.bb_img_notifyPlayOrPause, playIntent)
            }
            views.setOnClickPendingIntent(R.id.bb_img_notifyPre, prevIntent)
            views.setOnClickPendingIntent(R.id.bb_img_notifyNext, nextIntent)
        }
        // 控件失焦禁用状态
        views.setImageViewResource(
            R.id.bb_img_notifyPre,
            if (audio != null && audio.isRadioAudio()) {
                // Radio audio gets the pressed drawable so the button looks disabled; onReceive
                // also ignores ACTION_PREV for radio, while prevIntent stays attached.
                R.drawable.notify_btn_prev_pressed
            } else {
                R.drawable.notify_btn_dark_prev_normal_xml
            }
        )
    }

    /**
     * Fills in the title, subtitle and cover. The title falls back to the slogan string when there
     * is no audio or no name. The subtitle is the album name, else the second name, else empty,
     * and with no audio it is the app name. Radio audio gets the "来自电台：" prefix, e.g. an empty
     * album name with second name "X" gives "来自电台：X" for radio and "X" otherwise.
     */
    private fun bindTrackInfo(
        views: RemoteViews,
        audio: AudioDetailBean?
    ) {
        var name = audio?.audioName
        if (name == null) {
            name = context.getString(R.string.app_player_slogan)
        }
        views.setTextViewText(R.id.bb_txt_notifyMusicName, name)

        var nickName = if (audio != null) {
            audio.audioAlbumName.takeIf { !it.isNullOrEmpty() }
                ?: audio.audioSecondName.takeIf { !it.isNullOrEmpty() } ?: ""
        } else {
            context.getString(R.string.app_name)
        }
        nickName = if (audio != null && audio.isRadioAudio()) {
            "来自电台：${nickName}"
        } else {
            nickName
        }
        views.setTextViewText(R.id.bb_txt_notifyNickName, nickName)
        // The cached cover is used only when there is audio; in every other case the default
        // drawable is set.
        var imageSet = false
        if (audio != null && albumBitmap != null) {
            albumBitmap?.let {
                views.setImageViewBitmap(R.id.bb_img_notifyIcon, it)
                imageSet = true
            }
        }
        if (!imageSet){
            views.setImageViewResource(
                R.id.bb_img_notifyIcon,
                R.drawable.replaceable_drawable_audio_lock_notify_default
            )
        }
    }

    /**
     * Moves the service to the foreground with this notification and registers the button
     * receiver.
     */
    @SuppressLint("InlinedApi", "UnspecifiedRegisterReceiverFlag")
    private fun startForegroundNotification(notification: Notification) {
        try {
            // Unregistering first avoids a double registration when this runs again;
            // IllegalArgumentException here only means the receiver was not registered.
            service.unregisterReceiver(this)
        } catch (ignored: IllegalArgumentException) {
        }
        // The flags overload of registerReceiver keeps the receiver unreachable from other apps;
        // the button broadcasts are scoped to this package, so they still arrive.
        if (isOreoOrLater()) {
            service.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            service.registerReceiver(this, intentFilter)
        }
        // From this level the media playback foreground service type is passed explicitly along
        // with the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            service.startForeground(
                NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else {
            service.startForeground(NOTIFICATION_ID, notification)
        }
        // Set only after startForeground returns. If that call throws, showNotification swallows
        // the exception and the flag stays false, so the next event retries.
        foreground = true
    }

    /**
     * Drops the event-bus subscription and pending posts; the receiver, the posted notification
     * and the foreground state are left to stopNotification.
     */
    fun destroy() {
        EventBusHelper.unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Any non-null CodedName event rebuilds the notification from current state, keeping the
     * cached cover, and enters the foreground only if not already there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CodedName?) {
        if (event == null) return
        showNotification(!foreground)
    }

    /**
     * Close and main are handled before the audio check, so they work even with no current audio.
     * Close pauses only when something is loaded, then removes the notification.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        Logger2.tag(TAG).debug("Received intent with action: $action")
        when (action) {
            ACTION_CLOSE -> {
                MediaManager.getInstance().takeIf { it.currentAudio != null }?.pause()
                stopNotification()
                return
            }

            ACTION_MAIN -> {
                StatusBarUtils.collapseStatusBar()
                return
            }
        }
        // Playback actions need a current audio. The throttle is read once per broadcast, and a
        // click that is too fast is ignored for all four actions.
        if (MediaManager.getInstance().currentAudio == null) return
        val isClickFast = ClickThrottle.isCalledTooQuickly()
        when (action) {
            ACTION_PAUSE -> MediaManager.getInstance().takeIf { !isClickFast }?.pause()
            ACTION_PLAY -> MediaManager.getInstance().takeIf { !isClickFast }?.resume()
            ACTION_NEXT -> MediaManager.getInstance().takeIf { !isClickFast }?.skipToNext()
            // Previous is also ignored for radio audio, matching the greyed prev button set in
            // bindControls.
            ACTION_PREV -> MediaManager.getInstance()
                .takeIf { !isClickFast && MediaManager.getInstance().currentAudio?.isRadioAudio() != true }
                ?.skipToPrevious()

            else -> {
                Logger2.tag(TAG).debug("Unknown intent ignored. Action = $action")
            }
        }
    }

    /**
     * Entry point for showing or refreshing the notification; pass true to also enter the
     * foreground. Any exception while building or posting is printed and swallowed, so event
     * delivery does not fail.
     */
    fun showNotification(startService: Boolean) {
        try {
            val notification = buildNotification(context, service)
            if (startService) {
                startForegroundNotification(notification)
            }
            updateNotification(notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pending posts are cleared first, so a delayed notify cannot re-show the notification after
     * cancel. If unregisterReceiver throws because the receiver is not registered, the cancel has
     * already happened.
     */
    fun stopNotification() {
        Logger2.tag(TAG).debug("Notification stopNotification")
        handler.removeCallbacksAndMessages(null)
        try {
            notificationManager.cancel(NOTIFICATION_ID)
            service.unregisterReceiver(this)
        } catch (ignored: IllegalArgumentException) {
        }
        foreground = false
        // STOP_FOREGROUND_REMOVE and the older true argument both remove the notification along
        // with the foreground state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        } else {
            service.stopForeground(true)
        }
    }


    /**
     * A new track invalidates the cached cover, so the rebuild shows the default icon and loads
     * the new image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioChangedEvent?) {
        if (event == null) return
        albumBitmap = null
        showNotification(!foreground)
    }

    /**
     * The notify call goes through the handler instead of running inline. Failures from notify,
     * such as an oversized notification carrying bitmaps, are logged and dropped.
     */
    private fun postNotificationToSystem(notification: Notification) {
        handler.schedule {
            Logger2.tag(TAG).info("notify media notification >>>>>>>>>>")
            try {
                notificationManager.notify(NOTIFICATION_ID, notification)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.tag(TAG).debug("notification to large >>>>>>>>>>")
            }
        }
    }

    companion object {
        /**
         * One id shared by startForeground, notify and cancel, so all three address the same
         * notification.
         */
        const val NOTIFICATION_ID: Int = 614
        /**
         * Used both to create the channel and on the builder; changing it creates a new channel on
         * devices that already have the old one.
         */
        const val NOTIFICATION_DEFAULT_CHANNEL_ID: String = "player#1"
        const val NOTIFICATION_DEFAULT_CHANNEL_NAME: String = "音频控制栏"

        /**
         * Each action is both registered in intentFilter and sent by NotificationIntentFactory, so
         * the two must stay equal.
         */
        const val ACTION_PAUSE: String = "com.ralbetec.jalnoren.listen.audio.pause"
        const val ACTION_PLAY: String = "com.ralbetec.jalnoren.listen.audio.play"
        const val ACTION_NEXT: String = "com.ralbetec.jalnoren.listen.audio.next"
        const val ACTION_PREV: String = "com.ralbetec.jalnoren.listen.audio.prev"
        const val ACTION_CLOSE: String = "com.ralbetec.jalnoren.listen.audio.close"
        const val ACTION_MAIN: String = "com.ralbetec.jalnoren.listen.audio.main"

        private const val TAG = "MediaNotificationManager"
    }
}
