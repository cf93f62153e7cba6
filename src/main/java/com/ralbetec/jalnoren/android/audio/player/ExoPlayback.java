/*
 * Plays one media session queue item at a time through ExoPlayer. play turns the item into an
 * audio bean, picks a local cache proxy URL or the plain play URL, prepares a progressive source,
 * restores the saved position and then calls configurePlayer. The audio focus listener writes
 * audioFocusState, and configurePlayer reads it to pause, duck or start pending playback. Player
 * events go through the inner listener to the PlaybackCallback. A failed stream can trigger
 * requestNetworkUrl, which calls play again with a fresh URL. Cache progress arrives in
 * onCacheProgress, and a completed file is recorded and handed to the download store.
 * currentToken, playPending and the static shouldAutoPlay are shared by all of these paths.
 */
package com.ralbetec.jalnoren.android.audio.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.Util;
import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.jalnoren.android.audio.analytics.PlaybackAnalytics;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheServer;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheUtils;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheUtils2;
import com.ralbetec.jalnoren.android.audio.cache.CacheFileNameGenerator;
import com.ralbetec.jalnoren.android.audio.provider.IAudioUrlProvider;
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.story.bean.AudioPlayPolicyBean;
import com.ralbetec.jalnoren.story.bean.AudioSourceBean;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.util.Objects;

import app.audio3.MusicPlayerController;
import audiodownload.AudioDownloadItem;
import app.eventbus.EventBusHelper;
import app.model2.PrepareCacheProgressEvent;
import audio.playback.AudioPlaybackHelper;
import audio.playback.PlayInterceptors;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import logging.Logger2;
import app.download2.QualitySettings;
import com.alibaba.android.arouter.launcher.ARouter;
import rx.SchedulerTransformer;
import app.keys.FileUtil;
import app.keys.StorageUtils;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import proxycache.PlaybackController;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import proxycache.AudioSyncHelper;

/**
 * Also acts as the cache listener: resolvePlayUrl registers this object with audioCache, which is
 * how onCacheProgress gets called.
 */
public final class ExoPlayback implements com.ralbetec.jalnoren.android.audio.player.AudioPlayback, AudioSyncHelper {

    // Audio focus states: no focus (pause), no focus but may play quietly, full focus.
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Built from the queue item on each play; error recovery changes its net usage, retry flag and
     * play URL before play runs again.
     */
    private AudioDetailBean currentAudio;
    /**
     * Kept so requestNetworkUrl can write the updated bean back into the item and replay it.
     */
    private MediaSessionCompat.QueueItem currentQueueItem;
    private PlaybackCallback callback;
    /**
     * Static, so its value is shared by every instance. It decides playWhenReady at prepare time
     * and whether configurePlayer starts pending playback. play forces it true for any source type
     * other than "ByAlbumIDForRadio".
     */
    public static boolean shouldAutoPlay = true;
    /**
     * Guards against registering or unregistering the noisy receiver twice; it is set even when
     * registration throws.
     */
    private boolean audioNoisyReceiverRegistered = false;
    private final AudioManager audioManager;

    /**
     * Acquired whenever play prepares new media and released by every releaseResources call, so
     * pausing also drops it.
     */
    private final WifiManager.WifiLock wifiLock;

    /**
     * Android ExoPlayer.
     */
    private SimpleExoPlayer mExoPlayer;

    /**
     * The Audio Focus state we ought to be in. We set this when we receive information about our
     * audio focus, and compare it to our previous state (in case it is changing).
     */
    private int audioFocusState = AUDIO_NO_FOCUS_NO_DUCK;

