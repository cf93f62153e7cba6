/*
 * Runs a media-browser service that owns a MediaSessionCompat and a PlaybackManager, and reacts to
 * playback, sleep-timer, network and screen events. onCreate wires everything together: network
 * control, the interrupt policies fed into a SleepTimer, receivers for the home key and
 * connectivity, and a PlaybackQueue whose callbacks push metadata and queue into the session.
 * PlaybackManager drives transport controls through the session callback and calls back here on
 * start, stop, position, state change and completion. Those callbacks update the session,
 * notification, sleep timer and CountDownHelper, and report analytics. A delayed StopHandler
 * message, rescheduled on each start command and playback stop, ends the service after 30 seconds
 * if nothing is playing.
 */
package com.ralbetec.jalnoren.android.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.AudioProvider;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.MediaBrowserCompat;
import androidx.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.android.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheManager;
import com.ralbetec.jalnoren.android.audio.parentcheck.ParentCheck;
import com.ralbetec.jalnoren.android.audio.policy.NetworkInterrupt;
import com.ralbetec.jalnoren.android.audio.policy.PlayInterrupt;
import com.ralbetec.jalnoren.android.audio.policy.SleepInterrupt;
import com.ralbetec.jalnoren.android.audio.policy.SleepTimer;
import com.ralbetec.jalnoren.android.audio.policy.TimerInterrupt;
import com.ralbetec.jalnoren.android.audio.sleep.SleepModeHelper;
import com.ralbetec.jalnoren.android.developer.util.DeveloperHelper;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.audio.AudioEventReporter;
import com.ralbetec.jalnoren.android.listen.audio.listener.NetworkChangeCallback;
import com.ralbetec.jalnoren.android.listen.audio.listener.NetworkChangedReceiver;
import com.ralbetec.jalnoren.android.lock.LockActivity;
import com.ralbetec.jalnoren.android.videocore.api.ConnectStateListener;
import com.ralbetec.jalnoren.android.videocore.api.Interrupter;
import com.ralbetec.jalnoren.android.videocore.api.NetControl;
import com.ralbetec.jalnoren.android.videocore.api.PlayerCallback;
import com.ralbetec.jalnoren.android.videocore.control.NetControlImpl;
import com.ralbetec.jalnoren.core.AppHolder;
import com.ralbetec.jalnoren.core.service.Router;
import com.ralbetec.jalnoren.core.service.audio.CountDownHelper;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.record.PlayRecordManager;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;
import com.ralbetec.jalnoren.core.service.util.ServiceUtil;
import com.ralbetec.jalnoren.core.util.DeviceUtils;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.dbhelper.AlbumDbHelper;
import com.ralbetec.jalnoren.story.dialog.AnswerDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the timer, playback, parent-check, player and connect-state callbacks, so the
 * collaborators built in onCreate report back to this one instance.
 */
public class MusicService extends MediaBrowserServiceCompat implements SleepTimer.TimerListener, PlaybackManager.Callback, ParentCheck, PlayerCallback, ConnectStateListener {
    private static final String TAG = MusicService.class.getSimpleName();
    // Delay stopSelf by using a handler.
    private final StopHandler handler = new StopHandler(this);
    private PlaybackManager playback;
    private MediaNotificationManager notificationManager;
    private MediaSessionCompat mediaSession;
    private SleepTimer sleepTimer;
    private Interrupter networkInterrupt;
    private Interrupter playInterrupt;
    private Interrupter sleepInterrupt;
    private Interrupter timerInterrupt;
    private AudioProvider audioProvider;
    private AudioHelper audioHelper;
    private NetControl netControl;
    private CountDownHelper countDownTimer;
    private PlaybackRecorder playbackRecorder;
    private HomeKeyReceiver homeKeyReceiver;
    /**
     * Set only by the music_exit command; while true, HomeKeyReceiver ignores every broadcast.
     */
    private boolean exiting = false; // 是否正在退出
    private NetworkChangedReceiver networkReceiver;
    /**
     * Public and static; written by HomeKeyReceiver on a home-key press and passed to AnswerDialog
     * when mobile data connects.
     */
    public static boolean wasPlayingOnHome;
    /**
     * Wall-clock millis of the last playback start; 0 means no span is open, and
     * reportPlayDuration resets it to 0 after each check.
     */
    private long playStartTime = 0;
    /**
     * Pending delayed play-success report; scheduleReportPlay and its consumer read and write it
     * under this instance's monitor.
     */
    private Disposable reportDisposable;
    /**
     * Item from the latest onPlaybackStart; the interrupt, network and report paths turn it into
     * an AudioDetailBean and mostly do nothing when that is null.
     */
    private MediaSessionCompat.QueueItem currentQueueItem;

