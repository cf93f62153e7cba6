/*
 * Shows and refreshes an ongoing audio-control notification for MusicService, reading the current
 * track and play state from the MediaManager singleton rather than from a media session. EventBus
 * events drive the refresh: a CodedName event rebuilds at once, and an AudioChangedEvent clears
 * the cached cover and rebuilds after a one-second timer. Button taps come back to this object as
 * broadcasts and become MediaManager calls. After each post, Glide fetches the cover art and
 * patches it into the posted views. The constructor registers with EventBus, and destroy
 * unregisters it.
 */
package com.ralbetec.jalnoren.android.audio.player;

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
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.AudioChangedEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.helper.PlaybackHelper;
import com.ralbetec.jalnoren.core.App;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.story.audio.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * 描述 ：
 * 音频播放通知栏
 */

public class MediaNotificationManager extends BroadcastReceiver {

    private final MusicService musicService;
    /**
     * Holds the play-completed flag that the play button consults.
     */
    private PlaybackHelper playbackHelper;

    private final NotificationManager notificationManager;
    private final PendingIntent pausePendingIntent;
    private final PendingIntent playPendingIntent;
    private final PendingIntent prevPendingIntent;
    private final PendingIntent nextPendingIntent;
    private final PendingIntent closePendingIntent;
    private final PendingIntent mainPendingIntent;

    /**
     * Cover of the current track once loaded. Null means the default image is shown and the next
     * loadCover starts a fetch. AudioChangedEvent clears it.
     */
    private Bitmap coverBitmap;
    /**
     * The same default drawable shows while loading and on error, matching the fallback in
     * bindData.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.replaceable_drawable_audio_lock_notify_default)
            .error(R.drawable.replaceable_drawable_audio_lock_notify_default);

    /**
     * One id serves startForeground, notify and cancel, so each post replaces the same
     * notification.
     */
    private static final int NOTIFICATION_ID = 614;
    /**
     * Instance field computed from the id, so channel creation and deletion use the same channel
     * id.
     */
    private final String NOTIFICATION_CHANNEL_ID = "channel_id_" + NOTIFICATION_ID;
    private static final String CHANNEL_NAME = "音频控制栏";
    /**
     * Set once startNotification has posted and registered the receiver, and cleared by
     * stopNotification; updateNotification starts the notification while it is false.
     */
    boolean notificationShown = false;


    /**
     * Delay timer for AudioChangedEvent; each event replaces it.
     */
    private CountDownTimer countDownTimer;