    /**
     * Token of the media last prepared. STATE_ENDED sets it to "" and errors set it to "error", so
     * replaying the same item counts as changed and prepares the media again.
     */
    private String currentToken;
    private final ExoPlayerEventListener eventListener = new ExoPlayerEventListener();
    private final Context appContext;
    // Whether to return STATE_STOPPED instead of STATE_NONE when mExoPlayer is null.
    private boolean playerReleased = false;
    /**
     * Set at the start of play and cleared once configurePlayer actually starts the player or the
     * player is released. isPlaying reports true while it is set.
     */
    private boolean playPending;
    private final IntentFilter audioNoisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private final SettingHelper settings;
    /**
     * Responds only to the becoming-noisy broadcast, and pauses through MusicPlayerController
     * instead of calling pause() on this object directly.
     */
    private final BroadcastReceiver audioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Logger2.debug("ExoPlayback", "Headphones disconnected.");
                if (isPlaying()) {
                    MusicPlayerController.pauseMusic(context);
                }
            }
        }
    };
    /**
     * Filled by ARouter injection in the constructor; requestNetworkUrl looks it up by route if it
     * is still null.
     */
    IAudioUrlProvider audioUrlProvider;
    /**
     * Latch so onPlaybackEnded fires once per ended run; any other player state resets it.
     */
    private boolean playbackEnded = false;
    /**
     * Maps each focus change to audioFocusState and then reapplies it through configurePlayer. A
     * transient loss records in playPending whether playback should resume, so a later
     * AUDIOFOCUS_GAIN restarts it. A permanent loss leaves playPending as it was, so playback
     * resumes only if a start was already pending.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Logger2.debug("ExoPlayback", "onAudioFocusChange. focusChange=" + focusChange);
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            audioFocusState = AUDIO_FOCUSED;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // Audio duck.
                            audioFocusState = AUDIO_NO_FOCUS_CAN_DUCK;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            audioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                            try {
                                // Remember whether playback should resume when focus comes back
                                playPending = (mExoPlayer != null && mExoPlayer.getPlayWhenReady()) || playPending;
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                playPending = false;
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            // Lost focus for an unbounded amount of time: stop playback
                            audioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                            break;
                    }

                    // configurePlayer calls setVolume on the player without a null check in its
                    // focused branches, so it runs only when a player exists.
                    if (mExoPlayer != null) {
                        // Update the player volume, taking into account whether
                        // we are allowed to play at the
                        // current volume or not.
                        try {
                            configurePlayer();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
    private String lastAudioToken;

    /**
     * Resolves injected fields, gets the audio and Wi-Fi system services from the application
     * context, and binds the shared cache controller. The ExoPlayer itself is created later, in
     * play.
     */
    public ExoPlayback(Context context) {
        ARouter.getInstance().inject(this);
        appContext = context.getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        WifiManager wifiManager =
                ((WifiManager) appContext.getSystemService(Context.WIFI_SERVICE));
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "kidsapp_lock");
        settings = SettingHelper.getDefault();
        initAudioCache();
    }

    /**
     * Net usage 2 or 3 makes resolvePlayUrl skip the cache proxy. After an error, onPlayerError
     * lowers values above 1 to 1.
     */
    private boolean isNetworkRequired(AudioDetailBean audioDetailBean) {
        return audioDetailBean.getNetUsage() == 3 || audioDetailBean.getNetUsage() == 2;
    }

    /**
     * Each call may replace the media. Whether it does depends on the token, the play URL and
     * whether a player exists; otherwise it only reapplies focus and the pending start.
     */
    @Override
    public void play(MediaSessionCompat.QueueItem item) {
        // Set first so the configurePlayer call at the end starts playback once focus allows it.
        playPending = true;
        if (shouldAutoPlay) {
            this.requestAudioFocus();
        }
        registerNoisyReceiver();

        // The previous play URL is read before currentAudio is replaced, so a URL change can be
        // detected.
        String currentMediaId = null;
        if (currentAudio != null) {
            currentMediaId = currentAudio.getAudioPlayUrl();
        }
        currentQueueItem = item;
        currentAudio = AudioProviderUtil.createAudioDetailBeanFromQueueItem(item);
        // Returns with the queue item stored and the noisy receiver registered, but with nothing
        // prepared.
        if (currentAudio == null) {
            return;
        }

        // Radio album sources keep whatever shouldAutoPlay was; every other source forces
        // auto-play and asks for focus again.
        if (!Objects.equals(currentAudio.getAudioSourceType(), "ByAlbumIDForRadio")) {
            shouldAutoPlay = true;
            this.requestAudioFocus();
        }

        boolean isRecordAvailable = AudioRecordManager.getInstance().hasRecord(currentAudio);
        String audioToken = currentAudio.getAudioToken();
        boolean mediaHasChanged = !TextUtils.equals(audioToken, currentToken);

        if (mediaHasChanged) {
            currentToken = audioToken;
        }

        // Stores the result of StorageUtils.hasEnoughExternalSpace(200L); canCache allows caching
        // only while this field is false.
        lowStorage = StorageUtils.hasEnoughExternalSpace(200L);

        boolean mediaIdChanged = !TextUtils.equals(currentMediaId, currentAudio.getAudioPlayUrl());

        long currentPosition = 0;

        // Both branches take the last saved position from AudioRecordManager. The first branch
        // does so only when hasRecord reports a record for this audio, and otherwise starts from
        // 0.
        if ((mediaIdChanged || !audioToken.equals(lastAudioToken))) {
            lastAudioToken = "";
            if (isRecordAvailable) {
                currentPosition = AudioRecordManager.getInstance().getLastPosition();
            }
            Logger2.info("ExoPlayback", "reset last error media id");

        } else {
            currentPosition = AudioRecordManager.getInstance().getLastPosition();
        }

        // Prepares media when the token changed, no player exists or the play URL changed.
        // Otherwise the existing source is kept, for example when resuming after a pause.
        if (mediaHasChanged || mExoPlayer == null || mediaIdChanged) {

            // Drops this object's registration for the previous item before resolvePlayUrl may
            // register it again for the new file.
            detachCacheListener();

            String realPlayUrl = resolvePlayUrl(currentAudio);
            currentAudio.setAudioRealToPlayUrl(realPlayUrl);
            // Passing false keeps the player for reuse and only releases the Wi-Fi lock, which is
            // acquired again below.
            releaseResources(false); // release everything except the player

            // The player is built once and reused for later items, so the listener is attached
            // only once; only stop releases it.
            if (mExoPlayer == null) {
                SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(appContext);
                mExoPlayer = builder.build();

                mExoPlayer.addListener(eventListener);
            }

            Context context = appContext;

            // The null third argument means no transfer listener is attached to the data sources.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "kidsapp"), null);

            new DefaultExtractorsFactory();
            MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(realPlayUrl)).build();
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

            // Playback starts at prepare time only if auto-play is on; otherwise configurePlayer
            // may start it later.
            mExoPlayer.setPlayWhenReady(shouldAutoPlay);
            mExoPlayer.prepare(mediaSource);
            // Sends the speed held in PlayerMode.SpeedHolder back through setPlaybackSpeed, which
            // passes applySpeed as the callback that sets it on the player.
            setPlaybackSpeed(getPlaybackSpeed());

            long finalPosition = 0;
            // The skip time is multiplied by 1000 to give the milliseconds seekTo expects; for
            // example, 12.5 becomes 12500.
            if (QualitySettings.isQualityCheckEnabled()) {
                finalPosition = (long) (currentAudio.getSkipTime() * 1000);
            }

            // A saved position takes priority, and the skip time is used only when there is none.
            // With saved 0 and skip 12500 it seeks to 12500; with saved 30000 it seeks to 30000;
            // with both 0 it does not seek.
            if (currentPosition <= 0) {
                currentPosition = finalPosition;
            }
            if (currentPosition > 0) {
                // seekTo also registers the noisy receiver and writes the position back to
                // AudioRecordManager.
                seekTo(currentPosition);
            }
            wifiLock.acquire();
        }
        // Runs on every play, even when nothing was prepared again, so focus and the pending start
        // are always reapplied.
        configurePlayer();
    }

    /**
     * Releases the player, so getState reports STATE_STOPPED until the next play builds a new one.
     */
    @Override
    public void stop(boolean notifyListeners) {
        abandonAudioFocus();
        unregisterNoisyReceiver();
        releaseResources(true);
    }

    /**
     * A pending start counts as playing, so the noisy receiver pauses even before the player
     * actually begins.
     */
    @Override
    public boolean isPlaying() {
        return playPending || (mExoPlayer != null && mExoPlayer.getPlayWhenReady());
    }

    /**
     * IDLE and ENDED both map to PAUSED, and READY maps to PLAYING only while playWhenReady is
     * set. With no player, the result depends on whether one was released earlier.
     */
    @Override
    public int getState() {
        if (mExoPlayer == null) {
            return playerReleased ? PlaybackStateCompat.STATE_STOPPED : PlaybackStateCompat.STATE_NONE;
        }
        switch (mExoPlayer.getPlaybackState()) {
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case Player.STATE_READY:
                return mExoPlayer.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    /**
     * playPending is left untouched, so a start deferred by focus loss can still happen when
     * configurePlayer runs again.
     */
    @Override
    public void pause() {
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }
        releaseResources(false);
        unregisterNoisyReceiver();
    }

    /**
     * Ignored when no player exists; otherwise a seek counts as activity, so noisy listening is
     * turned on.
     */
    @Override
    public void seekTo(long position) {
        if (mExoPlayer != null) {
            registerNoisyReceiver();

            mExoPlayer.seekTo(position);
            AudioRecordManager.getInstance().updatePosition(position);
        }
    }

    @Override
    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    private void registerNoisyReceiver() {
        if (!audioNoisyReceiverRegistered) {
            Logger2.debug("asd", "ExoPlayback: registerAudioNoisyReceiver");
            try {
                appContext.registerReceiver(audioNoisyReceiver, audioNoisyIntentFilter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            audioNoisyReceiverRegistered = true;
        }
    }

    /**
     * The Wi-Fi lock is released on every call, but the player only when releasePlayer is true.
     */
    private void releaseResources(boolean releasePlayer) {
        Logger2.debug("ExoPlayback", "releaseResources. releasePlayer=" + releasePlayer);
        if (releasePlayer && mExoPlayer != null) {
            mExoPlayer.removeListener(eventListener);
            mExoPlayer.release();
            mExoPlayer = null;
            playerReleased = true;
            playPending = false;//释放的时候肯定不存在待播
        }
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Shared cache proxy controller. When it is null, canCache is false and detachCacheListener
     * does nothing.
     */
    private PlaybackController audioCache;

    private void initAudioCache() {
        audioCache = AudioCacheServer.getInstance().getCache();
    }

    private void detachCacheListener() {
        if (audioCache != null) {
            audioCache.removeListener(this);
        }
    }

    /**
     * Returns 0 when there is no player, or when the player throws IndexOutOfBoundsException.
     */
    @Override
    public long getPosition() {
        try {
            if (mExoPlayer != null) {
                return mExoPlayer.getCurrentPosition();
            }
        } catch (IndexOutOfBoundsException e) {
            // Fall through and report 0.
        }

        return 0;
    }

    /**
     * The speed is stored outside the player, so it still exists when play creates a new player.
     */
    @Override
    public float getPlaybackSpeed() {
        return PlayerMode.SpeedHolder.getSpeed();
    }

    /**
     * Returns Unit so it fits the callback SpeedHolder takes. The pitch stays 1 and only the speed
     * changes.
     */
    private Unit applySpeed(Float speed) {
        SimpleExoPlayer player = this.mExoPlayer;
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(speed, 1f));
        }
        return Unit.INSTANCE;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        PlayerMode.SpeedHolder.setSpeed(speed, this::applySpeed);
    }

    /**
     * Turns ExoPlayer callbacks into PlaybackCallback calls and cache progress events.
     */
    private final class ExoPlayerEventListener implements Player.Listener {
        private final String TAG = "ExoPlayerEventListener";

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger2.verbose(TAG, "onPlayerStateChanged");

            Logger2.debug("asd", "ExoPlayback: onPlayerStateChanged playWhenReady=" + playWhenReady + ", playbackState=" + playbackState);
            switch (playbackState) {
                case Player.STATE_IDLE:
                case Player.STATE_READY:
                case Player.STATE_BUFFERING:
                    // Buffering is reported only while playback is wanted, not while buffering
                    // paused.
                    if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
                        if (callback != null) {
                            callback.onBuffering();
                        }
                        Logger2.debug(TAG, "Player.State: Player.STATE_BUFFERING");
                    }

                    if (callback != null) {
                        // Reports getState rather than the raw playbackState, so the callback sees
                        // PlaybackStateCompat values.
                        callback.onStateChanged(getState());
                    }

                    playbackEnded = false;
                    break;
                case Player.STATE_ENDED:
                    // Cleared so playing the same item again counts as new media and is prepared
                    // again.
                    currentToken = "";
                    if (callback != null && !playbackEnded) {
                        playbackEnded = true;
                        callback.onPlaybackEnded();
                    }

                    Logger2.debug(TAG, "Player.State: Player.STATE_ENDED");
                    break;
                default:
                    playbackEnded = false;
                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Marks currentToken as "error" below, so replaying this item prepares it again.
            PlaybackAnalytics.clearLastReportedEvents();

            currentToken = "error";
            Logger2.debug(TAG, "ExoPlayback: onPlayerError");
            String what;
            StringBuilder builder = new StringBuilder();

            // Every listed code logs its name and message; any other code logs the whole
            // exception.
            switch (error.errorCode) {
                case 1000:
                case 4001:
                case 4002:
                case 4003:
                case 4005:
                case 5001:
                case 5002:
                    builder.append(error.getErrorCodeName()).append(": ").append(error.getMessage());

                    break;

                case 2000:
                case 2001:
                case 2002:
                case 2003:
                case 2004:
                case 2005:
                case 2006:
                case 2007:
                case 2008:
                case 3003:
                    // These codes stop further retries of the request and show a toast
                    if (error.errorCode == 2001
                        || error.errorCode == 2004
                        || error.errorCode == 3003) {
                        // Turning off retry here makes the netUsage == 1 branch below fail. For
                        // example, with net usage 1 and code 2001, the error goes to the callback
                        // instead of requesting a new URL.
                        currentAudio.setCanRetryRequest(false);
                        ToastUtils.showToast(appContext, "播放失败，请检查网络状态");
                    }

                    builder.append(error.getErrorCodeName()).append(": ").append(error.getMessage());

                    break;

                default:
                    builder.append("Unknown: ").append(error);
                    break;
            }

            what = builder.toString();

            Logger2.debug(TAG, "ExoPlayer error: what=" + what);
            // Net usage 1 re-requests a URL only while retry is allowed. Above 1, it drops to 1
            // and re-requests regardless of the flag. For example, net usage 3 fails, becomes 1
            // and fetches a URL; if that one fails with a toast code, the error is reported.
            if (currentQueueItem != null && currentAudio != null && currentAudio.getNetUsage() == 1 && currentAudio.isCanRetryRequest()) {
                //优先使用本地，如果缓存告诉错误，就请求网络歌单地址
                requestNetworkUrl();
            } else if (currentQueueItem != null && currentAudio != null && currentAudio.getNetUsage() > 1) {
                //优先使用本地，如果缓存告诉错误，就请求网络歌单地址
                currentAudio.setNetUsage(1);
                requestNetworkUrl();
            } else if (callback != null) {
                callback.onError("ExoPlayer error " + what);
            }
        }

        @Override
        public void onIsLoadingChanged(boolean isCached) {
            String audioId = "" + currentAudio.getAudioId();
            if (AudioPlaybackHelper.isAudioAvailable(audioId)) {
                EventBusHelper.post(new PrepareCacheProgressEvent(audioId, 1.0f));
                return;
            }

            float position = mExoPlayer.getBufferedPercentage() / 100f;
            EventBusHelper.post(new PrepareCacheProgressEvent(audioId, position));

        }


    }

    /**
     * Forwards every update to the callback. At 100 it checks the file: a non-empty existing file
     * without the ".download" suffix is recorded and this listener is removed; any other file is
     * deleted.
     */
    @Override
    public void onCacheProgress(File file, String cacheUrl, String url, int percentsAvailable) {
        Logger2.info("AudioProgress", "percentsAvailable = " + percentsAvailable);
        Logger2.info("AudioProgress", "============+>>>>>>>");
        if (callback != null) {
            callback.onCacheProgress(file, cacheUrl, url, percentsAvailable);
        }

        if (percentsAvailable == 100) {
            if (!file.getAbsolutePath().endsWith(".download") && file.exists() && file.length() > 0) {
                Logger2.info("AudioProgress", "cacheFile length = " + file.length());
                saveCacheRecord(file);

                if (audioCache != null) {
                    audioCache.removeListener(this);
                }
            } else {
                Logger2.info("AudioProgress", "100 delete = " + file.getName());
                FileUtil.deleteFile(file);
            }
        }
    }

    /**
     * Does nothing unless both the bean and the queue item are set. On success the new source
     * becomes the bean's play URL and play runs again; failures go to the callback's onError.
     */
    private void requestNetworkUrl() {

        if (currentAudio != null && currentQueueItem != null) {
            if (audioUrlProvider == null) {
                audioUrlProvider = (IAudioUrlProvider) ARouter.getInstance().build("/audio/source/url").navigation();
            }
            int audioId = currentAudio.getAudioId();
            Logger2.tag("devtag").log("本地音频播放失败后，切换到网络地址");
            audioUrlProvider.requestAudioUrl(audioId, true, "play").compose(SchedulerTransformer.defaultSchedulers()).subscribe(new Observer<AudioSourceBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(AudioSourceBean audioSourceBean) {
                    AudioPlayPolicyBean audioPlayPolicyBean = new AudioPlayPolicyBean();
                    // The policy id is set empty; only the rate key from the response is carried
                    // over.
                    audioPlayPolicyBean.setPlayPolicyId("");
                    audioPlayPolicyBean.setPlayRateKey(audioSourceBean.getAudioRateKey() + "");
                    currentAudio.setCurrentAudioPlayPolicyBean(audioPlayPolicyBean);
                    currentAudio.setCanRetryRequest(audioSourceBean.canRetry());
                    currentAudio.setAudioPlayUrl(audioSourceBean.getAudioSource());
                    AudioProviderUtil.updateQueueItemAudioDetailBean(currentQueueItem, currentAudio);
                    play(currentQueueItem);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (callback != null) {
                        callback.onError("ExoPlayer error " + throwable.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Requires a play policy because the cache record's rate key comes from it. After saving the
     * record, it hands the record to cacheAudio.
     */
    private void saveCacheRecord(File cacheFile) {
        if (cacheFile.exists() && this.currentAudio != null && currentAudio.getCurrentAudioPlayPolicyBean() != null) {
            AudioCacheBean bean = new AudioCacheBean();
            String playRateKey = this.currentAudio.getCurrentAudioPlayPolicyBean().getPlayRateKey();

            bean.setAudioId(this.currentAudio.getAudioId())
                    .setAudioName(this.currentAudio.getAudioName())
                    .setAudioImage(this.currentAudio.getAudioImage())
                    .setAudioContentUrl(this.currentAudio.getAudioContentUrl())
                    .setAudioPlayLen(this.currentAudio.getAudioPlayLen())
                    .setAudioSecondName(this.currentAudio.getAudioSecondName())
                    .setAudioUrlSourceType(this.currentAudio.getAudioUrlSourceType())
                    .setAudioAlbumId(this.currentAudio.getAudioAlbumId())
                    .setAudioAlbumName(this.currentAudio.getAudioAlbumName())
                    .setAudioPlayUrl(this.currentAudio.getAudioPlayUrl())
                    .setAudioRateKey(playRateKey)
                    .setAudioCachePath(cacheFile.getAbsolutePath())
                    .setAudioFileLength(cacheFile.length())
                    .setDate(System.currentTimeMillis());

            AudioCacheUtils.saveCacheBean(bean);
            Logger2.info("AudioProgress", "putAudioCacheBean");
            cacheAudio(bean);
        }
    }

    private void requestAudioFocus() {
        Logger2.debug("ExoPlayback", "tryToGetAudioFocus");

        // Asks for permanent focus on the music stream. If the request is refused, the state
        // becomes no focus, and configurePlayer will pause.
        int result =
                audioManager.requestAudioFocus(
                        audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = AUDIO_FOCUSED;
        } else {
            audioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    private void unregisterNoisyReceiver() {
        if (audioNoisyReceiverRegistered) {

            Logger2.debug("asd", "ExoPlayback: unregisterAudioNoisyReceiver");
            try {
                appContext.unregisterReceiver(audioNoisyReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            audioNoisyReceiverRegistered = false;
        }
    }

    /**
     * Reconfigures the player according to audio focus settings and starts/restarts it. This method
     * starts/restarts the ExoPlayer instance respecting the current audio focus state. So if we
     * have focus, it will play normally; if we don't have focus, it will either leave the player
     * paused or set it to a low volume, depending on what is allowed by the current {@link
     * #audioFocusState}.
     */
    private void configurePlayer() {
        Logger2.debug("ExoPlayback", "configurePlayerState. mCurrentAudioFocusState=" + audioFocusState);

        // pause keeps playPending, so the start still happens after focus is regained.
        if (audioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
            // We don't have audio focus and can't duck, so we have to pause
            pause();

        } else { // we have audio focus:
            registerNoisyReceiver();

            if (audioFocusState
                == AUDIO_NO_FOCUS_CAN_DUCK) { // we're permitted to play, but only
                // if we 'duck', ie: play softly
                mExoPlayer.setVolume(0.2f);
            } else {
                mExoPlayer.setVolume(1.0f); // we can be loud
            }

            // If MediaManager's current audio compares unequal to currentAudio, the volume is
            // still applied but playback is not started.
            AudioDetailBean tempAudio = MediaManager.obtainInstance().getCurrentAudio();
            if (tempAudio != null && currentAudio != null && currentAudio.compareTo(tempAudio) != 0) {
                return;
            }
            // Clearing playPending after starting means later focus changes do not restart a
            // player the user paused.
            if (playPending && shouldAutoPlay) {
                mExoPlayer.setPlayWhenReady(true);
                playPending = false;
            }
            // If we were playing when we lost focus, we need to resume playing.
        }
    }

    private boolean lowStorage;

    /**
     * Uses the cache proxy only when canCache passes, the audio does not require the network, and
     * a play policy exists. Any old cache file at that name is deleted first. The result falls
     * back to the plain play URL, and to "" if that is empty too.
     */
    private String resolvePlayUrl(AudioDetailBean audio) {
        String realPlayUrl = "";
        if (canCache(audio) && !isNetworkRequired(audio) && audio.getCurrentAudioPlayPolicyBean() != null) {

            String fileName =
                    CacheFileNameGenerator.buildNameWithRate(
                            audio.getAudioName(), audio.getAudioId() + "", audio.getCurrentAudioPlayPolicyBean().getPlayRateKey());
            String cachePath = StorageUtils.getFilesDirPath() + "/audio_cache/" + fileName + ".mp3";

            if (FileUtil.fileExists(cachePath)) {
                FileUtil.deleteFile(cachePath);
            }
            realPlayUrl = audio.getAudioPlayUrl();
            // Registers before asking for the proxy URL, so progress for this file name reaches
            // onCacheProgress.
            audioCache.addListener(this, fileName, realPlayUrl);
            realPlayUrl = audioCache.getProxyUrl(fileName, realPlayUrl);

            Logger2.info("AudioCache", "getProxyUrl = " + realPlayUrl);
        }

        if (TextUtils.isEmpty(realPlayUrl)) {
            realPlayUrl = audio.getAudioPlayUrl();
        }

        if (!TextUtils.isEmpty(realPlayUrl)) {
            return realPlayUrl;
        }

        return "";
    }

    private void abandonAudioFocus() {
        Logger2.debug("ExoPlayback", "giveUpAudioFocus");
        // The state is reset only if the system confirms the focus was abandoned.
        int result = audioManager.abandonAudioFocus(audioFocusListener);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    /**
     * All four checks must pass. The pre-interceptors run first, and a false result from them
     * skips the rest.
     */
    private boolean canCache(AudioDetailBean audio) {
        return PlayInterceptors.INSTANCE.runPreInterceptors(audio)
                && settings.isCanCacheOnSDAvailSize()
                && audioCache != null
                && !lowStorage;
    }

    /**
     * Skipped when caching is turned off in settings or the audio is radio. Otherwise it builds a
     * download item from currentAudio and moves the cached file into downloads.
     */
    private void cacheAudio(@NonNull AudioCacheBean audioCacheBean) {
        if (!SettingHelper.getDefault().isCanCache()) {
            return;
        }
        if (AudioTypeKt.isRadioAudio(currentAudio)) {
            Logger2.tag("devtag").log("电台音频 不执行 边听边下载");
            return;
        }
        Logger2.tag("AudioProgress").log("边听边下载......");
        AudioDownloadItem audioDownloadItem = new AudioDownloadItem();
        audioDownloadItem.setAudioID(currentAudio.getAudioId());
        audioDownloadItem.setAudioName(currentAudio.getAudioName());
        audioDownloadItem.setAudioImage(currentAudio.getAudioImage());
        audioDownloadItem.setAudioContentUrl(currentAudio.getAudioContentUrl());
        // Integer.parseInt throws NumberFormatException if the play length is not a plain integer
        // string.
        audioDownloadItem.setAudioPlayLength(Integer.parseInt(currentAudio.getAudioPlayLen()));
        audioDownloadItem.setAudioSecondName(currentAudio.getAudioSecondName());
        audioDownloadItem.setAudioUrlSourceType(currentAudio.getAudioUrlSourceType());
        audioDownloadItem.setAudioAlbumID(currentAudio.getAudioAlbumId());
        audioDownloadItem.setAudioAlbumName(currentAudio.getAudioAlbumName());
        audioDownloadItem.setAudioRateKey(currentAudio.getCurrentAudioPlayPolicyBean().getPlayRateKey());
        AudioCacheUtils2.moveCacheToDownload(audioDownloadItem, audioCacheBean);
    }

}
