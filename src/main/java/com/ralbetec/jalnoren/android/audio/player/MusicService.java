/*
 * Runs audio playback as a media browser service. onCreate wires an ExoPlayback player into an
 * AudioPlayController, a PlaybackManager and a MediaSessionCallback, then builds and activates the
 * MediaSessionCompat whose token clients connect to. Player events come back through the
 * PlaybackCallback methods, which push state and extras into the session, remember the current
 * queue item, show the notification, and arm or cancel a 30-second delayed stop. Receivers for the
 * home key, connectivity changes and screen-off record playing state, ask for parental
 * verification on mobile data, skip away from unstored audio when offline, or open LockActivity.
 * Start commands carry a "music_cmd" extra, and onDestroy unregisters the receivers and releases
 * the controller, notification, session and shared AudioPlayerController.
 */
package com.ralbetec.jalnoren.android.audio.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import app.download2.FlowNetCheck;
import app.media.MediaSessionController;
import app.media.session.MediaSessionCallback;
import app.playback2.PlaybackCallback;
import app.version.VersionUtils;

import audiodownload.AudioDownloadKt;

import logging.Logger2;

import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheQuery;
import com.ralbetec.jalnoren.android.audio.listen.audio.listener.NetworkChangedReceiver;
import com.ralbetec.jalnoren.android.audio.lock.LockActivity;
import com.ralbetec.jalnoren.android.audio.player.media.MediaSessionCallbackImpl;
import com.ralbetec.jalnoren.android.audio.player.notification.MediaNotificationManageV2;
import com.ralbetec.jalnoren.android.audio.player.play.AudioPlayController;
import com.ralbetec.jalnoren.android.audio.player.play.PlayAction;
import com.ralbetec.jalnoren.android.audio.player.play.PlayerControls;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.core.BaseApplication;

import kotlin.Unit;

import dialog.DialogCallbacks;

import network.NetworkListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐服务，音乐在该服务中后台播放。
 */
public class MusicService extends MediaBrowserServiceCompat implements PlaybackCallback {

    private static final String TAG = MusicService.class.getSimpleName();

    /**
     * Created in onCreate as an ExoPlayback; the stop handler, the home-key receiver, the
     * mobile-data check and reportPlayback read its playing state or position.
     */
    private AudioPlayback mMusicPlayer;

    /**
     * Controller over mMusicPlayer; the session callback, the network listener and onStartCommand
     * all drive playback through it, and onDestroy releases it.
     */
    private PlayerControls mPlayController;

    /**
     * Receives the player's callbacks once onCreate has wired it, and reports completion to
     * reportPlayback.
     */
    private PlaybackManager mPlayerHelper;

    private MediaNotificationManageV2 mNotificationManager;

    private NetworkChangedReceiver mNetworkReceiver;

    /**
     * Runs the delayed stop queued by onStop. It holds the service weakly so a pending message
     * does not keep a destroyed service reachable.
     */
    private static class ServiceStopHandler extends Handler {

        private final WeakReference<MusicService> mServiceRef;

        private ServiceStopHandler(MusicService service) {
            mServiceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicService service = mServiceRef.get();
            // Nothing to do once the service has been collected or before onCreate has created the
            // player.
            if (service == null || service.mMusicPlayer == null) {
                return;
            }
            // Playback resumed during the wait, so the service stays alive.
            if (service.mMusicPlayer.isPlaying()) {
                Logger2.d(TAG, "Ignoring delayed stop since the media player is in use.");
                return;
            }
            Logger2.d(TAG, "Stopping service with delay handler.");
            // Re-shows the notification before stopSelf ends the service, which leads to
            // onDestroy.
            service.onPlay();
            service.stopSelf();
        }
    }

    /**
     * onPause, onStop (before rescheduling) and onDestroy all clear pending messages, so at most
     * one delayed stop is ever queued.
     */
    private final ServiceStopHandler stopHandler = new ServiceStopHandler(this);

    /**
     * Set true only by the music_exit command and cleared by music_pause and music_enter; while
     * true the home-key receiver ignores broadcasts.
     */
    private boolean exiting = false;

    private MediaSessionCompat mediaSession;

    private MediaSessionCompat.Callback sessionCallback;

    private MediaSessionCallback serviceHelper;

    /**
     * Stays null until the first item arrives; the network listener turns it into an
     * AudioDetailBean to find the audio id.
     */
    private MediaSessionCompat.QueueItem currentItem;

    /**
     * Shares the session with AudioPlayerController; it is given the session in setupMediaSession
     * and cleared in onDestroy before the session is released.
     */
    private final MediaSessionController sessionHolder = new MediaSessionController();

    private AudioPlayerController playerManager;