    public MediaNotificationManager(MusicService service) throws RemoteException {
        // Registered before anything else; EventBus keeps a reference to this object until destroy
        // is called.
        EventBus.getDefault().register(this);
        musicService = service;
        playbackHelper = new PlaybackHelper(musicService);

        notificationManager = (NotificationManager) musicService.getSystemService(Context.NOTIFICATION_SERVICE);

        String pkg = musicService.getPackageName();
        // The six broadcasts share request code 100 but differ in action, so each PendingIntent
        // stays distinct. The same literal action strings appear in onReceive and in the filter in
        // startNotification, so any change must be made in all three places.
        pausePendingIntent = PendingIntent.getBroadcast(musicService, 100,
                new Intent("com.ralbetec.jalnoren.listen.audio.pause").setPackage(pkg),
                PendingIntent.FLAG_UPDATE_CURRENT);
        playPendingIntent = PendingIntent.getBroadcast(musicService, 100,
                new Intent("com.ralbetec.jalnoren.listen.audio.play").setPackage(pkg),
                PendingIntent.FLAG_UPDATE_CURRENT);
        prevPendingIntent = PendingIntent.getBroadcast(musicService, 100,
                new Intent("com.ralbetec.jalnoren.listen.audio.prev").setPackage(pkg),
                PendingIntent.FLAG_UPDATE_CURRENT);
        nextPendingIntent = PendingIntent.getBroadcast(musicService, 100,
                new Intent("com.ralbetec.jalnoren.listen.audio.next").setPackage(pkg),
                PendingIntent.FLAG_UPDATE_CURRENT);
        closePendingIntent = PendingIntent.getBroadcast(musicService, 100,
                new Intent("com.ralbetec.jalnoren.listen.audio.close").setPackage(pkg),
                PendingIntent.FLAG_UPDATE_CURRENT);
        mainPendingIntent = PendingIntent.getBroadcast(musicService, 100,
                new Intent("com.ralbetec.jalnoren.listen.audio.main").setPackage(pkg),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Called when we receive a intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.d("notify", "Received intent with action " + action);
        // Play and pause taps are debounced by isRapidClick; next, previous, close and main act on
        // every tap.
        switch (action) {
            case "com.ralbetec.jalnoren.listen.audio.play":
                if (isRapidClick()) return;
                // After playback has completed, a play tap moves to the next track and clears the
                // flag; otherwise it resumes.
                if(playbackHelper.isPlayCompleted()){
                    MediaManager.getInstance().skipToNext();
                    playbackHelper.setPlayCompleted(false);
                }else {
                    MediaManager.getInstance().play();
                }
                break;
            case "com.ralbetec.jalnoren.listen.audio.pause":
                if (isRapidClick()) return;
                MediaManager.getInstance().pause();
                break;
            case "com.ralbetec.jalnoren.listen.audio.next":
                MediaManager.getInstance().skipToNext();
                break;
            case "com.ralbetec.jalnoren.listen.audio.prev":
                MediaManager.getInstance().skipToPrevious();
                break;
            case "com.ralbetec.jalnoren.listen.audio.close": {
                // Pauses first so audio stops along with the notification.
                MediaManager.getInstance().pause();
                stopNotification();
                break;
            }
            case "com.ralbetec.jalnoren.listen.audio.main": {
                // Opens the app's splash action, limited to this package. It uses a new task
                // because the context is a service, and the shade is collapsed afterwards.
                Intent intent1 = new Intent(musicService.getPackageName() + ".splash");
                intent1.setPackage(musicService.getPackageName());
                intent1.putExtra("from-notify", true);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                musicService.startActivity(intent1);
                collapseStatusBar();
                break;
            }
            default:
                LogUtils.w("notify", "Unknown intent ignored. Action=" + action);
        }
    }

    /**
     * Posts the notification, registers the control receiver and brings the
     * service to the foreground.
     */
    public void startNotification() {
        LogUtils.d("notify", "Notification startNotification:");

        try{
            // Null when MediaManager has no current audio or play state. Nothing is registered in
            // that case and notificationShown stays false, so the next update retries.
            Notification notification = createNotification();
            if (notification != null) {
                try{
                    //unregisterReceiver是有风险的，如果重复里面有unregisterReceiver，就会发生异常退出。
                    musicService.unregisterReceiver(this);
                }catch (IllegalArgumentException e){
                    // ignore
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.ralbetec.jalnoren.listen.audio.next");
                filter.addAction("com.ralbetec.jalnoren.listen.audio.pause");
                filter.addAction("com.ralbetec.jalnoren.listen.audio.play");
                filter.addAction("com.ralbetec.jalnoren.listen.audio.prev");
                filter.addAction("com.ralbetec.jalnoren.listen.audio.close");
                filter.addAction("com.ralbetec.jalnoren.listen.audio.main");
                musicService.registerReceiver(this, filter);
                // Puts the service in the foreground with this notification, and notify posts it
                // under the same id.
                musicService.startForeground(NOTIFICATION_ID, notification);
                notificationManager.notify(NOTIFICATION_ID, notification);
                // Starts the cover fetch; the result is written into this Notification object.
                loadCover(notification);

                notificationShown = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the notification, unregisters the control receiver and takes the
     * service out of the foreground.
     */
    public void stopNotification() {
        LogUtils.d("notify", "Notification stopNotification:  ");
        // Cancels a pending delayed update so it cannot repost after removal.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        try {
            notificationManager.cancel(NOTIFICATION_ID);
            // createNotification recreates the channel on its next build.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                notificationManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
            }
            // If the receiver was not registered, the exception skips the flag reset below, and
            // stopForeground still runs.
            musicService.unregisterReceiver(this);
            notificationShown=false;
        } catch (IllegalArgumentException ex) {
            // ignore if the receiver is not registered.
        }
        // Passing true also removes the foreground notification.
        musicService.stopForeground(true);
    }

    public void updateNotification() {
        // If the notification is not shown yet, startNotification posts once and the code below
        // builds and posts again.
        if(!notificationShown){
            startNotification();
        }
        try{
            if (notificationManager != null) {
                Notification notification = createNotification();
                if (notification != null) {
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    loadCover(notification);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadCover(final Notification notification){
        // The second check skips the fetch when a cover is already cached for this track.
        if(notificationManager == null || notification == null) return;
        if(coverBitmap != null) return;
        // Records the track at request time, for comparison with the current track when the bitmap
        // arrives.
        final AudioDetailBean audio = MediaManager.getInstance().getCurrentAudio();
        SimpleTarget simpleTarget = new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                showCover((Bitmap) resource, transition);
            }

            public void showCover(@NonNull Bitmap resource, @Nullable Transition transition) {
                try{
                    // Applies the bitmap only if the same audio id is still current, so a track
                    // change during loading drops it. Exceptions, such as no current audio, are
                    // caught and printed.
                    if(MediaManager.getInstance().getCurrentAudio().getAudioId() == audio.getAudioId()){
                        // Edits the views of the posted notification and reposts it under the same
                        // id. Caching the bitmap lets later builds reuse it through bindData.
                        notification.contentView.setImageViewBitmap(R.id.audio_notify_cover, resource);
                        notification.bigContentView.setImageViewBitmap(R.id.audio_notify_cover, resource);
                        coverBitmap = resource;
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

            }
        };

        Glide.with(musicService.getApplicationContext())
                .asBitmap()
                .load(audio.getAudioImage())
                .apply(requestOptions)
                .into(simpleTarget);
    }

    /**
     * Any CodedName event rebuilds the notification on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        updateNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent event) {
        // Drops the old cover so the next build shows the default and fetches the new one.
        coverBitmap = null;
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        // Debounce: each event cancels the pending timer, so rapid changes give one rebuild one
        // second after the last. Example: events at 0 and 400 ms give a single update at 1400 ms.
        countDownTimer = new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                updateNotification();
            }
        };
        countDownTimer.start();
    }

    /**
     * Creates Notification object
     */
    private Notification createNotification() {

        // Reads the track and state fresh from MediaManager on every build; bindControls reads the
        // state value again separately.
        AudioDetailBean audioDetailBean = MediaManager.getInstance().getCurrentAudio();
        PlaybackStateCompat mPlaybackState = MediaManager.getInstance().getPlaybackState();
        if (audioDetailBean == null || mPlaybackState == null) {
            return null;
        }

        LogUtils.d("notify", "Notification createNotification. mPlaybackState="+mPlaybackState.getState());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id does not add another, so this
            // step runs on every build.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(musicService, NOTIFICATION_CHANNEL_ID);

        RemoteViews remoteViewClose = buildView(audioDetailBean);
        RemoteViews remoteViewBigClose = buildBigView(audioDetailBean);



        // The ongoing flag prevents swipe-away. setPriority affects releases before O, where
        // channel importance does not exist.
        builder.setTicker(musicService.getString(R.string.app_name))
                .setSmallIcon(R.drawable.push)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setCustomContentView(remoteViewClose)
                .setCustomBigContentView(remoteViewBigClose)
                .setPriority(Notification.PRIORITY_HIGH);

        // On O and later, a tap on the notification body sends the main broadcast; earlier
        // releases get no content intent here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setContentIntent(mainPendingIntent);
        }
        return builder.build();
    }


    private RemoteViews buildBigView(AudioDetailBean audioDetailBean) {
        RemoteViews remoteViewAudioControl = new RemoteViews(musicService.getPackageName(), R.layout.audio_notify_big_view);
        bindData(remoteViewAudioControl, audioDetailBean);
        bindControls(remoteViewAudioControl);
        return remoteViewAudioControl;
    }

    private RemoteViews buildView(AudioDetailBean audioDetailBean) {
        RemoteViews remoteViewAudioControl = new RemoteViews(musicService.getPackageName(), R.layout.audio_notify_view);
        bindData(remoteViewAudioControl, audioDetailBean);
        bindControls(remoteViewAudioControl);
        return remoteViewAudioControl;
    }

    private void bindData(RemoteViews remoteViewAudioControl, AudioDetailBean audioDetailBean)  {
        remoteViewAudioControl.setTextViewText(R.id.audio_notify_name, audioDetailBean.getAudioName());
        // The album line is always shown, with the album name.
        remoteViewAudioControl.setViewVisibility(R.id.audio_notify_album, View.VISIBLE);
        remoteViewAudioControl.setTextViewText(R.id.audio_notify_album, audioDetailBean.getAudioAlbumName());

        // Uses the cached cover if present and the default drawable otherwise, until loadCover
        // patches in the new art.
        if(coverBitmap != null){
            remoteViewAudioControl.setImageViewBitmap(R.id.audio_notify_cover, coverBitmap);
        }else {
            remoteViewAudioControl.setImageViewResource(R.id.audio_notify_cover, R.drawable.replaceable_drawable_audio_lock_notify_default);
        }
    }

    private void bindControls(RemoteViews remoteViewAudioControl) {
        // isError stays true only for STATE_ERROR, which skips the switch. NONE, STOPPED and
        // PAUSED set isIdle, and any other state leaves both false. Example: STATE_PLAYING gives
        // false and false, so the toggle gets the pause action; STATE_PAUSED sets isIdle and gets
        // the play action.
        int state = MediaManager.getInstance().getPlaybackStateValue();
        boolean isError = true;
        boolean isIdle = false;
        if (state != PlaybackStateCompat.STATE_ERROR) {
            switch (state) {
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_STOPPED:
                case PlaybackStateCompat.STATE_PAUSED:
                    isError = false;
                    isIdle = true;
                    break;
                default:
                    isError = false;
                    break;
            }
        }

        // Idle or error: the button resumes playback; otherwise it pauses
        if (!isIdle && !isError) {
            // The drawable named play is shown while playing, and the drawable named pause while
            // idle or in error.
            remoteViewAudioControl.setImageViewResource(R.id.audio_notify_control_play_pause,
                    R.drawable.replaceable_drawable_audio_notify_play);
            remoteViewAudioControl.setOnClickPendingIntent(R.id.audio_notify_control_play_pause, pausePendingIntent);
        } else {
            remoteViewAudioControl.setImageViewResource(R.id.audio_notify_control_play_pause,
                    R.drawable.replaceable_drawable_audio_notify_pause);
            remoteViewAudioControl.setOnClickPendingIntent(R.id.audio_notify_control_play_pause, playPendingIntent);
        }

        // The remaining buttons have fixed targets whatever the state.
        remoteViewAudioControl.setOnClickPendingIntent(R.id.audio_notify_control_prev, prevPendingIntent);
        remoteViewAudioControl.setOnClickPendingIntent(R.id.audio_notify_control_next, nextPendingIntent);
        remoteViewAudioControl.setOnClickPendingIntent(R.id.audio_notify_control_close, closePendingIntent);
        remoteViewAudioControl.setOnClickPendingIntent(R.id.audio_notify_main, mainPendingIntent);
    }

    /**
     * Collapses the notification shade by reflection on the statusbar system service, using
     * collapse up to API 16 and collapsePanels after. Failures are printed and otherwise ignored.
     */
    public static void collapseStatusBar() {
        try {
            Object statusBarService = App.getContext().getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so every instance shares it; every isRapidClick call updates it.
     */
    private static long lastActionTime;
    /**
     * Returns true when under 300 ms have passed since the previous call. Example: calls at 5000
     * and 5250 ms return false then true, and a call at 5500 ms is also rejected because the stamp
     * moved to 5250. The first call returns false since the stamp starts at 0.
     */
    public static boolean isRapidClick() {
        long currentActionTime = System.currentTimeMillis();
        boolean isRapidClick = (currentActionTime - lastActionTime) < 300;
        lastActionTime = currentActionTime;
        return isRapidClick;
    }

    /**
     * Unregisters from EventBus; until this runs, the subscriptions keep this object registered
     * and receiving events.
     */
    public void destroy(){
        EventBus.getDefault().unregister(this);
    }

}