    @Override
    public void onCreate() {
        super.onCreate();
        // Network control is initialised first with this service as its connect-state listener.
        netControl = new NetControlImpl();
        netControl.init(this, null);
        netControl.setOnConnectStateChangedListener(this);
        networkInterrupt = new NetworkInterrupt(this);
        playInterrupt = new PlayInterrupt(this);
        sleepInterrupt = new SleepInterrupt(this);
        timerInterrupt = new TimerInterrupt(this);
        sleepTimer = new SleepTimer();
        // The network interrupt is the timer's only general interrupter, and the timer interrupt
        // is set separately; each policy is handed this service.
        sleepTimer.setInterrupters(new Interrupter[]{networkInterrupt});
        sleepTimer.setTimerInterrupter(timerInterrupt);
        sleepTimer.setListener(this);
        Logger.debug("", "MusicService: onCreate");
        homeKeyReceiver = new HomeKeyReceiver();
        IntentFilter filter = new IntentFilter();
        // Listening for ACTION_CLOSE_SYSTEM_DIALOGS lets HomeKeyReceiver read the reason extra and
        // detect the home key.
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, filter);
        //注册网络监听广播
        registerNetworkReceiver();
        // Shared provider instance, released in onDestroy.
        this.audioProvider = AudioProvider.getInstance();
        PlaybackQueue queue =
                new PlaybackQueue(audioProvider, this.getResources(), new PlaybackQueue.Callback() {
                    @Override
                    public void onMetadataChanged(MediaMetadataCompat metadata) {
                        Logger.debug("", "MusicService onMetadataChanged: " + metadata);
                        // Each metadata change is first saved as a play record and album entry,
                        // then published to the session; mediaSession is assigned further down, so
                        // this callback must not fire before onCreate finishes.
                        saveMetadataRecord(metadata);
                        mediaSession.setMetadata(metadata);
                    }

                    @Override
                    public void onMetadataRetrieveError() {
                        Logger.debug("", "MusicService onMetadataRetrieveError: ");
                    }

                    @Override
                    public void onCurrentQueueIndexUpdated(int queueIndex) {
                        Logger.debug("", "MusicService onCurrentQueueIndexUpdated: queueIndex " + queueIndex);
                    }

                    @Override
                    public void onQueueUpdated(
                            String title, List<MediaSessionCompat.QueueItem> newQueue) {
                        Logger.debug("", "MusicService onQueueUpdated: " + title);
                        // Queue and title go straight to the session so controllers can show them.
                        mediaSession.setQueue(newQueue);
                        mediaSession.setQueueTitle(title);
                    }
                });
        audioHelper = new AudioHelper(this);
        // PlaybackManager receives this service twice, the shared queue and the AudioHelper; its
        // media-session callback is installed on the session next.
        playback = new PlaybackManager(this, this, this.getResources(),
                queue, audioHelper,
                this);
        mediaSession = new MediaSessionCompat(this, TAG);
        mediaSession.setCallback(playback.getMediaSessionCallback());
        // Routes media buttons and transport controls to the PlaybackManager callback.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Initial state only advertises play, play/pause, next and previous; later states arrive
        // through onPlaybackStateChanged.
        PlaybackStateCompat.Builder stateBuilder =
                new PlaybackStateCompat.Builder().setActions(
                        PlaybackStateCompat.ACTION_PLAY |
                                PlaybackStateCompat.ACTION_PLAY_PAUSE |
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        mediaSession.setPlaybackState(stateBuilder.build());
        Logger.debug("", "MusicService .getSessionToken(): " + mediaSession.getSessionToken());
        // Publishing the token lets MediaBrowser clients connect to this session.
        setSessionToken(mediaSession.getSessionToken());
        playback.updatePlaybackState(null);
        // A RemoteException here is only printed, leaving notificationManager null.
        try {
            notificationManager = new MediaNotificationManager(this);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        countDownTimer = new CountDownHelper(this);
        // The recorder starts on playback start and stops on playback stop and on destroy.
        playbackRecorder = new PlaybackRecorder(audioHelper);
    }

    /**
     * Stops the service after a delay unless the player is still in use.
     */
    private static class StopHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep a destroyed service
         * reachable.
         */
        private final WeakReference<MusicService> serviceRef;

        private StopHandler(MusicService serviceRef) {
            this.serviceRef = new WeakReference<>(serviceRef);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicService service = serviceRef.get();
            if (service == null) {
                return;
            }

            // With no player in PlaybackManager the message does nothing and the service keeps
            // running.
            if (service.playback.getPlayback() != null) {
                // A playing player cancels this stop; the next onPlaybackStop schedules it again.
                if (service.playback.getPlayback().isPlaying()) {
                    Logger.debug("", "Ignoring delayed stop since the media player is in use.");
                    return;
                }
                Logger.debug("", "Stopping service with delay handler.");
                service.stopSelf();
            }
        }
    }