    /**
     * Static, so it outlives a service instance; it records whether audio was playing at the last
     * home-key press and is passed to the mobile-data verification dialog.
     */
    public static boolean playingBeforeHome = false;

    private class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // After music_exit the service is stopping, so the flag is left as it was.
            if (exiting) {
                return;
            }
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                Logger2.d(TAG, "MusicService onReceive: isBackToLauncher");
                String key = intent.getStringExtra("reason");
                // Only the "homekey" reason updates the flag; other reasons for closing system
                // dialogs are ignored.
                if (TextUtils.equals("homekey", key) && mMusicPlayer != null) {
                    playingBeforeHome = mMusicPlayer.isPlaying();
                }
            }
        }
    }

    private HomeKeyReceiver homeKeyReceiver;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from onScreenOff is printed and swallowed so a failing lock-screen
            // launch cannot crash the receiver.
            try {
                onScreenOff(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The app's own lock page is used only when the "player#1" notification channel hides its
     * content on the lock screen; below API 26, or when that channel does not exist, the system
     * lock screen is left to show the notification.
     */
    private void onScreenOff(Intent intent) {
        String action = intent.getAction();
        boolean isSystemLockScreen;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("player#1");
            if (notificationChannel != null) {
                int lockscreenVisibility = notificationChannel.getLockscreenVisibility();
                // Example: a channel with VISIBILITY_SECRET gives isSystemLockScreen false, so the
                // SCREEN_OFF branch below starts LockActivity; any other visibility first re-shows
                // the notification via onPlay and launches nothing.
                if (lockscreenVisibility == Notification.VISIBILITY_SECRET) {
                    isSystemLockScreen = false;
                } else {
                    onPlay();
                    isSystemLockScreen = true;
                }
            } else {
                isSystemLockScreen = true;
            }
        } else {
            isSystemLockScreen = true;
        }
        // The channel check above runs before the action is checked.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (!isSystemLockScreen) {
                Activity topActivity = ActivityUtils.getTopActivity();
                if (ActivityUtils.isActivityAlive(topActivity)) {
                    if (LockActivity.class.getName().equals(topActivity.getClass().getName())) {
                        // 不重复启动锁屏页
                        return;
                    }
                }
                Intent lockIntent = new Intent(this, LockActivity.class);
                // NEW_TASK is required to start an activity from a service context;
                // EXCLUDE_FROM_RECENTS keeps the lock page out of the recents list.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(lockIntent);
            }
        }
    }

    /**
     * 初始化 MediaSession。
     */
    private void setupMediaSession() {
        // Must run after sessionCallback and mPlayController are created in onCreate, since both
        // are used here.
        mediaSession = new MediaSessionCompat(this, "BBMusicService");
        sessionHolder.setMediaSession(mediaSession);
        mediaSession.setCallback(sessionCallback);
        // Lets the session receive media-button and transport-control commands, which it routes to
        // sessionCallback.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // Starts paused at position 0 with speed 1, advertising play/pause, play, next and
        // previous so controllers show those buttons before anything has played.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat
                .Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 1)
                .setActions(
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);

        mediaSession.setPlaybackState(stateBuilder.build());
        Logger2.d(TAG, "MusicService .getSessionToken(): " + mediaSession.getSessionToken());
        // Publishing the token lets MediaBrowserCompat clients connect to this session.
        setSessionToken(mediaSession.getSessionToken());

        Bundle extras = new Bundle();
        // A boolean extra set to true is attached to the session for clients that read it.
        extras.putBoolean("hicar.media.bundle.FOR_HICAR", true);
        mediaSession.setExtras(extras);
        // 必须激活会话才能接收服务的媒体按钮事件。
        mediaSession.setActive(true);
        // Called only after the session is active; the null URI is passed to the controller as is.
        mPlayController.playFromUri(null);
    }

    /**
     * Completion callback given to PlaybackManager; it forwards whether the user ended playback,
     * with the player's current position, to PlayReporter. It returns Unit because it is passed as
     * a Kotlin function reference, and it relies on mMusicPlayer, which onCreate sets before
     * registering it.
     */
    private Unit reportPlayback(Boolean finishByUser) {
        long position = mMusicPlayer.getPosition();
        PlayReporter.getInstance().onPlaybackCompleted(finishByUser, position);
        return Unit.INSTANCE;
    }

    /**
     * Order matters: receivers first, then the player chain (player, controller, manager), then
     * the session callback, because setupMediaSession needs both sessionCallback and
     * mPlayController.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.d(TAG, "MusicService: onCreate");
        // 监听 home 键广播接收器
        homeKeyReceiver = new HomeKeyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, intentFilter);

        // 注册网络监听
        registerNetworkReceiver();

        playerManager = AudioPlayerController.getInstance();
        playerManager.setSessionController(sessionHolder);

        // 音频流管理
        serviceHelper = new MediaSessionCallback(this);
        mMusicPlayer = new ExoPlayback(this);
        mPlayController = new AudioPlayController(mMusicPlayer, serviceHelper);

        mPlayerHelper = new PlaybackManager();
        mPlayerHelper.setPlayer(mPlayController);
        mPlayerHelper.setListener(serviceHelper);
        mPlayerHelper.setCompletionCallback(this::reportPlayback);
        // The player's callbacks go to mPlayerHelper, which holds serviceHelper as its listener
        // and reportPlayback as its completion callback.
        mMusicPlayer.setCallback(mPlayerHelper);

        sessionCallback = new MediaSessionCallbackImpl(mPlayController);
        setupMediaSession();

        // Created last; if construction fails the field stays null and every onPlay call becomes a
        // no-op.
        try {
            mNotificationManager = new MediaNotificationManageV2(this);
            onPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Each unregister is wrapped because unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        super.onDestroy();
        Logger2.d(TAG, "MusicService onDestroy");
        if (homeKeyReceiver != null) {
            try {
                unregisterReceiver(homeKeyReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Unregistered regardless of screenOffRegistered; the not-registered case is ignored.
            unregisterReceiver(screenOffReceiver);
        } catch (IllegalArgumentException e) {
            // ignore
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mNetworkReceiver != null) {
            try {
                unregisterReceiver(mNetworkReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drops any queued delayed stop so it cannot fire against a destroyed service.
        stopHandler.removeCallbacksAndMessages(null);
        // 取消上报
        PlayReporter.getInstance().cancelReport();
        // 销毁播放器
        mPlayController.release();
        if (mNotificationManager != null) {
            mNotificationManager.stopNotification();
            mNotificationManager.destroy();
        }

        // The holder is cleared before release so it no longer references a released session.
        sessionHolder.setMediaSession(null);
        mediaSession.release();

        playerManager.release();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Every caller gets the same root; no package or uid check is made.
        return new BrowserRoot("__ROOT__", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Delegates to the three-argument form with null options.
        onLoadChildren(parentId, result, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result, @NonNull Bundle options) {
        // Always answers with an empty list, so browsing clients see no items.
        result.sendResult(new ArrayList<>());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start re-shows the notification before the command is read.
        onPlay();
        if (intent != null) {
            // An intent without this extra, such as the one sent by onPause, yields null and falls
            // to MediaButtonReceiver, which acts only on media-button intents.
            final String intentAction = intent.getStringExtra("music_cmd");
            Logger2.d(TAG, "MusicService onStartCommand " + intentAction);
            if ("music_pause".equals(intentAction)) {
                exiting = false;
                mPlayController.skipToNext();
            } else if ("music_enter".equals(intentAction)) {
                exiting = false;
            } else if ("music_exit".equals(intentAction)) {
                // 通知服务停止
                exiting = true;
                // Playback is stopped before stopSelf so onDestroy runs with the player already
                // stopped; exiting makes the home-key receiver ignore broadcasts meanwhile.
                mPlayController.handleStopRequest(null);
                stopSelf();
            } else {
                Logger2.d(TAG, "MusicService onStartCommand command=" + intentAction);
                MediaButtonReceiver.handleIntent(mediaSession, intent);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent, which the null check above handles.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger2.d(TAG, "MusicService onTaskRemoved");
        // Swiping the app from recents ends the service even while audio plays.
        onPlay();
        // 关闭服务，会触发 onDestroy
        stopSelf();
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "InlinedApi"})
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // Every receiver this service registers (home key, network, screen-off) passes through
        // this override; from Oreo on it adds RECEIVER_NOT_EXPORTED so other apps cannot send to
        // them.
        if (VersionUtils.isOreoOrLater()) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "InlinedApi"})
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        // Same flag handling for the variant with a permission and a handler.
        if (VersionUtils.isOreoOrLater()) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

    private void registerNetworkReceiver() {
        // Builds the listener once; onWifiConnected and onNetworkTypeChanged do nothing.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new NetworkChangedReceiver(new NetworkListener() {
                @Override
                public void onWifiConnected() {

                }

                @Override
                public void onDisconnected() {
                    // 断开连接，如果不是正在播放的缓存音频，则要禁用进度条
                    AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentItem);
                    if (audioDetailBean == null) {
                        return;
                    }
                    DownloadInfo downloadInfo = AudioDownloadKt.findDownloadedDefaultBitrate(audioDetailBean.getAudioId());
                    AudioCacheBean audioCacheBean = AudioCacheQuery.findDefaultCache(audioDetailBean.getAudioId());
                    // Counts as local if a download with state value 5 or a default cache entry
                    // exists for the same audio id. Example: no download and no cache gives cache
                    // false, so the controller moves on.
                    boolean cache = (downloadInfo != null && downloadInfo.getState().value() == 5) || audioCacheBean != null;
                    if (!cache) {
                        if (mPlayerHelper != null) {
                            mPlayController.skipToNext();
                            Logger2.f(TAG, "disConnectNet set seekbar enable false");
                        }
                    }
                }

                @Override
                public void onMobileConnected() {
                    // 正在播放时切到非 WiFi 网络，需家长验证后继续播放
                    AudioDetailBean audioDetailBean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentItem);
                    if (audioDetailBean == null) {
                        return;
                    }
                    // Verification is requested only while the player reports STATE_PLAYING; a
                    // paused track switching to mobile data shows nothing.
                    if (mMusicPlayer.getState() != PlaybackStateCompat.STATE_PLAYING) {
                        return;
                    }
                    // The dialog is shown over the app's current activity, with playingBeforeHome
                    // passed as the last argument.
                    FlowNetCheck.checkFlowNetwork(BaseApplication.currentActivity(),
                            audioDetailBean.getAudioId(), true,
                            "输入答案，继续播放",
                            "当前为非WiFi网络，需要家长验证才能播放，\n验证通过后，此次打开App期间不再提示。",
                            new DialogCallbacks.DialogCallback() {
                                @Override
                                public void onConfirm(boolean verified) {
                                    // Playback resumes whenever the dialog reports onConfirm,
                                    // whatever the boolean says.
                                    mPlayController.dispatch(PlayAction.ON_PLAY);
                                }

                                @Override
                                public void onDismiss() {
                                    // Dismissing the dialog without confirming calls skipToNext.
                                    mPlayController.skipToNext();
                                }

                                @Override
                                public void cancel() {

                                }
                            },
                            playingBeforeHome
                    );
                }

                @Override
                public void onNetworkTypeChanged() {

                }
            });
        }
        // Registration runs on each call; the null check above only avoids building a second
        // receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkReceiver, intentFilter);
    }

    /**
     * Tracks the screen-off registration so repeated playing states do not register twice.
     */
    private boolean screenOffRegistered = false;

    private void registerScreenOffReceiver() {
        // Registered once, however often playing is reported again.
        if (screenOffRegistered) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenOffReceiver, intentFilter);
            // Set only after a successful register, so a failed attempt is retried on the next
            // playing state.
            screenOffRegistered = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void unregisterScreenOffReceiver() {
        // Cleared first, so even a failed unregister lets the next playing state register again.
        screenOffRegistered = false;
        try {
            unregisterReceiver(screenOffReceiver);
        } catch (IllegalArgumentException e) {
            // ignore
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlay() {
        if (mNotificationManager != null) {
            mNotificationManager.showNotification(true);
        }
    }

    @Override
    public void onPause() {
        // Cancels any pending delayed stop, keeps the session active and restarts the service
        // (startForegroundService on API 26+, startService below), whose onStartCommand shows the
        // notification.
        stopHandler.removeCallbacksAndMessages(null);
        mediaSession.setActive(true);
        Intent startIntent = new Intent(getApplicationContext(), MusicService.class);
        ContextCompat.startForegroundService(this, startIntent);
    }

    @Override
    public void onStop() {
        // Example: a stop at t=0 queues a message for t=30s; a later onStop restarts the wait, and
        // onPause or onDestroy cancels it.
        stopHandler.removeCallbacksAndMessages(null);
        // 30 秒后若未在播放则停止服务
        stopHandler.sendEmptyMessageDelayed(0, (long) (30000));
    }

    @Override
    public void setPlaybackState(@Nullable PlaybackStateCompat state) {
        // Ignored before the session exists or for a null state; an IllegalStateException from the
        // session is printed and dropped.
        if (mediaSession == null || state == null) {
            return;
        }
        try {
            mediaSession.setPlaybackState(state);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueueItemAdded(@Nullable MediaSessionCompat.QueueItem item) {
        // Replaced on every call, null included; the network listener reads it later.
        currentItem = item;
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // Values 1, 2 and 7 (stopped, paused, error) unregister and value 3 (playing) registers
        // the screen-off receiver. Other values leave the registration as it is.
        switch (repeatMode) {
            case 1:
            case 2:
            case 7:
                unregisterScreenOffReceiver();
                break;
            // Safe to hit on every playing report, since registerScreenOffReceiver returns early
            // once registered.
            case 3:
                registerScreenOffReceiver();
                break;
        }
    }

    @Override
    public void onExtrasChanged(@Nullable Bundle extras) {
        // Copies non-null extras onto the session, replacing the ones set in setupMediaSession.
        if (mediaSession != null && extras != null) {
            mediaSession.setExtras(extras);
        }
    }
}
