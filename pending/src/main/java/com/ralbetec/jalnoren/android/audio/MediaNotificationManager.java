/*
 * Shows and refreshes an ongoing media-control notification for a MusicService by following the
 * service's media session through a MediaControllerCompat. The controller callback copies each
 * playback state and metadata change into fields and rebuilds the notification, with metadata
 * changes delayed by a one-second timer. Each build reads the current track from a JSON bundle
 * entry in the metadata and the play state from the stored PlaybackStateCompat. Button taps come
 * back to this object as broadcasts and become transport-control calls. After each post, Glide
 * fetches the cover art and patches it into the posted views. startNotification reads from the
 * controller that the constructor obtains through updateSessionToken.
 */
package com.ralbetec.jalnoren.android.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.android.listen.audio.AudioEventReporter;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.AudioPlayHelper;

import java.lang.reflect.Method;

/**
 * Keeps track of a notification and updates it automatically for a given
 * MediaSession. This is required so that the music service don't get killed
 * during playback.
 */
public class MediaNotificationManager extends BroadcastReceiver {

    /**
     * One id serves startForeground, notify and cancel, so each post replaces the same
     * notification and stopNotification removes it.
     */
    private static final int NOTIFICATION_ID = 614;
    /**
     * The channel is created on each build in createNotification and deleted in stopNotification
     * on Android O and later.
     */
    private static final String CHANNEL_ID = "channel_id_614";

    /**
     * Broadcast actions behind the six notification buttons. The PendingIntents in the constructor
     * and the IntentFilter in startNotification both use them, so a new action must be added there
     * and in onReceive.
     */
    private static final String ACTION_PAUSE = "com.ralbetec.jalnoren.android.audio.pause";
    private static final String ACTION_PLAY = "com.ralbetec.jalnoren.android.audio.play";
    private static final String ACTION_PREV = "com.ralbetec.jalnoren.android.audio.prev";
    private static final String ACTION_NEXT = "com.ralbetec.jalnoren.android.audio.next";
    private static final String ACTION_CLOSE = "com.ralbetec.jalnoren.android.audio.close";
    private static final String ACTION_MAIN = "com.ralbetec.jalnoren.android.audio.mian";

    /**
     * Boolean extra set to true on the activity intent launched by ACTION_MAIN.
     */
    private static final String EXTRA_FROM_NOTIFY = "from-notify";
    /**
     * Metadata bundle key whose string value is JSON for an AudioDetailBean; createNotification
     * and loadCoverArt parse it each time they run.
     */
    private static final String BUNDLE_METADATA_DETAIL = "bundle_key_audio_detail";

    /**
     * Source types for which bindMetadata hides the album line.
     */
    private static final String SOURCE_PAGE_DOWNLOAD = "page_download";
    private static final String SOURCE_PAGE_RECENT = "page_recent";

    /**
     * Static, so every instance shares it; holds the time of the last play or pause tap that
     * isRapidClick compares against.
     */
    private static long lastClickTime;

    private final MusicService service;
    private final NotificationManager notificationManager;

    /**
     * Built once in the constructor and reused for every RemoteViews; bindControls chooses
     * playPendingIntent or pausePendingIntent for the toggle button.
     */
    private final PendingIntent pausePendingIntent;
    private final PendingIntent playPendingIntent;
    private final PendingIntent prevPendingIntent;
    private final PendingIntent nextPendingIntent;
    private final PendingIntent closePendingIntent;
    private final PendingIntent mainPendingIntent;

    /**
     * updateSessionToken replaces both when the service reports a different session token.
     */
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.TransportControls transportControls;

    /**
     * Latest values from the controller; createNotification returns null while either of the first
     * two is null.
     */
    private PlaybackStateCompat playbackState;
    private MediaMetadataCompat metadata;
    private MediaSessionCompat.Token sessionToken;

    private AudioPlayHelper playHelper;

