/*
 * Shows the current audio in a bottom bar and keeps it in step with the media session held by
 * MediaManager. EventBus events drive most updates: AudioRecordChangedEvent and AudioChangedEvent
 * pick the audio to show, CodedName reports state changes that start or pause the album and
 * spinner animations and the progress task, and PrepareCacheProgressEvent fills the secondary
 * (buffered) progress. A single-thread scheduler ticks once a second and hands each tick to a
 * Handler, where the position is extrapolated from the last session state. Playback started from
 * the bar goes through FlowNetCheck first. Subscriptions and animators are set up in initView and
 * the animation methods, and torn down in onDestroy.
 */
package com.ralbetec.jalnoren.android.story.audio;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.AudioChangedEvent;
import app.model2.PrepareCacheProgressEvent;
import com.ralbetec.jalnoren.android.audio.event.AudioRecordChangedEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheQuery;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.audio.timer.CircleProgressBar;
import app.toast.ToastUtils;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;
import app.download2.FlowNetCheck;
import dialog.DialogCallbacks;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mini player bar for the current audio. It shows album art that rotates while playing, a spinner
 * while buffering and a circular bar counted in whole seconds, and it asks through
 * the mobile-data check (FlowNetCheck) before playback resumes.
 */
public class AudioBottomMiniPlayerFragment extends BaseFragment<IPresenter<MvpView>, MvpView> {
    private static final String TAG = AudioBottomMiniPlayerFragment.class.getSimpleName();

    /**
     * Set on STATE_ERROR; the next confirmed tap on the bar clears it and rebuilds the queue
     * instead of resuming.
     */
    private boolean playError;


    /**
     * Posted on EventBus whenever refreshMiniPlayer shows or hides the bar; the control view is
     * held weakly, so a subscriber that keeps the event does not keep the view reachable.
     */
    public static class VisibilityEvent{
        public boolean visible;
        public WeakReference<View> view;

        public VisibilityEvent(View view,boolean visible){
            this.view=new WeakReference<>(view);
            this.visible=visible;
        }
    }

    /**
     * Looked up by id in initView and set to null in onDestroy, so any use after destruction has
     * to check for null.
     */
    View containerView;
    ImageView bgImage;
    RoundedImageView albumImage;
    ImageView controlImage;
    ImageView loadingImage;
    CircleProgressBar progressBar;

    /**
     * Audio being shown; most handlers reload it from MediaManager, and it is null when nothing is
     * loaded or recorded.
     */
    private AudioDetailBean audioDetail;
    /**
     * Handle of the repeating tick; cancelled before a new one is scheduled, so at most one is
     * active.
     */
    private ScheduledFuture<?> progressTask;
    /**
     * One daemon thread, so ticks never overlap and do not keep the process alive; shut down in
     * onDestroy.
     */
    private final ScheduledExecutorService scheduler;
    /**
     * Gate read by syncProgress: set by each tick and cleared by cancelProgressTask, so a tick
     * already queued on the Handler does nothing after a cancel.
     */
    private boolean progressPosting;
    /**
     * Bound to the looper of the thread that constructs the fragment; every tick posted here runs
     * on that thread.
     */
    private final Handler handler;
    /**
     * One instance, so each tick posts the same Runnable.
     */
    private final Runnable progressRunnable = this::onProgressTick;
    private final CompositeDisposable disposables = new CompositeDisposable();

    //专辑和loading的旋转动画
    private ObjectAnimator albumRotateAnimator;
    /**
     * Last spinner angle, kept across pauses so a rebuilt animator continues from it; only
     * stopLoadingRotation resets it to 0.
     */
    private float loadingRotation = 0;
    private ObjectAnimator loadingAnimator;
    /**
     * Audio length in whole seconds, parsed from getAudioPlayLen; it is the bar maximum and the
     * clamp for extrapolated progress.
     */
    private int audioLength;
    /**
     * Tick period in milliseconds, matching the bar's one-second steps.
     */
    private long progressInterval = 1000;