    /**
     * Converts the metadata bundle to an AudioDetailBean, adds it to play history and stores its
     * audio content URL field, parsed as JSON into AudioInfo, in the album database; a null
     * metadata, bundle or bean skips both.
     */
    private void saveMetadataRecord(MediaMetadataCompat metadata) {
        if (metadata == null || metadata.getBundle() == null) {
            return;
        }

        AudioDetailBean audioDetailBeanRecord = AudioProviderUtil.createAudioDetailBean(metadata.getBundle());
        if (audioDetailBeanRecord != null) {
            PlayRecordManager.getInstance().addRecord(audioDetailBeanRecord);
            AlbumDbHelper.save(JsonUtils.fromJson(audioDetailBeanRecord.getAudioContentUrl(), AudioInfo.class));
        }
    }

    private void handleScreenOff(Intent intent) {
        String action = intent.getAction();
        // Only ACTION_SCREEN_OFF opens LockActivity; any other action is ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            //电源键触发，进入锁屏
            Intent lockIntent = new Intent(MusicService.this, LockActivity.class);
            // NEW_TASK is needed to start an activity from a service context; EXCLUDE_FROM_RECENTS
            // keeps the lock screen out of the recents list.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(lockIntent);
            return;
        }
    }

    @Override
    public void onAudioPolicyInterrupt(int interval) {
        Logger.debug("gggg", "audioPolicyInterrupt: " + interval);
        if (3 == interval) {
            // An item whose net usage is 2 skips the check; a null bean falls through to
            // checkNetworkAllowsPlay(false), which may pause playback.
            AudioDetailBean audioDetailBean=AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentQueueItem);
            if(audioDetailBean!=null&&audioDetailBean.getNetUsage()==2){
                return;
            }
            checkNetworkAllowsPlay(false);
        } else {
            AudioEventReporter.report(getApplicationContext(),"");
            playback.handlePauseRequest();
            // In the foreground a nonzero value routes to /main/sleep with type 1 and the value as
            // sleep_time; for example, value 2 sends sleep_time 2.
            if (DeviceUtils.isForeground(this)) {
                if (interval == 0) {
                    setKeepTimeFinishExtras();
                    resetCountTime();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putInt("sleep_time", interval);
                    Router.getInstance().build("/main/sleep").with(bundle).navigation();
                }
            } else {
                // In the background 0 behaves as in the foreground, 1 and 2 pick night and day
                // sleep modes, and other nonzero values only pause.
                if (interval == 0) {
                    setKeepTimeFinishExtras();
                    resetCountTime();
                }
                if (interval != 0) {
                    if (interval == 1) {
                        SleepModeHelper.enterSleepMode(this, SleepModeHelper.SleepMode.SLEEP_NIGHT);
                    } else if (interval == 2) {
                        SleepModeHelper.enterSleepMode(this, SleepModeHelper.SleepMode.SLEEP_DAY);
                    }
                }
            }
        }
    }

    /**
     * In count-down mode, restores the original time from the res_time developer setting (default
     * 0) and clears the refresh bookkeeping, marking play as finished; otherwise only the refresh
     * index goes back to 0.
     */
    private void resetCountTime() {
        Log.i(TAG, "resetCountTime: " + countDownTimer.isCountDownMode());
        if (countDownTimer.isCountDownMode()) {
            int time = DeveloperHelper.getDefault().translate("res_time", 0);
            countDownTimer.setOriginalTime(time);
            countDownTimer.setRefreshIndex(0);
            countDownTimer.setTimerOpenedBeforeRefresh(false);
            countDownTimer.setPlayIndexBeforeRefresh(0);
            countDownTimer.setPlayFinishedBeforeRefresh(true);
        } else {
            countDownTimer.setRefreshIndex(0);
        }
    }

    /**
     * Signals keep-time finish to session clients; each extras helper replaces the whole session
     * extras bundle, so only the latest signal is visible.
     */
    private void setKeepTimeFinishExtras() {
        if (mediaSession != null) {
            Bundle extras = new Bundle();
            extras.putString("audio_keep_time_finish_key", "audio_keep_time_finish_value");
            mediaSession.setExtras(extras);
        }
    }

    /**
     * Set when playback completes under the timer or count-down.
     */
    private void setLocalKeepTimeFinishExtras() {
        if (mediaSession != null) {
            Bundle extras = new Bundle();
            extras.putString("audio_local_keep_time_finish_key", "audio_local_keep_time_finish_value");
            mediaSession.setExtras(extras);
        }
    }

    /**
     * Set when an item completes with no timer taking over.
     */
    private void setPlayFinishExtras() {
        if (mediaSession != null) {
            Bundle extras = new Bundle();
            extras.putString("audio_play_finish_key", "audio_play_finish_value");
            mediaSession.setExtras(extras);
        }
    }

    /**
     * Returns true only when playback was stopped because mobile data is not allowed.
     */
    @Override
    public boolean checkNetworkAllowsPlay(boolean force) {
        // 检查网络
        String net = NetworkUtil.getNetworkType(this);
        Logger.debug("test", "net=" + net);
        // Starts true and is cleared on the permitted-network path.
        boolean paused = true;
        switch (net) {
            case "2":
            case "3":
            case "4":
                // Blocked only when both mobile playback and mobile caching are disabled; with
                // either one enabled the case falls through and returns false.
                if (!SettingManager.getInstance().isMobileNetworkPlayEnabled()
                        && !SettingManager.getInstance().isMobileNetworkCacheEnabled()) {
                    if (!DeviceUtils.isForeground(this)) {
                        notificationManager.stopNotification();
                    }
                    // Example: network "3", both settings off, force false, app in background: the
                    // notification stops, playback pauses and true is returned; with force true
                    // only the result is given.
                    if (!force) {
                        playback.handlePauseRequest();
                    }
                    break;
                }
                // mobile data allowed: falls through
            case "1":
            case "0":
            default:
                paused = false;
                break;
        }
        return paused;
    }

    @Override
    public void onConnectStateChanged() {
    }

    @Override
    public void interrupt(Interrupter interrupter) {
        Logger.debug("gggg", "interrupt: " + interrupter);
        if (interrupter != null) {
            interrupter.onInterrupt();
        }

    }

    @Override
    public void onInterruptFinished() {
        SleepTimer timer = this.sleepTimer;
    }

    @Override
    public void onTimerStart() {
        if (sleepTimer != null) {
            Logger.info(TAG, " timer count start");
            sleepTimer.reset();
            if (!countDownTimer.isCountDownMode()) {
                if (playback.getPlayback().isPlaying()) {
                    sleepTimer.start();
                }
            } else {
                sleepTimer.stop();
            }
        }

    }

    @Override
    public void onTimerToggle() {
        if (sleepTimer != null) {
            if (countDownTimer.isCountDownMode()) {
                sleepTimer.stop();
            } else {
                sleepTimer.start();
            }
        }
    }

    @Override
    public void onStopPlayback() {
        if (sleepTimer != null) {
            if (countDownTimer.isCountDownMode()) {
                sleepTimer.finish();
            }
            sleepTimer.stop();
        }
    }

    @Override
    public void onDownloadProgress(File downloadFile, String id, String path, int result) {
        if (mediaSession != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("secondary_progress", result);
            bundle.putString("secondary_progress_id", id);
            mediaSession.setExtras(bundle);
        }
    }

    @Override
    public boolean canSkipPrevious() {
        return sleepTimer.intercept("onSkipPrevious");
    }

    @Override
    public boolean canSkipNext() {
        return sleepTimer.intercept("onSkipNext");
    }

    @Override
    public boolean onPlayCompleted() {
        Log.i("asd_MusicService", "onCompletion: " + countDownTimer.isCountDownMode());

        // Intercept runs even in count-down mode, so the sleep timer sees every completion.
        boolean b = sleepTimer.intercept("onCompletion");
        if (countDownTimer.isCountDownMode() || b) {
            playback.handleTimerStop();
            resetCountTime();
            setLocalKeepTimeFinishExtras();
            countDownTimer.setKeepTimeFinished(true);
            countDownTimer.setPlayCompleted(true);
            return true;
        } else {
            setPlayFinishExtras();
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        if (startIntent != null) {
            String action = startIntent.getStringExtra("music_cmd");
            Logger.debug("", "MusicService onStartCommand " + action);
            if ("music_pause".equals(action)) {
                exiting = false;
                playback.handlePauseRequest();
            } else if ("music_pause_close_notify".equals(action)) {
                exiting = false;
                playback.handlePauseRequest();
                notificationManager.stopNotification();
            } else if ("music_enter".equals(action)) {
                exiting = false;
            } else if ("music_exit".equals(action)) {
                // Marks exiting so the home-key receiver goes quiet, then stops playback and the
                // service.
                exiting = true;
                playback.handleStopRequest(null);
                stopSelf();
            } else {
                Logger.debug("", "MusicService onStartCommand command=" + action);
            }
        }
        // Clearing first leaves a single pending stop message, which fires after 30 seconds unless
        // onPlaybackStart clears it.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 30000L);
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Stops the service when the app's task is removed.
        super.onTaskRemoved(rootIntent);
        Logger.debug("", "MusicService onTaskRemoved");
        stopSelf();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Every client gets the same root id with no extras.
        return new BrowserRoot("__ROOT__", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Delegates to the overload with null options.
        onLoadChildren(parentId, result, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result, @NonNull Bundle options) {
        // Browsing yields an empty list for any parent id.
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    @Override
    public void onPlaybackStart(MediaSessionCompat.QueueItem currentMedia, boolean scheduleIxsaVia) {
        Logger.debug("", "MusicService onPlaybackStart");
        countDownTimer.setPlayFinishedBeforeRefresh(false);
        countDownTimer.setKeepTimeFinished(false);
        currentQueueItem = currentMedia;
        if (scheduleIxsaVia) {
            scheduleReportPlay();
        }
        recordPlayStartTime();
        // Activating the session and cancelling the pending stop keep the service alive;
        // startService makes it a started service, so it keeps running after clients unbind.
        mediaSession.setActive(true);
        handler.removeCallbacksAndMessages(null);
        startService(new Intent(getApplicationContext(), MusicService.class));
        playbackRecorder.start();
        notificationManager.startNotification();
        // Publishes the playing flag app-wide; onPlaybackStop clears it.
        ServiceUtil.setAudioPlaying(true);
    }

    /**
     * 记录开始播放的时间
     */
    private void recordPlayStartTime() {
        this.playStartTime = System.currentTimeMillis();
    }

    /**
     * 统计播放时长，仅在时长大于0秒且小于8小时时有效
     *
     * @param currentMedia              当前播放的QueueItem
     * @param playBackPositionMilliSecs 当前播放的位置（毫秒）
     */
    private void reportPlayDuration(MediaSessionCompat.QueueItem currentMedia, long playBackPositionMilliSecs) {

        // 0 means no open span, for example a second position callback after the span was already
        // reported.
        if (playStartTime == 0) {
            //没有开始
            return;
        }

        long spanTimeMilliSecs = System.currentTimeMillis() - playStartTime;
        // Example: a 90,500 ms span gives 90 seconds, inside the window of 1 to 28,799 seconds, so
        // it is reported; a 500 ms span gives 0 and is dropped.
        int seconds = (int) (spanTimeMilliSecs / 1000);

        if (00 < seconds && seconds < 60 * 60 * 8) {
            reportPlayRecord(spanTimeMilliSecs, currentMedia, playBackPositionMilliSecs);
        }
        // The span closes even when not reported, so each start is reported at most once.
        playStartTime = 0;
    }

    private void reportPlayRecord(long spanTimeMilliSecs, MediaSessionCompat.QueueItem currentMedia, long playBackPositionMilliSecs) {
        // Maps the playback position to one of 21 reported positions, "1" to "21", based on
        // twentieths of the item length.
        AudioDetailBean bean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentMedia);
        if(bean==null) return;
        long playDurationSeconds = spanTimeMilliSecs / 1000;
        long playBackPositionSeconds = playBackPositionMilliSecs / 1000;

        if(bean==null) return;
        // The play-length string is parsed as an int and treated as seconds.
        long audioDurationSeconds = (long) Integer.parseInt(bean.getAudioPlayLen());

        float unitNumber = 20;
        float part = audioDurationSeconds / unitNumber;
        int index;
        String placeNumber;//占位数字

        // Example: a 200 s item gives part 10; position 5 s gives "1", 47 s gives index 4 and "5",
        // and 195 s or more (19.5 parts) gives "21".
        if (playBackPositionSeconds < part) {
            index = 0;
            placeNumber = "1";
        } else if (playBackPositionSeconds >= (unitNumber - 0.5) * part) {
            index = (int) unitNumber;
            placeNumber = "21";
        } else {
            index = (int) (playBackPositionSeconds / part);
            placeNumber = "" + (index + 1);
        }
        //埋点 playDurationSeconds 听书时长 placeNumber 填充位置
        int durationInt = (int) playDurationSeconds;
        StoryAnalytics.getInstance().trackPlayDuration(bean, durationInt, placeNumber);
    }

    private synchronized void scheduleReportPlay() {
        // Synchronized with the consumer below, so the disposable is replaced under one lock; a
        // newer start disposes the pending report, so only the last start within 500 ms is
        // reported.
        final AudioDetailBean bean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentQueueItem);
        if(bean==null) return;
        if (reportDisposable != null && !reportDisposable.isDisposed()) {
            Logger.debug("reportPlaySuccessDisposable", "isDisposed：" + reportDisposable.isDisposed());
            reportDisposable.dispose();
        }
        Logger.debug("reportPlaySuccessDisposable", "is null：" + (reportDisposable == null));
        //延迟500ms回传 播放成功接口
        reportDisposable = Observable.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer delay) throws Exception {
                        synchronized (MusicService.this) {
                            // The field is cleared only when it is already disposed.
                            if (reportDisposable != null && reportDisposable.isDisposed()) {
                                reportDisposable = null;
                            }
                        }
                        Logger.debug("reportPlaySuccessDisposable", "report");
                        StoryAnalytics.getInstance().trackPlaySuccess(bean);
                    }
                });
    }

    @Override
    public void onPlaybackStop() {
        Logger.debug("", "MusicService onPlaybackStop");
        // Stops the sleep timer, deactivates the session and stops recording, but leaves the
        // notification as it is.
        sleepTimer.stop();

        mediaSession.setActive(false);
        // Reset the delayed stop handler, so after the delay it will be executed again,
        // potentially stopping the service.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 30000L);
        playbackRecorder.stop();
        ServiceUtil.setAudioPlaying(false);
    }

    @Override
    public void onPlaybackPosition(MediaSessionCompat.QueueItem currentMedia, long playBackPositionMilliSecs) {
        // Each position callback closes the open duration span, if there is one.
        reportPlayDuration(currentMedia, playBackPositionMilliSecs);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
        Logger.debug("", "MusicService onPlaybackStateUpdated " + playbackState);
        mediaSession.setPlaybackState(playbackState);
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            //开始播放后，注册屏幕广播
            if (!screenOffRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(screenOffReceiver, filter);
                screenOffRegistered = true;
            }
        } else if (playbackState.getState() == PlaybackStateCompat.STATE_PAUSED
                || playbackState.getState() == PlaybackStateCompat.STATE_STOPPED
                || playbackState.getState() == PlaybackStateCompat.STATE_ERROR) {
            //暂停或停止播放后，取消屏幕广播
            if (screenOffReceiver != null && screenOffRegistered) {
                try {
                    // The flag is cleared before unregistering, so a failure still leaves it
                    // false.
                    screenOffRegistered = false;
                    unregisterReceiver(screenOffReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tracks whether screenOffReceiver is registered between state changes.
     */
    private boolean screenOffRegistered = false;

    /**
     * Forwards screen-off broadcasts to handleScreenOff, which opens the lock screen.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleScreenOff(intent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("", "MusicService onDestroy");
        if (homeKeyReceiver != null) {
            try {
                unregisterReceiver(homeKeyReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The screen-off receiver may already be unregistered after a pause; the resulting
        // exception is caught.
        if (screenOffReceiver != null) {
            try {
                unregisterReceiver(screenOffReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Service is being killed, so make sure we release our resources
        netControl.release();
        handler.removeCallbacksAndMessages(null);
        playback.release();
        notificationManager.stopNotification();
        mediaSession.release();
        audioProvider.release();
        playbackRecorder.stop();
    }

    /**
     * Home 键
     */
    private class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (exiting)
                return;
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                Logger.debug("", "MusicService onReceive: isBackToLauncher");
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    if (playback != null && playback.getPlayback() != null) {
                        wasPlayingOnHome = playback.getPlayback().isPlaying();
                    }
                }
            }
        }
    }

    private void registerNetworkReceiver() {
        // The receiver object is created once, but the registration below runs on every call.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangedReceiver(new NetworkChangeCallback() {
                @Override
                public void onWifiConnected() {
                }

                @Override
                public void onMobileConnected() {
                    // On a mobile connection while playing, shows a confirm dialog for the current
                    // item: cancel pauses and confirm sends ON_PLAY.
                    AudioDetailBean bean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentQueueItem);
                    if(bean==null) return;
                    if (playback.getPlayback().getState() != PlaybackStateCompat.STATE_PLAYING) {
                        return;
                    }

                    AnswerDialog.show(AppHolder.getContext(), bean.getAudioId(), true,
                            "", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                            new AnswerDialog.AnswerDialogCallback() {
                                @Override
                                public void onCancel() {
                                    playback.handlePauseRequest();
                                }

                                @Override
                                public void onConfirm() {
                                    playback.handleAction(PlaybackManager.Action.ON_PLAY);
                                }

                                @Override
                                public void onDismiss() {
                                }
                            }, wasPlayingOnHome);

                }

                @Override
                public void onNoNetwork() {
                }

                @Override
                public void onDisconnected() {
                    // 获取当前Item，判断是离线资源还是在线资源
                    AudioDetailBean bean = AudioProviderUtil.createAudioDetailBeanFromQueueItem(currentQueueItem);
                    if (bean != null) {
                        DownloadManager downloadManager = DownloadManager.getInstance();
                        DownloadInfo info = downloadManager.getDownloadInfoByAudioId(bean.getAudioId() + "");
                        AudioCacheBean cache = AudioCacheManager.getCache(bean.getAudioId());
                        // && binds tighter than ||, so the item counts as offline when its
                        // download state value is 5 or when any cache entry exists.
                        boolean isOfflineCache = info != null && info.getState().value() == 5 || cache != null;
                        // Online-only items pause when the network disconnects; offline items keep
                        // playing.
                        if (!isOfflineCache && playback != null) {
                            playback.handlePauseRequest();
                            Log.i(TAG, "disConnectNet set seekbar enable false");
                        }
                    }
                }
            });
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }
}