    /**
     * Cover for the current track once Glide has delivered it. Null means the default image is
     * shown and the next loadCoverArt call starts a fetch. Every metadata change clears it.
     */
    private Bitmap coverBitmap;

    /**
     * Pending one-second delay before a metadata change is drawn; each change replaces it.
     */
    private CountDownTimer metadataTimer;

    /**
     * The same default drawable shows while loading and on failure, matching the fallback in
     * bindMetadata.
     */
    private RequestOptions glideOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.replaceable_drawable_audio_lock_notify_default)
            .error(R.drawable.replaceable_drawable_audio_lock_notify_default);

    /**
     * True once startNotification has posted the notification and registered the receiver;
     * updateNotification calls startNotification while it is false.
     */
    boolean isStarted = false;

    private final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
                    Logger.d("notify", "Notification onPlaybackStateChanged state" +
                            state.getState());
                    // Play state changes are drawn at once, without the delay used for metadata.
                    playbackState = state;
                    updateNotification();
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    Logger.d("notify","Notification onMetadataChanged " + metadata);
                    MediaNotificationManager.this.metadata = metadata;
                    // Drops the old track's cover so the next build shows the default image and
                    // loadCoverArt fetches the new one.
                    coverBitmap = null;
                    if (metadataTimer != null) {
                        metadataTimer.cancel();
                    }
                    // Debounce: each change cancels the pending timer and starts a new one, so the
                    // notification is rebuilt once, one second after the last change. Example:
                    // changes at 0, 300 and 600 ms give a single update at 1600 ms.
                    metadataTimer = new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            updateNotification();
                        }
                    }.start();
                }

                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                    Logger.d("notify", "Session was destroyed, resetting to the new " +
                            "session token");
                    try {
                        // Asks the service for its token again; a different token gets a new
                        // controller with this callback registered.
                        updateSessionToken();
                    } catch (RemoteException e) {
                        Logger.d("notify", e + "could not connect media controller");
                    }
                }
            };

    public MediaNotificationManager(MusicService service) throws RemoteException {
        this.service = service;
        // Runs first so that mediaController and transportControls exist before startNotification
        // or onReceive use them.
        updateSessionToken();
        playHelper = new AudioPlayHelper(service);

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        String pkg = service.getPackageName();
        // All six share request code 100 but carry different actions, and PendingIntent matching
        // compares the action, so each stays a separate intent; setPackage keeps the broadcast
        // inside this app.
        pausePendingIntent = PendingIntent.getBroadcast(service, 100,
                new Intent(ACTION_PAUSE).setPackage(pkg), PendingIntent.FLAG_UPDATE_CURRENT);
        playPendingIntent = PendingIntent.getBroadcast(service, 100,
                new Intent(ACTION_PLAY).setPackage(pkg), PendingIntent.FLAG_UPDATE_CURRENT);
        prevPendingIntent = PendingIntent.getBroadcast(service, 100,
                new Intent(ACTION_PREV).setPackage(pkg), PendingIntent.FLAG_UPDATE_CURRENT);
        nextPendingIntent = PendingIntent.getBroadcast(service, 100,
                new Intent(ACTION_NEXT).setPackage(pkg), PendingIntent.FLAG_UPDATE_CURRENT);
        closePendingIntent = PendingIntent.getBroadcast(service, 100,
                new Intent(ACTION_CLOSE).setPackage(pkg), PendingIntent.FLAG_UPDATE_CURRENT);
        mainPendingIntent = PendingIntent.getBroadcast(service, 100,
                new Intent(ACTION_MAIN).setPackage(pkg), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Posts the notification and starts tracking the session to keep it
     * updated.
     */
    public void startNotification() {
        Logger.d("notify","Notification startNotification:");
        try {
            // Reads the values directly because the callback may not have delivered them yet.
            metadata = mediaController.getMetadata();
            playbackState = mediaController.getPlaybackState();
            Notification notification = createNotification();
            // Null when metadata or play state is missing. In that case nothing is registered and
            // isStarted stays false, so the next updateNotification tries again.
            if (notification != null) {
                if (mediaController != null) {
                    // Unregistering before registering means repeated starts leave only one
                    // callback registration.
                    mediaController.unregisterCallback(controllerCallback);
                    mediaController.registerCallback(controllerCallback);
                }
                // Drops an earlier registration of this receiver. The IllegalArgumentException
                // thrown when none exists is ignored, so repeated starts leave one registration.
                try {
                    service.unregisterReceiver(this);
                } catch (IllegalArgumentException e) {
                    // ignore
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_NEXT);
                filter.addAction(ACTION_PAUSE);
                filter.addAction(ACTION_PLAY);
                filter.addAction(ACTION_PREV);
                filter.addAction(ACTION_CLOSE);
                filter.addAction(ACTION_MAIN);
                service.registerReceiver(this, filter);
                // Promotes the service to the foreground with this notification; notify then posts
                // it under the same id.
                service.startForeground(NOTIFICATION_ID, notification);
                notificationManager.notify(NOTIFICATION_ID, notification);
                // Starts the cover fetch; the result is patched into this same Notification
                // object.
                loadCoverArt(notification);
                isStarted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the notification and stops tracking the session.
     */
    public void stopNotification() {
        Logger.d("notify", "Notification stopNotification:  ");
        // Stops a pending delayed update so it cannot repost the notification after removal.
        if (metadataTimer != null) {
            metadataTimer.cancel();
        }
        mediaController.unregisterCallback(controllerCallback);
        try {
            notificationManager.cancel(NOTIFICATION_ID);
            // createNotification recreates the deleted channel on its next build.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel(CHANNEL_ID);
            }
            // Throws IllegalArgumentException if the receiver is not registered. The catch then
            // skips the rest of this block and leaves isStarted unchanged, while stopForeground
            // below still runs.
            service.unregisterReceiver(this);
            isStarted = false;
        } catch (IllegalArgumentException e) {
            // ignore if the receiver is not registered.
        }
        // Passing true also removes the foreground notification.
        service.stopForeground(true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Logger.d("notify","Received intent with action " + action);
        // Play and pause are debounced with isRapidClick, so a tap within 300 ms of the previous
        // one is dropped; the other buttons act on every tap. Each handled tap is reported with a
        // label.
        switch (action) {
            case ACTION_PAUSE:
                if (isRapidClick()) {
                    return;
                }
                transportControls.pause();
                AudioEventReporter.reportNotificationClick(service, "暂停");
                break;
            case ACTION_PLAY:
                if (isRapidClick()) {
                    return;
                }
                // When AudioPlayHelper's skip-on-play flag is set, a play tap moves to the next
                // track instead. The flag is then cleared so later taps resume normally.
                if (playHelper.isSkipOnPlay()) {
                    transportControls.skipToNext();
                    playHelper.setSkipOnPlay(false);
                } else {
                    transportControls.play();
                }
                AudioEventReporter.reportNotificationClick(service, "播放");
                break;
            case ACTION_PREV:
                transportControls.skipToPrevious();
                AudioEventReporter.reportNotificationClick(service, "上一首");
                break;
            case ACTION_NEXT:
                transportControls.skipToNext();
                AudioEventReporter.reportNotificationClick(service, "下一首");
                break;
            case ACTION_CLOSE:
                // Pauses first so playback stops along with the notification.
                transportControls.pause();
                stopNotification();
                AudioEventReporter.reportNotificationClick(service, "关闭");
                break;
            case ACTION_MAIN:
                // Implicit action built from the package name and limited to this package. It is
                // started with FLAG_ACTIVITY_NEW_TASK because the context is a service.
                Intent main = new Intent(service.getPackageName() + ".splash");
                main.setPackage(service.getPackageName());
                main.putExtra(EXTRA_FROM_NOTIFY, true);
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(main);
                // Closes the notification shade so the launched screen is visible.
                collapseStatusBar();

                AudioEventReporter.reportNotificationClick(service, "进入播放页");
                break;
            default:
                Logger.w("notify", "Unknown intent ignored. Action=" + action);
        }
    }

    /**
     * Update the state based on a change on the session token. Called either when
     * we are running for the first time or when the media session owner has destroyed the session.
     */
    private void updateSessionToken() throws RemoteException {
        Logger.d("notify", "updateSessionToken ");
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        Logger.d("asd", "MediaNotificationManager .getSessionToken(): " + freshToken);
        // True when the token goes from null to non-null, or from one token to a different token
        // or to null. Example: with old token A and a fresh null, the old controller is
        // unregistered and sessionToken becomes null, while mediaController and transportControls
        // keep their old references.
        if (sessionToken == null && freshToken != null ||
                sessionToken != null && !sessionToken.equals(freshToken)) {
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
            }
            sessionToken = freshToken;
            if (sessionToken != null) {
                mediaController = new MediaControllerCompat(service, sessionToken);
                transportControls = mediaController.getTransportControls();
                mediaController.registerCallback(controllerCallback);
            }
        }
    }

    /**
     * Builds and posts a fresh notification. If it has not started yet, startNotification posts
     * first, and this method then builds and posts a second time.
     */
    public void updateNotification() {
        if (!isStarted) {
            startNotification();
        }
        if (notificationManager != null) {
            Notification notification = createNotification();
            if (notification != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
                loadCoverArt(notification);
            }
        }
    }

    private void loadCoverArt(final Notification notification) {
        // Skips the fetch when a cover is already cached for this track.
        if (notificationManager == null || notification == null || coverBitmap != null) {
            return;
        }
        // Records the track as it is when the request starts, for comparison when the image
        // arrives.
        AudioDetailBean audioDetailBean = JsonUtils.fromJson(metadata.getBundle().getString(BUNDLE_METADATA_DETAIL), AudioDetailBean.class);
        SimpleTarget target = new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                applyCover((Bitmap) resource, transition);
            }

            public void applyCover(@NonNull Bitmap bitmap, @Nullable Transition transition) {
                try {
                    // Only apply the cover if the track has not changed while loading
                    AudioDetailBean detail = JsonUtils.fromJson(metadata.getBundle().getString(BUNDLE_METADATA_DETAIL), AudioDetailBean.class);
                    // Both ids come from parsing the bundle JSON at different moments. A mismatch
                    // leaves the notification and coverBitmap untouched, and any exception is
                    // caught and printed.
                    if (detail.getAudioId() == audioDetailBean.getAudioId()) {
                        // Edits the views of the already built notification and reposts it under
                        // the same id, so the bitmap appears without a rebuild. Caching it lets
                        // later builds reuse it through bindMetadata.
                        notification.contentView.setImageViewBitmap(R.id.audio_notify_cover, bitmap);
                        notification.bigContentView.setImageViewBitmap(R.id.audio_notify_cover, bitmap);
                        coverBitmap = bitmap;
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        };

        Glide.with(service.getApplicationContext())
                .asBitmap()
                .load(audioDetailBean.getAudioImage())
                .apply(glideOptions)
                .into(target);
    }

    /**
     * Creates Notification object
     *
     * @return A new notification instance, or null if metadata or playback state is missing.
     */
    private Notification createNotification() {
        if (metadata == null || playbackState == null) {
            return null;
        }
        Logger.d("notify", "Notification createNotification. mPlaybackState=" +
                playbackState.getState());
        // Create the channel for O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id does not add another, so this
            // step can repeat on every build.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "音频控制栏",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder;
        notificationBuilder = new NotificationCompat.Builder(service, CHANNEL_ID);
        AudioDetailBean audioDetailBean = JsonUtils.fromJson(metadata.getBundle().getString(BUNDLE_METADATA_DETAIL), AudioDetailBean.class);
        // Both layouts receive the same text, cover and button wiring.
        RemoteViews bigRemoteView = createBigContentView(audioDetailBean);
        RemoteViews contentRemoteView = createContentView(audioDetailBean);

        // The ongoing flag keeps the user from swiping the notification away. On O and later the
        // channel's low importance applies, and setPriority only affects older releases.
        notificationBuilder.setTicker(service.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.main_notification_ic)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setCustomContentView(contentRemoteView)
                .setCustomBigContentView(bigRemoteView)
                .setPriority(Notification.PRIORITY_HIGH);

        return notificationBuilder.build();
    }

    private RemoteViews createBigContentView(AudioDetailBean bean) {
        RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.audio_notify_big_view);
        bindMetadata(remoteViews, bean);
        bindControls(remoteViews);
        return remoteViews;
    }

    private RemoteViews createContentView(AudioDetailBean bean) {
        RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.audio_notify_view);
        bindMetadata(remoteViews, bean);
        bindControls(remoteViews);
        return remoteViews;
    }

    private void bindMetadata(RemoteViews remoteViews, AudioDetailBean bean) {
        remoteViews.setTextViewText(R.id.audio_notify_name, bean.getAudioName());
        // Download and recent sources hide the album line; any other source type shows it with the
        // album name.
        switch (bean.getAudioSourceType()) {
            case SOURCE_PAGE_DOWNLOAD:
            case SOURCE_PAGE_RECENT:
                remoteViews.setViewVisibility(R.id.audio_notify_album, View.GONE);
                break;
            default:
                remoteViews.setViewVisibility(R.id.audio_notify_album, View.VISIBLE);
                remoteViews.setTextViewText(R.id.audio_notify_album, bean.getAudioAlbumName());
                break;
        }

        // Uses the cached cover when present and the default drawable otherwise, so a rebuild
        // after a track change shows the default until loadCoverArt patches in the new art.
        if (coverBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.audio_notify_cover, coverBitmap);
        } else {
            remoteViews.setImageViewResource(R.id.audio_notify_cover,
                    R.drawable.replaceable_drawable_audio_lock_notify_default);
        }
    }

    private void bindControls(RemoteViews remoteViews) {
        final boolean isPlaying;
        // NONE, STOPPED, PAUSED and ERROR count as not playing; any other state, such as
        // buffering, counts as playing.
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_ERROR:
                isPlaying = false;
                break;
            default:
                isPlaying = true;
        }

        // When not playing, the toggle shows the drawable named pause and sends the play action.
        // When playing, it shows the drawable named play and sends the pause action.
        if (!isPlaying) {
            remoteViews.setImageViewResource(R.id.audio_notify_control_play_pause,
                    R.drawable.replaceable_drawable_audio_notify_pause);
            remoteViews.setOnClickPendingIntent(R.id.audio_notify_control_play_pause, playPendingIntent);
        } else {
            remoteViews.setImageViewResource(R.id.audio_notify_control_play_pause,
                    R.drawable.replaceable_drawable_audio_notify_play);
            remoteViews.setOnClickPendingIntent(R.id.audio_notify_control_play_pause, pausePendingIntent);
        }
        remoteViews.setOnClickPendingIntent(R.id.audio_notify_control_prev, prevPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.audio_notify_control_next, nextPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.audio_notify_control_close, closePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.audio_notify_main, mainPendingIntent);
    }

    /**
     * Collapses the notification shade by reflection on the statusbar system service, using
     * collapse on API 16 and below and collapsePanels after. Any failure, such as a missing
     * method, is caught and printed, so the caller carries on.
     */
    public static void collapseStatusBar() {
        try {
            Object statusBarManager = com.ralbetec.jalnoren.core.BaseApplication.getContext().getSystemService("statusbar");
            Method collapse;

            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }


    /**
     * Returns true if called again within 300 ms of the previous call.
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean res = currentTime - lastClickTime < 300;
        lastClickTime = currentTime;
        return res;
    }
}