    /**
     * Last known position in milliseconds: the session position, plus elapsed time while playing.
     */
    private long currentPosition;
    /**
     * Default album art both while the image loads and when it fails.
     */
    private RequestOptions glideOptions = new RequestOptions().placeholder(R.drawable.common_audio_album_default)
            .error(R.drawable.common_audio_album_default);
    /**
     * Set by the first offline playback error, so the no-network toast appears only from the
     * second such error on.
     */
    private boolean errorToasted = false;
    /**
     * True between onResume and onPause; gates the offline toast and the auto-resume in
     * checkNetworkAndPlay.
     */
    private boolean isForeground = false;
    /**
     * True when net usage is 2, a default cache entry exists, or buffering reached 100 percent;
     * makes the secondary progress full.
     */
    private boolean isCached;
    /**
     * Album angle saved on each animation frame, so a new animator starts where the old one
     * stopped; stopAlbumRotation resets it to 0.
     */
    private float albumRotation = 0;
    /**
     * Cleared by AudioRecordChangedEvent so the next delayed check after an audio change does not
     * resume; that check sets it back to true.
     */
    private boolean pendingAutoPlay = true;

    /**
     * 进度条执行方法
     */
    private void onProgressTick() {
        // Runs on the Handler's thread for each tick posted by postProgress.
        syncProgress();
    }

    public AudioBottomMiniPlayerFragment() {
        scheduler = new ScheduledThreadPoolExecutor(1,
                new BasicThreadFactory.Builder().daemon(true).build());
        handler = new Handler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_bottom_player_mini_fragment;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the subscribers below fire only in
        // between.
        EventBus.getDefault().register(AudioBottomMiniPlayerFragment.this);
        LogUtils.log(TAG + "->initView>>> : " + savedInstanceState + ",rootView: " + this.rootView);
        // Without the inflated root no views can be bound, so setup stops here.
        if (this.rootView == null) {
            return;
        }
        containerView = this.rootView.findViewById(R.id.listen_bottom_mini_player_cl_container);
        bgImage = this.rootView.findViewById(R.id.listen_bottom_mini_player_iv_bg);
        albumImage = this.rootView.findViewById(R.id.listen_bottom_mini_player_iv_img);
        controlImage = this.rootView.findViewById(R.id.listen_bottom_mini_player_iv_control);
        loadingImage = this.rootView.findViewById(R.id.listen_bottom_mini_player_iv_loading);
        progressBar = this.rootView.findViewById(R.id.listen_bottom_mini_player_progress);
        // MiniPlayerBgType 1, also the default when the key is absent, gives the primary
        // background; any other value gives the secondary one.
        int bgType = getArguments().getInt("MiniPlayerBgType", 1);
        if (bgType == 1) {
            bgImage.setImageResource(R.drawable.listen_bottom_mini_player_bg_primary);
        } else {
            bgImage.setImageResource(R.drawable.listen_bottom_mini_player_bg_secondary);
        }
        // Sets maximum, progress and buffered share before any audio event arrives.
        refreshProgressBar();
    }

    /**
     * Hides the bar when there is no audio; otherwise parses its length, shows the bar and loads
     * the art. Each call posts a VisibilityEvent so other views can follow the bar.
     */
    private void refreshMiniPlayer() {
        if (containerView == null) {
            return;
        }
        if (audioDetail == null) {
            containerView.setVisibility(View.GONE);
            EventBus.getDefault().post(new VisibilityEvent(controlImage,false));
            return;
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric length.
        audioLength = Integer.parseInt(audioDetail.getAudioPlayLen());
        containerView.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new VisibilityEvent(controlImage,true));
        Glide.with(mActivity).load(audioDetail.getAudioImage()).apply(glideOptions).into(albumImage);

    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume  isPlaying: " + (MediaManager.getInstance().getPlaybackStateValue() ==
                PlaybackStateCompat.STATE_PLAYING));
        isForeground = true;
        // Restores the animations to match the session after onPause paused them; the tick task is
        // restarted in every state, and syncProgress moves the bar only while playing.
        if (MediaManager.getInstance().getPlaybackStateValue() == PlaybackStateCompat.STATE_PLAYING) {
            startAlbumRotation();
            pauseLoadingRotation();
        } else {
            pauseAlbumRotation();
            pauseLoadingRotation();
        }
        startProgressTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        isForeground = false;
        // isResumed() is already false in onPause, so the guarded pause methods would skip.
        if (albumRotateAnimator != null) {
            albumRotateAnimator.pause();
        }
        if (loadingAnimator != null) {
            loadingAnimator.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed play check so it cannot fire against a destroyed fragment.
        disposables.clear();
        if (albumRotateAnimator != null) {
            albumRotateAnimator.end();
            albumRotateAnimator = null;
        }
        if (loadingAnimator != null) {
            loadingAnimator.end();
            loadingAnimator = null;
        }
        // Base-class references are dropped along with the bound views.
        mActivity = null;
        mInflater = null;
        rootView = null;
        mDialogFactory = null;
        mStateView = null;
        mPresenter = null;
        containerView = null;
        bgImage = null;
        albumImage = null;
        controlImage = null;
        loadingImage = null;
        progressBar = null;

        // Both return at once here: isResumed() is false in onDestroy and the animators were
        // already ended and cleared above.
        stopLoadingRotation();
        stopAlbumRotation();
        // After shutdown startProgressTask returns without scheduling.
        scheduler.shutdown();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        // Fills the bar from the session when data is requested: audio, animations and icon first,
        // then progress through syncPlaybackState.
        boolean isPlaying = MediaManager.getInstance().isPlaying();
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        refreshMiniPlayer();
        if (isPlaying) {
            startAlbumRotation();
            pauseLoadingRotation();
        } else {
            LogUtils.log(TAG + "->loadData>>> stop : ");
            pauseAlbumRotation();
            stopLoadingRotation();
        }
        updatePlayButton(isPlaying);
        syncPlaybackState();
    }

    /**
     * Brings ticks, spinner and progress in line with the current session state.
     */
    private void syncPlaybackState() {
        int playState = MediaManager.getInstance().getPlaybackStateValue();
        PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        switch (playState) {
            case PlaybackStateCompat.STATE_PLAYING:
                // Only playing starts ticks and only buffering starts the spinner; other states
                // leave both as they are.
                startProgressTask();
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                startLoadingRotation();
                break;
        }

        audioDetail = MediaManager.getInstance().getCurrentAudio();
        if (audioDetail != null) {
            refreshProgressBar();
        }
        // Skipped on error or while the session has no state; milliseconds become seconds, e.g.
        // 83500 gives 83. The recorded position is applied right after, so it is the value the bar
        // ends on.
        if (playState != PlaybackStateCompat.STATE_ERROR && playbackState != null) {
            currentPosition = playbackState.getPosition();
            progressBar.setProgress((int) (currentPosition / 1000));
        }
        // 播放进度的恢复
        updateProgressFromRecord();
    }

    /**
     * The flag is cleared so ticks already queued on the Handler are ignored; cancel(false) lets a
     * tick already running finish.
     */
    private void cancelProgressTask() {
        progressPosting = false;
        if (progressTask != null) {
            progressTask.cancel(false);
        }
    }

    /**
     * Cancels first so repeated calls never stack tasks; the first tick comes after 300 ms, then
     * one every progressInterval.
     */
    private void startProgressTask() {
        cancelProgressTask();
        // Scheduling on a shut-down executor throws RejectedExecutionException, so nothing is
        // scheduled after onDestroy.
        if (scheduler.isShutdown()) {
            return;
        }
        progressTask = scheduler.scheduleAtFixedRate(
                () -> postProgress(),
                300,
                progressInterval,
                TimeUnit.MILLISECONDS);
    }

    // 从调度线程投递到主线程更新进度
    private void postProgress() {
        // Runs on the scheduler thread; the view work happens in the posted Runnable on the
        // Handler's thread.
        handler.post(progressRunnable);
        progressPosting = true;
    }

    private void updateProgressFromRecord() {
        // One second is added before truncating to seconds, e.g. a recorded 4500 ms gives 5500 and
        // then 5.
        long remember = 1000;
        int progressSec = (int) (AudioRecordManager.getInstance().getRecordedPosition() + remember);
        progressBar.setProgress(progressSec / 1000);
    }

    private void syncProgress() {
        PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        // Returns when the session has no state or the task was cancelled after this tick was
        // posted.
        if (playbackState == null || !progressPosting) {
            return;
        }
        currentPosition = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // The session position is only as fresh as its last update, so while playing it is
            // advanced by elapsed real time times speed, e.g. 12000 ms reported 2500 ms ago at
            // speed 1.0 gives 14500 ms, shown as 14. In other states the position is read but the
            // bar is left alone.
            long timeDiff = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
            currentPosition += (int) timeDiff * playbackState.getPlaybackSpeed();
            if (progressBar != null) {
                // Clamped so extrapolation past the end never exceeds the bar maximum.
                if ((int) (currentPosition / 1000) >= audioLength) {
                    progressBar.setProgress(audioLength);
                } else {
                    progressBar.setProgress((int) (currentPosition / 1000));
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioRecordChangedEvent event) {
        boolean isPlaying = MediaManager.getInstance().isPlaying();
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        pendingAutoPlay = false;
        if (audioDetail == null) {
            audioDetail = AudioRecordManager.getInstance().getLastRecord();
            if (audioDetail != null) {
                audioLength = Integer.parseInt(audioDetail.getAudioPlayLen());
            }
        }
        refreshMiniPlayer();
        if (isPlaying) {
            startAlbumRotation();
            pauseLoadingRotation();
        } else {
            LogUtils.log(TAG + "->onEventMainThread>>>stop BrowserServiceConnectedEvent : ");
            pauseAlbumRotation();
            stopLoadingRotation();
        }
        updatePlayButton(isPlaying);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        int state = MediaManager.getInstance().getPlaybackStateValue();
        LogUtils.log(TAG + "->onEventMainThread>>>state : " + state);
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        switch (state) {
            case PlaybackStateCompat.STATE_PLAYING:
                startAlbumRotation();
                pauseLoadingRotation();
                startProgressTask();
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                LogUtils.log(TAG + "->STATE_PAUSED onEventMainThread>>>pause : ");
                pauseAlbumRotation();
                pauseLoadingRotation();
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                startLoadingRotation();
                break;
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
                // Relies on a non-null session state; the bar is set to the final position in
                // seconds and ticks stop.
                currentPosition = playbackState.getPosition();
                progressBar.setProgress((int) (currentPosition / 1000));
                cancelProgressTask();
                LogUtils.log(TAG + "->STATE_STOPPED onEventMainThread>>>stop : ");
                pauseAlbumRotation();
                pauseLoadingRotation();
                break;
            case PlaybackStateCompat.STATE_ERROR:
                // Marks the error for the next tap. Online a failure toast shows; offline the
                // first error only sets errorToasted and later ones toast while in the foreground.
                playError = true;
                if (NetworkUtils.isConnected(mActivity)) {
                    ToastUtils.show(mActivity, "播放失败");
                } else {
                    if (errorToasted && isForeground) {
                        ToastUtils.show(mActivity, R.string.common_no_net);
                    }
                    errorToasted = true;
                }
                cancelProgressTask();
                LogUtils.log(TAG + "->onEventMainThread>>>STATE_ERROR stop : ");
                pauseAlbumRotation();
                pauseLoadingRotation();
                break;
            default:
                break;
        }
        updatePlayButton(MediaManager.getInstance().isPlaying());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent event) {
        // Cache state is computed before refreshProgressBar, which reads isCached, and the length
        // is parsed before that method sets the bar maximum.
        audioDetail = MediaManager.getInstance().getCurrentAudio();
        if (audioDetail != null) {
            checkCache();
        }
        refreshMiniPlayer();
        if (audioDetail != null) {
            audioLength = Integer.parseInt(audioDetail.getAudioPlayLen());
        }
        refreshProgressBar();
        // After 500 ms offers playback through checkNetworkAndPlay; it counts as a resume only
        // when no record change cleared pendingAutoPlay and the player is playing. The flag is
        // then restored for the next change.
        disposables.add(Observable.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer value) throws Exception {
                        checkNetworkAndPlay(pendingAutoPlay && MediaManager.getInstance().isPlaying());
                        pendingAutoPlay = true;
                    }
                }));

    }

    private void checkCache() {
        // Cached when net usage equals 2 or AudioCacheQuery has a default cache entry for the id.
        isCached = (audioDetail.getNetUsage() == 2) || (AudioCacheQuery.findDefaultCache(audioDetail.getAudioId()) != null);
        Log.i(TAG, "checkIsCache = " + isCached);
    }

    /**
     * Progress is the recorded position in seconds when a record exists for this audio, e.g. 65400
     * ms gives 65, and 0 otherwise.
     */
    private void refreshProgressBar() {
        int currentProgress = 0;
        AudioRecordManager lastRecord = AudioRecordManager.getInstance();
        if (lastRecord.hasRecord(audioDetail)) {
            currentProgress = (int) lastRecord.getRecordedPosition() / 1000;
        }
        progressBar.setMax(audioLength);
        progressBar.setProgress(currentProgress);
        boolean hasLocal = hasLocalCopy();
        // Offline, seeking is enabled only with a local copy; online the enabled state is left
        // unchanged.
        if (!NetworkUtils.isConnected(mActivity)) {
            progressBar.setEnabled(hasLocal);
        }
        // Full secondary progress for cached or local audio; otherwise empty until cache progress
        // events fill it.
        if (isCached || hasLocal) {
            progressBar.setSecondaryProgress(audioLength);
        } else {
            progressBar.setSecondaryProgress(0);
        }
    }

    /**
     * True when a default cache entry exists or the download for this id has state value 5.
     */
    private boolean hasLocalCopy() {
        if (audioDetail == null) {
            return false;
        }
        DownloadInfo download = DownloadManager.getInstance().getDownloadInfoByAudioId(audioDetail.getAudioId() + "");
        //下载或离线
        return AudioCacheQuery.findDefaultCache(audioDetail.getAudioId()) != null || (download != null && download.getState().value() == 5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrepareCacheProgressEvent event) {
        // Requires audioDetail. The player reports the buffered share of the audio under its id.
        String key = audioDetail.getAudioId() + "";
        if (key.equals(event.getAudioID())) {
            // Fraction to percent to seconds, e.g. 0.45 gives 45, and with audioLength 300 the
            // secondary progress is 45 × 300 / 100 = 135.
            int progress = (int) (event.getPercent() * 100);
            if (progressBar != null) {
                progressBar.setSecondaryProgress(progress * audioLength / 100);
            }
            // From 100 percent on the audio counts as cached, so later refreshes show it full.
            if (progress >= 100) {
                isCached = true;
            }
        }
    }

    /**
     * Runs after an audio change. With the bar shown it prompts only when resume is true and the
     * fragment is in the foreground; with the bar hidden or unbound it always prompts. Dismiss
     * plays, confirm resumes through confirmAndPlay or rebuilds the queue.
     */
    private void checkNetworkAndPlay(boolean resume) {
        if (audioDetail == null) {
            return;
        }
        // 迷你播放器可见时，仅在需要恢复播放且处于前台时提示
        if (containerView != null && containerView.getVisibility() == View.VISIBLE && (!resume || !isForeground)) {
            return;
        }
        // FlowNetCheck gets the audio id and dialog texts; these callbacks decide what follows its
        // dialog.
        FlowNetCheck.checkFlowNetwork(mActivity, audioDetail.getAudioId(), true, "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>", new DialogCallbacks.DialogCallback() {
            @Override
            public void onDismiss() {
                playAudio();
            }

            @Override
            public void onConfirm(boolean isNeverShow) {
                if (resume) {
                    confirmAndPlay();
                } else {
                    retakeQueue();
                }
            }

            @Override
            public void cancel() {

            }
        }, false);

    }

    @OnClick(R.id.listen_bottom_mini_player_cl_container)
    public void onClickMiniPlayer() {
        // A tap while playing opens route 2 with the audio as AudioInfo and as JSON. Otherwise
        // FlowNetCheck runs first: on confirm an earlier error or a stopped/none state rebuilds
        // the queue, any other state resumes through confirmAndPlay, and the player page opens in
        // every confirmed case. Exceptions are caught and printed.
        try {
            if (audioDetail == null) {
                return;
            }
            // This state is the one read inside onConfirm, even if the session changed while the
            // dialog was open.
            int state = MediaManager.getInstance().getPlaybackStateValue();
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                AudioInfo audioInfo = BeanConverter.audioFromDetail(audioDetail);
                Bundle extras = new Bundle();
                extras.putParcelable("audio_info", audioInfo);
                extras.putString("audio_detail_bean", JsonUtils.toJson(audioDetail));
                RouteNavigator.getInstance().navigate(2, extras);
            } else {
                FlowNetCheck.checkFlowNetwork(mActivity, audioDetail.getAudioId(), true, "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>", new DialogCallbacks.DialogCallback() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onConfirm(boolean isNeverShow) {
                        if (playError) {
                            playError = false;
                            retakeQueue();
                        } else {
                            if (state == PlaybackStateCompat.STATE_STOPPED || state == PlaybackStateCompat.STATE_NONE) {
                                retakeQueue();
                            } else {
                                confirmAndPlay();
                            }
                        }
                        AudioInfo audioInfo = BeanConverter.audioFromDetail(audioDetail);
                        Bundle extras = new Bundle();
                        extras.putParcelable("audio_info", audioInfo);
                        extras.putString("audio_detail_bean", JsonUtils.toJson(audioDetail));
                        RouteNavigator.getInstance().navigate(2, extras);
                    }

                    @Override
                    public void cancel() {

                    }
                }, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts from the audio token through MediaManager, passing the queue type string and the
     * retake flag so the queue is rebuilt.
     */
    private void retakeQueue() {
        if (audioDetail != null) {
            String audioId = audioDetail.getAudioToken();
            String type = audioDetail.getAudioBelongPlayQueueBeanString();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_queue_type", type);
            bundle.putBoolean("bundle_key_is_retake_queue", true);
            MediaManager.getInstance().playFromMediaId(audioId, bundle);
        }
    }

    /**
     * Runs a second FlowNetCheck and resumes only on confirm; dismiss and cancel do nothing.
     */
    private void confirmAndPlay() {
        if (audioDetail == null) {
            return;
        }
        FlowNetCheck.checkFlowNetwork(mActivity, audioDetail.getAudioId(), true, "输入答案，继续播放", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>", new DialogCallbacks.DialogCallback() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onConfirm(boolean isNeverShow) {
                MediaManager.getInstance().resume();
            }

            @Override
            public void cancel() {

            }
        }, false);
    }

    private void playAudio() {
        // Starts playback through MediaManager with no further check.
        MediaManager.getInstance().play();
    }


    /**
     * Pause icon while playing, play icon otherwise; skipped once views are cleared.
     */
    private void updatePlayButton(boolean isPlaying) {
        if (controlImage == null) {
            return;
        }
        if (isPlaying) {
            controlImage.setImageResource(R.drawable.listen_bottom_mini_player_pause);
        } else {
            controlImage.setImageResource(R.drawable.listen_bottom_mini_player_play);
        }
    }

    /**
     * Builds the animator once: 8 s per turn, linear, endless, from albumRotation − 360 to
     * albumRotation so it starts at the saved angle. Later calls start the existing animator.
     */
    private void startAlbumRotation() {
        if (albumRotateAnimator == null) {

            albumRotateAnimator = ObjectAnimator.ofFloat(albumImage, "Rotation", albumRotation - 360f, albumRotation);
            albumRotateAnimator.setDuration(8000);
            albumRotateAnimator.setInterpolator(new LinearInterpolator());
            albumRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            albumRotateAnimator.addUpdateListener(animator -> updateAlbumRotation(animator));
        }
        if (albumRotateAnimator != null) {
            albumRotateAnimator.start();
        }
    }

    private void updateAlbumRotation(ValueAnimator animation) {
        albumRotation = (float) animation.getAnimatedValue();
    }

    /**
     * Guarded by isResumed(); ends and drops the animator and resets the angle to 0, so the next
     * start builds a fresh animator from 0.
     */
    public void stopAlbumRotation() {
        if (!isResumed()) {
            return;
        }
        if (albumRotateAnimator != null && albumImage != null) {
            albumRotateAnimator.end();
            albumRotateAnimator = null;
            LogUtils.log(TAG + "->stop  置空 " + this.getActivity());
            albumImage.clearAnimation();
            albumRotation = 0;
        }
    }

    /**
     * Pauses but keeps the animator, so startAlbumRotation reuses it; guarded by isResumed().
     */
    public void pauseAlbumRotation() {
        if (!isResumed()) {
            return;
        }
        if (albumRotateAnimator != null && albumImage != null) {
            albumRotateAnimator.pause();
            LogUtils.log(TAG + "->pause  置空 ");
        }
    }

    /**
     * Shows the spinner and builds its animator when none exists, 5 s per turn, starting from the
     * saved loadingRotation.
     */
    private void startLoadingRotation() {
        if (loadingAnimator == null && loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimator = ObjectAnimator.ofFloat(loadingImage, "Rotation", loadingRotation - 360f, loadingRotation);
            loadingAnimator.setDuration(5000);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    loadingRotation = (float) animation.getAnimatedValue();
                }
            });
        }
        loadingAnimator.start();
    }

    /**
     * Hides the spinner, drops the animator and resets the angle to 0.
     */
    public void stopLoadingRotation() {
        if (!isResumed()) {
            return;
        }
        if (loadingAnimator == null || loadingImage == null) {
            return;
        }
        loadingImage.setVisibility(View.GONE);
        loadingAnimator.end();
        loadingAnimator = null;
        loadingImage.clearAnimation();
        loadingRotation = 0;
    }

    /**
     * Hides the spinner and drops the animator but keeps loadingRotation, so the next
     * startLoadingRotation builds a new one from that angle.
     */
    public void pauseLoadingRotation() {
        if (!isResumed()) {
            return;
        }
        if (loadingAnimator == null || loadingImage == null) {
            return;
        }
        loadingImage.setVisibility(View.GONE);
        loadingAnimator.pause();
        loadingAnimator = null;
        loadingImage.clearAnimation();
    }


}
