/*
 * Runs the audio player screen: it sends button, seek and list actions to the presenter and shows
 * the playback state and metadata the presenter reports back. Playback progress comes from a
 * one-thread scheduler that posts progressRunnable to the main handler once a second, which
 * estimates the position from the last PlaybackStateCompat. A CountTimerController drives
 * play-mode storage and the countdown timer, which keepWatchTime and getAudioLength feed with the
 * remaining length in milliseconds. ActivityHandler links a finished drag-seek to the next PLAYING
 * state. onResume registers the network and home-key listeners and onPause unregisters them, while
 * download progress arrives as EventBus DownloadEvents.
 */
package com.ralbetec.jalnoren.android.listen.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.util.AudioPlayUtil;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.listen.audio.list.AudioListListener;
import com.ralbetec.jalnoren.android.listen.audio.list.PlayAudioListFragment;
import com.ralbetec.jalnoren.android.listen.audio.listener.HomeKeyListener;
import com.ralbetec.jalnoren.android.listen.audio.listener.NetworkChangeCallback;
import com.ralbetec.jalnoren.android.listen.audio.listener.NetworkChangedReceiver;
import com.ralbetec.jalnoren.android.listen.audio.time.CountTimerController;
import com.ralbetec.jalnoren.android.listen.audio.time.CountTimerListener;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.R2;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.audio.AudioDownloadHelper;
import com.ralbetec.jalnoren.core.service.audio.download.AudioDownloadCallback;
import com.ralbetec.jalnoren.core.service.audio.download.AudioDownloadItem;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.record.PlayRecordManager;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.widget.dialog.AudioConfirmDialog;
import com.ralbetec.jalnoren.core.service.widget.dialog.AudioConfirmDialogListener;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;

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
 * 音频播放界面
 */
public class PlayAudioActivity extends BaseActivity
        implements PlayAudioContract.PlayAudioView, AudioListListener, CountTimerListener {
    /**
     * ButterKnife injects these views from the layout named by getLayoutId; callbacks that can run
     * late or early null-check some of them before use.
     */
    @BindView(R2.id.constraint_play_audio_layout)
    ConstraintLayout mParentLayout;
    @BindView(R2.id.audio_control_play_iv)
    ImageView mAudioControlPlayIv;
    @BindView(R2.id.audio_control_mode_iv)
    ImageView mAudioControlModeIv;
    @BindView(R2.id.audio_control_list_iv)
    ImageView mAudioControlListIv;
    @BindView(R2.id.audio_control_next_iv)
    ImageView mAudioControlNextIv;
    @BindView(R2.id.audio_control_pre_iv)
    ImageView mAudioControlPreIv;
    @BindView(R2.id.audio_time_end)
    TextView mAudioTimeEnd;
    @BindView(R2.id.audio_seekbar)
    SeekBar mAudioSeekBar;
    @BindView(R2.id.audio_time)
    TextView mAudioTimeStart;
    @BindView(R2.id.song_name_tv)
    TextView mSongNameTv;
    @BindView(R2.id.audio_download_iv)
    ImageView mAudioDownloadIv;
    @BindView(R2.id.iv_audio_count_timer)
    ImageView mAudioCounterIv;
    @BindView(R2.id.iv_audio_word)
    ImageView mAudioWordIv;
    /**
     * Container of the playlist fragment; it is switched between INVISIBLE and VISIBLE, never
     * GONE, so the fragment keeps its layout while hidden.
     */
    @BindView(R2.id.audio_list_layout)
    FrameLayout mAudioListLayout;
    @BindView(R2.id.rounded_img)
    RoundedImageView mRoundImg;
    @BindView(R2.id.loading_layout)
    LinearLayout mLoadingLayout;
    /**
     * showLoading and hideLoading cast this view's drawable to AnimationDrawable, so the layout
     * must give it an animation-list drawable.
     */
    @BindView(R2.id.loaing_view)
    ImageView mLoaingView;
    @BindView(R2.id.audio_single_title_tv)
    TextView mAudioSingleTitleTv;
    /**
     * Both dividers are hidden together with the single title for download and recent-play sources
     * in updateTitle.
     */
    @BindView(R2.id.view_diver_left)
    View mDiverLeft;
    @BindView(R2.id.view_diver_right)
    View mDiverRight;
    @BindView(R2.id.iv_back)
    ImageView mBackIv;
    /**
     * Glide options built in initOptions and applied to the album cover in bindAudio.
     */
    private RequestOptions mOptions;

    private PlayAudioListFragment listFragment;

    /**
     * Created in initSeekBar; initPlayMode and the keyboard listener read from it, so initSeekBar
     * must run first.
     */
    private CountTimerController countTimerController;

    /**
     * Set when the countdown ends or local media ends, cleared on STATE_PLAYING; while set, play()
     * may re-seek to savedPosition and paused states keep the progress timer and rotation running.
     */
    private boolean isWatchTimeFinished;
    /**
     * When true and the seek bar sits in the last second, play() and jumpNext move to the next or
     * current audio instead of resuming.
     */
    private boolean isNeedJumpNext;
    /**
     * Only the length of this array is used, to cycle playMode: 0 is order repeat and 1 is single
     * repeat in updatePresenterPlayMode and clickControlMode.
     */
    private int[] playModeValues = {0, 1};
    private int playMode = 0;
    private AudioDetailBean audioDetail;
    /**
     * Length of the current audio in whole seconds, parsed in bindAudio; it is also the seek bar
     * maximum, while the position fields below are in milliseconds.
     */
    private int audioDurationSeconds;
    /**
     * Last known position in milliseconds, taken from the session state and, while playing, moved
     * forward by elapsed time in updateProgress.
     */
    private long currentPosition;
    /**
     * Set by handler message 1 after a drag-seek and consumed by message 2 on the next PLAYING
     * state.
     */
    private boolean isSeekFinished;
    /**
     * Seek target in milliseconds (seek bar progress × 1000), used to restart the countdown once
     * playback resumes after a seek.
     */
    private int seekTargetPosition;
    /**
     * Position in milliseconds that play() seeks to after the timer has ended; a drag sets it, and
     * PLAYING, onLocalMediaEnd or a use in play() clear it.
     */
    private int savedPosition;
    /**
     * Set on STATE_ERROR so the next play click restarts through playAudio instead of resuming;
     * every state change clears it first.
     */
    private boolean isPlayEnded;
    /**
     * Handler for seek and buffering messages; it is created while the activity is built, so it is
     * tied to that thread's looper.
     */
    private ActivityHandler activityHandler = new ActivityHandler(this);
    private PlaybackStateCompat playbackState;
    /**
     * Set on the first onMediaConnected; until then onMetadataChanged does not touch the
     * countdown.
     */
    private boolean hasMediaConnected;
    /**
     * Rebuilt from each new AudioDetailBean in updateAudioInfo; download clicks and DownloadEvent
     * matching both use it.
     */
    private AudioDownloadItem downloadItem;
    /**
     * 1 after any connect callback and 0 after a disconnect; onDisconnect reads the old value to
     * decide whether to show the offline toast.
     */
    private int networkState;
    private NetworkChangedReceiver networkReceiver;
    private HomeKeyListener homeKeyListener;
    private boolean isContinuePlay;
    private boolean isDownloaded;
    /**
     * Static, so the 300 ms click window is shared by every instance of this activity.
     */
    private static long lastClickTime;
    private boolean isMobileNetwork;
    /**
     * Set on each layout change by the keyboard listener and returned by isListShowing.
     */
    private boolean isKeyboardVisible;
    /**
     * Edge flag: it makes onKeyboardShow and onKeyboardHide fire once per change rather than on
     * every layout pass.
     */
    private boolean isKeyboardShown;
    /**
     * Stops repeated DownloadEvents from resetting the animated downloading icon while it is
     * already shown.
     */
    private boolean isDownloadAnimating;
    private AudioConfirmDialog confirmDialog;
    private ObjectAnimator rotateAnimator;
    /**
     * Angle reached by the cover rotation; pauseRotation keeps it so startRotation can continue
     * from the same angle, and endRotation resets it to 0.
     */
    private float rotationAngle = 0.0F;
    /**
     * Gate checked by updateProgress; stopProgressTimer clears it so a runnable already posted
     * does nothing.
     */
    private boolean isProgressRunning;
    /**
     * MediaSession进度定时器
     */
    private ScheduledFuture<?> progressTask;
    /**
     * One daemon thread, so it never keeps the process alive. onDestroy shuts it down and
     * startProgressTimer checks isShutdown before scheduling.
     */
    private final ScheduledExecutorService progressExecutor = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().daemon(true).build());

    /**
     * Built on the activity's creating thread, so progressRunnable posted here runs where the
     * views may be touched.
     */
    private final Handler mainHandler = new Handler();
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Delegates to createPresenter so a subclass can supply its own presenter without overriding
     * the base hook.
     */
    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    protected PlayAudioContract.Presenter createPresenter() {
        return new PlayAudioPresenter(this);
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_activity_play_audio;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // Hidden in addition to isUseToolbar returning false, so whatever toolbar the base class
        // sets up never shows.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The "continue_play" extra means this screen joins playback already in progress:
        // onMediaConnected then takes the position from the session and the countdown from the
        // play record. The init steps below must keep their order, because initPlayMode and
        // initKeyboardListener use the controller created in initSeekBar.
        isContinuePlay = getIntent().getBooleanExtra("continue_play", false);
        android.util.Log.i("Log_PlayAudioActivity", "isContinuePlay: " + isContinuePlay);
        // 初始化fragment
        initFragment();
        // 初始化glide图片加载选项
        initOptions();
        // 初始化音频seek和倒计时功能
        initSeekBar();
        // 初始化播放顺序和倒计时状态
        initPlayMode();

        initKeyboardListener();

    }

    @Override
    public void onStart() {
        super.onStart();
        android.util.Log.i("Log_PlayAudioActivity", "onStart: ");
    }

    /**
     * Hands the browser connection to the presenter; state then comes back through the view
     * callbacks onMediaConnected, onMetadataChanged and onPlaybackStateChanged.
     */
    @Override
    public void onBrowserConnect() {
        android.util.Log.i("Log_PlayAudioActivity", " onBrowserConnect ");
        ((PlayAudioContract.Presenter) mPresenter).onConnect();
    }

    @Override
    public void onStop() {
        super.onStop();
        android.util.Log.i("Log_PlayAudioActivity", "onStop: ");
    }

    @Override
    public void onResume() {
        super.onResume();

        android.util.Log.i("Log_PlayAudioActivity", "onResume: ");

        // The tick is restarted only if the last known state was playing; otherwise the next
        // STATE_PLAYING callback starts it.
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            startProgressTimer();
        }
        // 注册网络广播
        registerNetworkReceiver();
        // 注册home键监听
        initHomeListener();
        // This runs after startProgressTimer, which clears the flag through stopProgressTimer, so
        // ticks are enabled again. If nothing was playing, the flag is true but no task is
        // scheduled.
        isProgressRunning = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        android.util.Log.i("Log_PlayAudioActivity", "onPause: ");

        if (playbackState != null) {
            playbackState.getState();
        }

        // onResume registers the same receiver object each time, so it is unregistered here to
        // keep the registrations paired.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (homeKeyListener != null) {
            homeKeyListener.unregister();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playbackState != null) {
            playbackState.getState();
        }
        ((PlayAudioContract.Presenter) mPresenter).unregisterCallback();
        EventBus.getDefault().unregister(this);

        // 清理MediaSession进度定时器
        stopProgressTimer();

        // 停止动画
        endRotation();

        // 关闭MediaSession线程池
        progressExecutor.shutdown();
    }

    /**
     * 初始化音频播放的seek和倒计时
     */
    private void initSeekBar() {
        // Subscribes onEventMainThread to DownloadEvents; onDestroy undoes this.
        EventBus.getDefault().register(this);
        countTimerController = new CountTimerController(this);
        mAudioSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
    }

    /**
     * 初始化播放顺序和倒计时状态
     */
    private void initPlayMode() {
        // Restores the mode saved by clickControlMode, together with the timer flags held by the
        // controller.
        playMode = countTimerController.getPlayMode();
        mAudioControlModeIv.setImageDrawable(getModeDrawable(playMode));
        isWatchTimeFinished = countTimerController.isWatchTimeFinished();
        isNeedJumpNext = countTimerController.isNeedJumpNext();

        // Seeded from the current keyboard height so the first layout pass does not report a show
        // that has already happened.
        isKeyboardShown = AudioScreenUtil.getKeyboardHeight(this) > 0;
    }

    /**
     * 初始化图片加载选项
     */
    private void initOptions() {
        // The default album image is both the placeholder and the error image, so a missing or
        // failed cover still shows art.
        mOptions = new RequestOptions().placeholder(R.drawable.common_audio_album_default)
                .error(R.drawable.common_audio_album_default);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        listFragment = new PlayAudioListFragment();
        listFragment.setAudioListListener(this);
        // commitAllowingStateLoss lets the add go through even if the state has already been
        // saved; the container starts hidden and clickControlList shows it.
        ft.add(R.id.fl_audio_list_layout, listFragment).commitAllowingStateLoss();
        hideListLayout();
    }

    /**
     * 隐藏列表布局
     */
    private void hideListLayout() {
        if (mAudioListLayout != null) {
            mAudioListLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gives the countdown the milliseconds left to play. After the timer or the media has ended
     * with the bar in the last second, it returns the full length of the current list entry, e.g.
     * "300" → 300000. Otherwise it returns what remains, e.g. 300 s and position 120000 → 180000.
     */
    @Override
    public int getAudioLength() {
        android.util.Log.i("Log_PlayAudioActivity", "isWatchTimeFinish: " + isWatchTimeFinished);
        int audioLen;
        if (isWatchTimeFinished || isPlayEnd()) {
            if (isSeekbarAtEnd()) {
                audioLen = Integer.valueOf(listFragment.getAudio(audioDetail.getAudioId()).getAudioPlayLen()) * 1000;
                android.util.Log.i("Log_PlayAudioActivity", "audioLen111: " + audioLen);
                return audioLen;
            }
        }
        audioLen = (int) (audioDurationSeconds * 1000 - currentPosition);
        android.util.Log.i("Log_PlayAudioActivity", "audioLen222: " + audioLen);
        return audioLen;
    }

    /**
     * True inside the last second: for a 300 s audio, a position ≥ 299000 ms counts as ended.
     */
    private boolean isPlayEnd() {
        android.util.Log.i("Log_PlayAudioActivity", "mCurrentPosition: " + currentPosition + " time " + (audioDurationSeconds - 1) * 1000);
        return currentPosition >= (audioDurationSeconds - 1) * 1000;
    }

    public boolean isDialogShowing() {
        return confirmDialog != null && confirmDialog.isShowing();
    }

    /**
     * When joining playback, the session position is copied into the time text and the seek bar
     * (in seconds), unless the state is an error. The countdown is then set from the play record,
     * or for the full length; the state is handled like any change, and the stored play mode is
     * pushed to the presenter.
     */
    @Override
    public void onMediaConnected(PlaybackStateCompat state) {
        android.util.Log.i("Log_PlayAudioActivity", "onConnect: " + state);
        hasMediaConnected = true;
        playbackState = state;
        if (playbackState != null) {
            if (isContinuePlay && playbackState.getState() != PlaybackStateCompat.STATE_ERROR) {
                currentPosition = playbackState.getPosition();
                mAudioTimeStart.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
                mAudioSeekBar.setProgress((int) (currentPosition / 1000));
            }
        }

        if (isContinuePlay) {
            android.util.Log.i("Log_PlayAudioActivity", "onConnect isContinuePlay keepWatchTime");
            keepWatchTimeFromRecord();
        } else {
            android.util.Log.i("Log_PlayAudioActivity", "onConnect no isContinuePlay keepWatchTime");
            keepWatchTime(0);
        }

        onPlaybackStateChanged(state);
        updatePresenterPlayMode();
    }

    private void updatePresenterPlayMode() {
        if (playMode == 0) {
            ((PlayAudioContract.Presenter) mPresenter).setOrderRepeatMode();
        } else {
            ((PlayAudioContract.Presenter) mPresenter).setSingleRepeatMode();
        }
    }

    /**
     * Only acts while a countdown runs: it passes duration ms minus lastPosition, e.g. 300 s with
     * lastPosition 60000 → 240000 ms.
     */
    private void keepWatchTime(long lastPosition) {
        if (countTimerController.isCounting()) {
            android.util.Log.i("Log_PlayAudioActivity", " totalTime = " + audioDurationSeconds * 1000 + "  lastPosition = " + lastPosition);
            int len = (int) (audioDurationSeconds * 1000 - lastPosition);
            countTimerController.updateWatchTime(len, true);
        }
    }

    private void keepWatchTimeFromRecord() {
        // The recorded position plus one second becomes the starting point, so a record at 59000
        // ms leaves duration − 60000 ms on the timer.
        int pos = (int) (PlayRecordManager.getInstance().getPlayPosition() + 1000L);
        keepWatchTime(pos);
    }

    /**
     * Sends the custom "change_time" command through the presenter with no extras or result
     * callback.
     */
    public void changeTime() {
        ((PlayAudioContract.Presenter) mPresenter).sendCommand("change_time", null, null);
    }

    /**
     * audioDetail must be set first, because checkDownloaded, showNetworkDialog and bindAudio all
     * read it, and keepWatchTime must follow bindAudio because it uses the new
     * audioDurationSeconds.
     */
    @Override
    public void onMetadataChanged(AudioDetailBean audio) {
        android.util.Log.i("Log_PlayAudioActivity", "onMetadataChanged = " + audio);
        audioDetail = audio;
        checkDownloaded();
        showNetworkDialog();
        bindAudio(audio);
        if (hasMediaConnected) {
            android.util.Log.i("Log_PlayAudioActivity", " onMetadataChanged keepWatchTime");
            keepWatchTime(0);
        }
    }

    /**
     * Download state value 5 is treated as downloaded here, as it is in isAudioDownloaded,
     * showNetworkDialog and onDisconnect.
     */
    private void checkDownloaded() {

        DownloadInfo info = DownloadManager.getInstance().getDownloadInfoByAudioId(audioDetail.getAudioId() + "");
        isDownloaded = (info != null && info.getState().value() == 5);
        android.util.Log.i("Log_PlayAudioActivity", " checkIsDownload = " + isDownloaded);
    }

    /**
     * 根据音频信息生成下载项并刷新下载图标
     */
    private void updateAudioInfo(AudioDetailBean audio) {
        if (audio != null) {
            downloadItem = new AudioDownloadItem();
            downloadItem.setAlbumId(audio.getAudioAlbumId());
            downloadItem.setAlbumName(audio.getAudioAlbumName());
            downloadItem.setAudioId(audio.getAudioId());
            downloadItem.setAudioName(audio.getAudioName());
            downloadItem.setAudioImage(audio.getAudioImage());
            downloadItem.setSelected(false);
            downloadItem.setContentUrl(audio.getAudioContentUrl());
            downloadItem.setPlayLen(Integer.valueOf(audio.getAudioPlayLen()));
            downloadItem.setDownloadInfo(DownloadManager.getInstance().getDownloadInfoByAudioId(String.valueOf(audio.getAudioId())));
            downloadItem.setSecondName(audio.getAudioSecondName());
            downloadItem.setUrlSourceType(audio.getAudioUrlSourceType());
            updateDownloadIcon(false);
        }
    }

    /**
     * Only the home-column source sets the album name; download and recent sources hide the title
     * and dividers, and this method never shows them again for a later audio.
     */
    private void updateTitle(AudioDetailBean audio) {
        mSongNameTv.setText(audio.getAudioName());
        switch (audio.getAudioSourceType()) {
            case "page_home_column":
                mAudioSingleTitleTv.setText(audio.getAudioAlbumName());
                break;
            case "page_download"://下载
            case "page_recent"://最近播放
                mAudioSingleTitleTv.setVisibility(View.GONE);
                mDiverLeft.setVisibility(View.GONE);
                mDiverRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Without a content URL the word button is greyed and disabled; clickAudioWord checks the URL
     * again because a text view shares the click handler.
     */
    private void updateWordButton(AudioDetailBean audio) {
        if (TextUtils.isEmpty(audio.getAudioContentUrl())) {
            mAudioWordIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_audio_word_grey));
            mAudioWordIv.setEnabled(false);
        } else {
            mAudioWordIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_audio_word));
            mAudioWordIv.setEnabled(true);
        }
    }

    /**
     * Ignores null states and states that arrive before the presenter has an audio. isPause stays
     * true only for NONE, STOPPED and PAUSED. The button gets the play selector when neither
     * paused nor ended, and the pause selector otherwise, which includes ERROR.
     */
    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        if (state == null) {
            return;
        }
        if (((PlayAudioContract.Presenter) mPresenter).getAudioDetail() == null) {
            return;
        }
        Logger.d("Log_PlayAudioActivity", " onPlaybackStateChanged = " + state.getState());
        playbackState = state;
        isPlayEnded = false;
        boolean isPause = true;
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                // Playing clears the timer-end flags, the saved seek position and pending
                // auto-play, starts ticking and rotation, and sends message 2 so a just-finished
                // seek restarts the countdown from its target.
                isAutoPlayEnabled = false;
                isWatchTimeFinished = false;
                isNeedJumpNext = false;
                savedPosition = 0;
                isAutoPlayPending = false;
                refreshListFragment();
                startProgressTimer();
                startRotation();
                activityHandler.sendEmptyMessage(2);
                isPause = false;
                break;
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                // Acts only if the position is below the full length (for 300 s, below 300000 ms).
                // A finished timer or pending auto-play skips stopping the tick and rotation.
                if (!isPositionReached(currentPosition, 1000)) {
                    if (isWatchTimeFinished || isAutoPlayEnabled) {
                        break;
                    }
                    // When joining existing playback, the paused position is shown right away so
                    // the bar does not wait for a tick.
                    if (playbackState != null && isContinuePlay && playbackState.getState() != PlaybackStateCompat.STATE_ERROR) {
                        currentPosition = playbackState.getPosition();
                        mAudioTimeStart.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
                        mAudioSeekBar.setProgress((int) (currentPosition / 1000));
                    }
                    android.util.Log.i("Log_PlayAudioActivity", "onPlaybackStateChanged: " + isPlayEnd());
                    stopProgressTimer();
                    pauseRotation();
                }
                break;
            // Buffering stops the tick and keeps the cover angle, but the button is handled as not
            // paused.
            case PlaybackStateCompat.STATE_BUFFERING:
                isPause = false;
                isAutoPlayEnabled = false;
                stopProgressTimer();
                pauseRotation();
                break;
            // With a connection, an error always toasts. Offline, the first error is silent and
            // sets hasNetworkNotice, and later errors show the network-failure toast; every
            // network callback also sets that flag.
            case PlaybackStateCompat.STATE_ERROR:
                isPause = false;
                isPlayEnded = true;
                if (NetworkUtil.isConnected(getApplicationContext())) {
                    ToastUtil.showToast(this, "");
                } else {
                    if (hasNetworkNotice) {
                        ToastUtil.showToast(this, getString(R.string.audio_play_net_fail));
                    }
                    hasNetworkNotice = true;
                }
                stopProgressTimer();
                pauseRotation();
                break;
            default:
                isPause = false;
                break;
        }
        if (!isPause && !isPlayEnded) {
            mAudioControlPlayIv.setImageResource(R.drawable.audio_btn_play_selector);
        } else {
            mAudioControlPlayIv.setImageResource(R.drawable.audio_btn_pause_selector);
        }
    }

    /**
     * time scales seconds to the unit of currentPosition: with 1000 and 300 s, it checks
     * currentPosition ≥ 300000.
     */
    private boolean isPositionReached(long currentPosition, int time) {
        android.util.Log.i("Log_PlayAudioActivity", "mCurrentPosition = " + currentPosition + " length = " + audioDurationSeconds * time);
        return currentPosition >= audioDurationSeconds * time;
    }

    /**
     * 刷新已播放的列表状态
     */
    private void refreshListFragment() {
        if (listFragment == null) {
            return;
        }
        listFragment.refreshPlayState();
    }


    @OnClick(R2.id.iv_back)
    public void clickAudioBack() {
        AudioEventReporter.report(this, "");
        finish();
    }

    /**
     * Opens WebViewActivity with "title" and "url" extras taken from the current audio's content
     * URL.
     */
    @OnClick({R2.id.iv_audio_word, R2.id.tv_audio_word})
    public void clickAudioWord() {
        if (TextUtils.isEmpty(audioDetail.getAudioContentUrl())) {
            return;
        }
        //有跳转地址就跳到歌词对应地址
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.audio_content_web));
        bundle.putString("url", audioDetail.getAudioContentUrl());
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        AudioEventReporter.report(this, "");

    }

    @OnClick({R2.id.audio_download_iv, R2.id.tv_audio_download_tip})
    public void clickAudioDownload() {
        // The helper gets the item built in updateAudioInfo; the callback handles a started
        // download and the mobile-network case with separate toasts.
        AudioDownloadHelper.download(mActivity, downloadItem, new AudioDownloadCallback() {
            @Override
            public void onDownloadStart() {
                AudioEventReporter.report(PlayAudioActivity.this, "");
                ToastUtil.showToast(mActivity, "");
            }

            @Override
            public void onMobileDownload() {
                ToastUtil.showToast(mActivity, mActivity.getString(R.string.common_flow_download_toast));
            }
        }, "");
    }

    @OnClick({R2.id.iv_audio_count_timer, R2.id.tv_audio_count_timer_tip})
    public void clickCountTimer() {
        // Setting a timer is refused while buffering, because the remaining length the timer uses
        // is not settled yet.
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            ToastUtil.showLongToast(this, "音频正在缓冲中，请稍后设置定时");
            return;
        }

        countTimerController.showTimerDialog();
    }

    @OnClick(R2.id.audio_control_mode_iv)
    public void clickControlMode() {
        // The mode cycles 0 → 1 → 0; each step updates the presenter, the icon and a toast, and
        // savePlayMode stores it for initPlayMode next time.
        playMode = nextPlayMode(playMode);
        switch (playMode) {
            case 0:
                ((PlayAudioContract.Presenter) mPresenter).setOrderRepeatMode();
                mAudioControlModeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_audio_order_mode));
                ToastUtil.showToast(this, getResources().getString(R.string.audio_order_play));
                AudioEventReporter.report(this, "");
                break;
            case 1:
                ((PlayAudioContract.Presenter) mPresenter).setSingleRepeatMode();
                mAudioControlModeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_audio_single_mode));
                ToastUtil.showToast(this, getResources().getString(R.string.audio_single_play));
                AudioEventReporter.report(this, "");
                break;
            default:
                break;
        }
        countTimerController.savePlayMode(playMode);
        android.util.Log.i("Log_PlayAudioActivity", "clickControlMode: " + playMode);
    }

    private int nextPlayMode(int playMode) {
        // Example: (1 + 1) % 2 = 0, so single repeat returns to order repeat.
        return (playMode + 1) % playModeValues.length;
    }

    /**
     * Taps under 300 ms apart are dropped. A pending list choice is applied by skipping to next.
     * The state is read from the presenter rather than the local snapshot, and null counts as
     * NONE, so it leads to play.
     */
    @OnClick(R2.id.audio_control_play_iv)
    public void clickControlPlay() {
        if (isFastClick()) {
            android.util.Log.i("Log_PlayAudioActivity", "clickControlPlay isFastClick return");
            return;
        }
        if (isListPending) {
            ((PlayAudioContract.Presenter) mPresenter).skipToNext2();
            isListPending = false;
        }
        int state = ((PlayAudioContract.Presenter) mPresenter).getPlaybackState() == null
                ? PlaybackStateCompat.STATE_NONE
                : ((PlayAudioContract.Presenter) mPresenter).getPlaybackState().getState();
        // After an error, a fresh playAudio replaces the usual resume or pause toggle.
        if (isPlayEnded) {// 播放出错后重新播放
            isPlayEnded = false;
            ((PlayAudioContract.Presenter) mPresenter).playAudio();
            return;
        }
        switch (state) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
            default:
                AudioEventReporter.report(PlayAudioActivity.this, "");
                play();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                AudioEventReporter.report(PlayAudioActivity.this, "");
                ((PlayAudioContract.Presenter) mPresenter).pause2();
                // Pausing freezes the countdown at the remaining length from getAudioLength so it
                // resumes from the same point.
                if (countTimerController.isCounting()) {
                    int len = getAudioLength();
                    countTimerController.updateRemainTime((long) len);
                }
                break;
        }

    }

    /**
     * After the timer or local media has ended and the bar sits in the last second, mode 0 moves
     * to the next audio and mode 1 replays the current one. Otherwise playback resumes, and after
     * a timer end it seeks to a position the user dragged to while stopped.
     */
    @Override
    public void play() {
        android.util.Log.i("Log_PlayAudioActivity", " Play isNeedJumpNext = " + isNeedJumpNext);
        if (isNeedJumpNext && isSeekbarAtEnd()) {
            if (playMode == 0) {
                android.util.Log.i("Log_PlayAudioActivity", " Play playNext ");
                ((PlayAudioContract.Presenter) mPresenter).playNext();
            } else {
                android.util.Log.i("Log_PlayAudioActivity", " Play playMedia ");
                ((PlayAudioContract.Presenter) mPresenter).playCurrent();
            }
        } else {
            android.util.Log.i("Log_PlayAudioActivity", " Play playMedia isWatchTimeFinish = " + isWatchTimeFinished + " position = " + savedPosition);
            ((PlayAudioContract.Presenter) mPresenter).play2();
            if (isWatchTimeFinished && savedPosition != 0) {
                ((PlayAudioContract.Presenter) mPresenter).seekTo2(savedPosition);
                savedPosition = 0;
            }
        }
    }

    /**
     * Progress is in seconds: for 300 s the bar counts as at the end from 299 onward.
     */
    private boolean isSeekbarAtEnd() {
        android.util.Log.i("Log_PlayAudioActivity", "getSeekbarProgress: " + mAudioSeekBar.getProgress() + " playlen = " + (audioDurationSeconds - 1));
        return mAudioSeekBar.getProgress() >= audioDurationSeconds - 1;
    }

    /**
     * A pending list choice moves the fragment selection back first. Each listed state then
     * reports an event and skips to previous, and states not listed do nothing.
     */
    @OnClick(R2.id.audio_control_pre_iv)
    public void clickControlPre() {
        if (isListPending) {
            if (listFragment != null) {
                listFragment.selectPrevious();
                isListPending = false;
            }
        }
        int state = ((PlayAudioContract.Presenter) mPresenter).getPlaybackState() == null
                ? PlaybackStateCompat.STATE_NONE
                : ((PlayAudioContract.Presenter) mPresenter).getPlaybackState().getState();
        switch (state) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_ERROR:
                AudioEventReporter.report(this, "");
                ((PlayAudioContract.Presenter) mPresenter).skipToPrevious2();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                AudioEventReporter.report(this, "");
                ((PlayAudioContract.Presenter) mPresenter).skipToPrevious2();
                break;
        }
    }

    /**
     * Same flow as clickControlPre but forward: it moves the list selection to next if pending,
     * then skips to next for the listed states.
     */
    @OnClick(R2.id.audio_control_next_iv)
    public void clickControlNext() {
        if (isListPending) {
            if (listFragment != null) {
                listFragment.selectNext();
                isListPending = false;
            }
        }
        int state = ((PlayAudioContract.Presenter) mPresenter).getPlaybackState() == null
                ? PlaybackStateCompat.STATE_NONE
                : ((PlayAudioContract.Presenter) mPresenter).getPlaybackState().getState();
        switch (state) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_ERROR:
                AudioEventReporter.report(this, "");
                ((PlayAudioContract.Presenter) mPresenter).skipToNext2();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                AudioEventReporter.report(this, "");
                ((PlayAudioContract.Presenter) mPresenter).skipToNext2();
                break;
        }
    }

    /**
     * Shows the hidden playlist and scrolls it to the current audio once metadata has arrived.
     */
    @OnClick(R2.id.audio_control_list_iv)
    public void clickControlList() {
        android.util.Log.i("Log_PlayAudioActivity", "clickControlList: ");
        mAudioListLayout.setVisibility(View.VISIBLE);
        if (listFragment != null && audioDetail != null) {
            listFragment.scrollToAudio(audioDetail.getAudioId());
        }
    }

    /**
     * Listener callback; it hides with INVISIBLE like hideListLayout so the fragment stays laid
     * out.
     */
    @Override
    public void hideAudioList() {
        if (mAudioListLayout != null) {
            mAudioListLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks the timer as ended so the next play() can re-seek, stops ticking and resets the cover
     * angle to 0.
     */
    @Override
    public void onCountTimerEnd() {
        android.util.Log.i("Log_PlayAudioActivity", " count timer end ");
        isWatchTimeFinished = true;
        if (mAudioControlPlayIv != null) {
            mAudioControlPlayIv.setImageResource(R.drawable.replaceable_drawable_audio_pause);
        }

        stopProgressTimer();
        endRotation();
    }

    /**
     * Besides the timer-end handling, it sets isNeedJumpNext and clears the timer, so the next
     * play tap advances or replays instead of resuming.
     */
    @Override
    public void onLocalMediaEnd() {
        android.util.Log.i("Log_PlayAudioActivity", " count time play local media end ");
        isWatchTimeFinished = true;
        isNeedJumpNext = true;
        savedPosition = 0;
        countTimerController.clearTimer();
        if (mAudioControlPlayIv != null) {
            mAudioControlPlayIv.setImageResource(R.drawable.replaceable_drawable_audio_pause);
        }
        stopProgressTimer();
        endRotation();
    }

    /**
     * Starts the frame animation before showing the layout; hideLoading stops it, so frames do not
     * run while the layout is gone.
     */
    @Override
    public void showLoading() {
        if (mLoadingLayout != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoaingView.getDrawable();
            animationDrawable.start();
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingLayout != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoaingView.getDrawable();
            animationDrawable.stop();
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same test as play() and returns whether it moved on: with 300 s, a position of
     * 299500 ms and progress 299, it advances and returns true.
     */
    @Override
    public boolean jumpNext() {
        android.util.Log.i("Log_PlayAudioActivity", "jumpNext: isWatchTimeFinished = " + isWatchTimeFinished + " isPlayEnd = " + isPlayEnd());
        if (isWatchTimeFinished || isPlayEnd()) {
            if (isSeekbarAtEnd()) {
                if (playMode == 0) {
                    ((PlayAudioContract.Presenter) mPresenter).playNext();
                } else {
                    ((PlayAudioContract.Presenter) mPresenter).playCurrent();
                }
            }
        }
        return (isWatchTimeFinished || isPlayEnd()) && isSeekbarAtEnd();
    }

    /**
     * Reads the local snapshot: PAUSED, STOPPED and NONE count as paused, and a missing snapshot
     * counts as not paused.
     */
    @Override
    public boolean isPaused() {
        android.util.Log.i("Log_PlayAudioActivity", "isPause = " + (playbackState != null ? playbackState.getState() : null));
        return playbackState != null && (playbackState.getState() == PlaybackStateCompat.STATE_PAUSED
                || playbackState.getState() == PlaybackStateCompat.STATE_STOPPED
                || playbackState.getState() == PlaybackStateCompat.STATE_NONE);
    }

    /**
     * Returns the keyboard flag kept by the layout listener in initKeyboardListener.
     */
    @Override
    public boolean isListShowing() {
        return isKeyboardVisible;
    }

    /**
     * Every call records its time, so a run of rapid taps is rejected as a whole: taps at 0, 200
     * and 450 ms pass, fail (200 < 300) and fail (250 < 300).
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFastClick = time - lastClickTime < 300;
        lastClickTime = time;
        return isFastClick;
    }

    /**
     * 启动进度定时器
     */
    private void startProgressTimer() {
        // Cancels any previous task first so only one tick schedule exists. The first tick comes
        // after 300 ms and then every 1000 ms, and the background thread only posts the runnable
        // to the main handler.
        stopProgressTimer();
        if (!progressExecutor.isShutdown()) {
            progressTask = progressExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    mainHandler.post(progressRunnable);
                    isProgressRunning = true;
                }
            }, 300L, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止进度定时器
     */
    private void stopProgressTimer() {
        // cancel(false) lets a tick already running finish; the cleared flag makes any runnable
        // already posted do nothing.
        isProgressRunning = false;
        if (progressTask != null) {
            progressTask.cancel(false);
        }
    }

    /**
     * 更新播放进度
     */
    private void updateProgress() {
        // Estimates the live position as session position + (now − last update time) × speed.
        // Example: 60000 ms, 2500 ms ago, speed 1.0 → 62500 ms, shown as 62 s. Values at or past
        // the length are clamped to the length. The int cast applies to the time delta alone,
        // before the multiplication.
        if (playbackState != null && isProgressRunning) {
            currentPosition = playbackState.getPosition();
            if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // 播放时自动计算当前进度
                long timeDelta = SystemClock.elapsedRealtime() -
                        playbackState.getLastPositionUpdateTime();
                currentPosition += (int) timeDelta * playbackState.getPlaybackSpeed();

                if (mAudioTimeStart != null) {
                    if ((int) (currentPosition / 1000) >= audioDurationSeconds) {
                        mAudioTimeStart.setText(DateUtils.formatElapsedTime(audioDurationSeconds));
                        mAudioSeekBar.setProgress(audioDurationSeconds);
                    } else {
                        mAudioTimeStart.setText(DateUtils.formatElapsedTime((int) (currentPosition / 1000)));
                        mAudioSeekBar.setProgress((int) (currentPosition / 1000));
                    }
                }
            }
        }
    }

    // 开始动画
    private void startRotation() {
        // A new animator is built after each pause or end, because both clear the field. It runs
        // from angle − 360 to angle over 8 s, so a cover paused at 90° resumes at −270°, which
        // looks the same, and keeps turning forward.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(mRoundImg, "Rotation", rotationAngle - 360, rotationAngle);
            rotateAnimator.setDuration(8000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotationAngle = (float) animation.getAnimatedValue();
                }
            });
        }
        rotateAnimator.start();
    }

    // 重置动画
    public void endRotation() {
        // Ends the animation, drops the animator and resets the angle, so the next start turns
        // from 0°.
        if (rotateAnimator != null && mRoundImg != null) {
            rotateAnimator.end();
            rotateAnimator = null;
            mRoundImg.clearAnimation();
            rotationAngle = 0f;
        }
    }

    // 暂停动画
    public void pauseRotation() {
        // Cancels without resetting rotationAngle, so startRotation continues from the angle
        // reached.
        if (rotateAnimator != null && mRoundImg != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
            mRoundImg.clearAnimation();
        }
    }

    /**
     * 绑定音频所有 视图信息
     */
    private void bindAudio(AudioDetailBean audioDetail) {
        updateAudioInfo(audioDetail);
        Glide.with(mActivity).load(audioDetail.getAudioImage()).apply(mOptions).into(mRoundImg);
        audioDurationSeconds = Integer.parseInt(audioDetail.getAudioPlayLen());
        updateTitle(audioDetail);
        int duration = Integer.parseInt(audioDetail.getAudioPlayLen());
        mAudioTimeStart.setText(R.string.audio_play_time_format);
        mAudioTimeEnd.setText(DateUtils.formatElapsedTime(duration));
        initSeekBarState();
        updateWordButton(audioDetail);
    }

    /**
     * 初始化seek状态
     */
    private void initSeekBarState() {
        // Progress is reset before the new maximum is set. Offline, seeking is allowed only for
        // downloaded audio, and online the enabled state is left as the network callbacks set it.
        mAudioSeekBar.setProgress(0);
        mAudioSeekBar.setMax(audioDurationSeconds);
        if (!NetworkUtil.isConnected(this)) {
            mAudioSeekBar.setEnabled(isAudioDownloaded());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        // Only audio-type events whose id string matches the current item update it, and these may
        // show the finish toast.
        if (downloadItem == null) {
            return;
        }
        if (event.downloadInfo != null && event.downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO) {
            if (event.downloadInfo.getAudioId().equals(String.valueOf(downloadItem.getAudioID()))) {
                downloadItem.setDownloadInfo(event.downloadInfo);
                updateDownloadIcon(true);
            }
        }
    }

    /**
     * 更新下载icon状态
     */
    private void updateDownloadIcon(boolean needShowFinishToast) {
        // refreshDownloadState runs first so the switch sees the newest state. States 0 and 4 show
        // the download icon, 1 and 2 the animated icon (set once), 3 the static downloading icon,
        // and 5 the downloaded icon with an optional toast.
        if (mAudioDownloadIv == null || downloadItem == null) {
            return;
        }
        AudioDownloadHelper.refreshDownloadState(downloadItem, true);
        switch (downloadItem.getAudioDownloadState()) {
            case 0:
            case 4:
                isDownloadAnimating = false;
                mAudioDownloadIv.setImageResource(R.drawable.replaceable_drawable_audio_download);
                break;
            case 1:
            case 2:
                if (!isDownloadAnimating) {
                    mAudioDownloadIv.setImageResource(R.drawable.replaceable_drawable_audio_downloading_ani);
                    isDownloadAnimating = true;
                }
                break;
            case 3:
                isDownloadAnimating = false;
                mAudioDownloadIv.setImageResource(R.drawable.replaceable_drawable_audio_downloading);
                break;
            case 5:
                if (needShowFinishToast) {
                    ToastUtil.showToast(AppContextHolder.getContext(), "");
                }
                isDownloadAnimating = false;
                mAudioDownloadIv.setImageResource(R.drawable.replaceable_drawable_audio_downloaded);
                break;
        }
    }

    /**
     * 内部类 activity--静态的Handler 对象
     **/
    static class ActivityHandler extends Handler {
        WeakReference<PlayAudioActivity> activityRef;

        private ActivityHandler(PlayAudioActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayAudioActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }


            // Message 1 comes from onStopTrackingTouch and message 2 from STATE_PLAYING. Together
            // they restart the countdown from the seek target only after the seeked audio actually
            // plays.
            switch (msg.what) {
                case 1:
                    android.util.Log.i("Log_PlayAudioActivity", "handleMessage: audio seek finish");
                    activity.isSeekFinished = true;
                    break;
                case 2:
                    if (activity.isSeekFinished) {
                        android.util.Log.i("Log_PlayAudioActivity", "handleMessage: audio buffer finish change time");
                        android.util.Log.i("Log_PlayAudioActivity", " seek keepWatchTime");
                        activity.keepWatchTime(activity.seekTargetPosition);
                        activity.isSeekFinished = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unknown modes fall back to the order-repeat icon, the same as mode 0.
     */
    private Drawable getModeDrawable(int mode) {
        Drawable drawable;
        switch (mode) {
            case 0:
                drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_audio_order_mode);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_audio_single_mode);
                break;
            default:
                drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_audio_order_mode);
                break;
        }
        return drawable;
    }

    /**
     * 内部类 SeekBar 拖动状态监听
     **/
    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress >= 0) {
                if (fromUser) {
                    seekTargetPosition = progress * 1000;
                }
                mAudioTimeStart.setText(DateUtils.formatElapsedTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            android.util.Log.i("Log_PlayAudioActivity", "onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            android.util.Log.i("Log_PlayAudioActivity", "onStopTrackingTouch");
            AudioEventReporter.report(PlayAudioActivity.this, "");
            // Example: progress 45 → 45000 ms. The same value goes to savedPosition so play() can
            // re-seek after a finished timer.
            seekTargetPosition = seekBar.getProgress() * 1000;
            ((PlayAudioContract.Presenter) mPresenter).seekTo2(seekTargetPosition);
            savedPosition = seekTargetPosition;
            activityHandler.sendEmptyMessage(1);
        }

    }

    /**
     * The receiver and its callbacks are built once and reused; each onResume registers them again
     * for CONNECTIVITY_ACTION.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangedReceiver(new NetworkChangeCallback() {
                @Override
                public void onConnectWifi() {//wifi状态
                    isMobileNetwork = false;
                    if (mAudioSeekBar != null) {
                        mAudioSeekBar.setEnabled(true);
                    }
                    networkState = 1;
                    hasNetworkNotice = true;
                }

                @Override
                public void onConnectMobile() {//数据状态 提示用户是否继续播放
                    android.util.Log.i("Log_PlayAudioActivity", " connectMobile ");
                    // On mobile data, showNetworkDialog may pause playback and ask before the
                    // audio is streamed.
                    isMobileNetwork = true;
                    showNetworkDialog();
                    if (mAudioSeekBar != null) {
                        mAudioSeekBar.setEnabled(true);
                    }
                    networkState = 1;
                    hasNetworkNotice = true;
                }

                @Override
                public void onReconnect() {//网络恢复
                    isMobileNetwork = false;
                    if (mAudioSeekBar != null) {
                        mAudioSeekBar.setEnabled(true);
                    }
                    networkState = 1;
                    hasNetworkNotice = true;
                    // Network recovery can start playback on its own; see delayedAutoPlay for
                    // when.
                    delayedAutoPlay();
                }

                @Override
                public void onDisconnect() {//断网
                    isMobileNetwork = false;
                    // Offline, seeking is disabled for audio that is not downloaded. The local
                    // flag shadows the field and does not change it.
                    if (audioDetail != null) {
                        DownloadInfo info = DownloadManager.getInstance()
                                .getDownloadInfoByAudioId(audioDetail.getAudioId() + "");
                        boolean isDownloaded = (info != null && info.getState().value() == 5);
                        if (!isDownloaded && mPresenter != null) {
                            android.util.Log.i("Log_PlayAudioActivity", "disConnectNet set seekbar enable false");
                            if (mAudioSeekBar != null) {
                                mAudioSeekBar.setEnabled(false);
                            }
                        }
                        // Toasts only if still offline and either a connection existed before or
                        // the audio is not downloaded, so an offline start with downloaded audio
                        // stays silent.
                        if (!NetworkUtil.isConnected(PlayAudioActivity.this) && (networkState != 0 || !isDownloaded)) {
                            android.util.Log.i("NetWorkError", "onPlaybackStateChanged 3333 ");
                            ToastUtil.showToast(PlayAudioActivity.this, getString(R.string.audio_play_net_fail));
                        }
                    }
                    networkState = 0;
                    hasNetworkNotice = true;
                }
            });
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * isAutoPlayPending stays true until the first STATE_PLAYING; isAutoPlayEnabled is cleared by
     * PLAYING or BUFFERING; isListPending is read by the play, previous and next clicks and
     * cleared after use.
     */
    private boolean isAutoPlayPending = true;
    private boolean hasNetworkNotice = false;
    private boolean isAutoPlayEnabled = true;
    private boolean isListPending = false;

    private void delayedAutoPlay() {
        // Only for fresh starts that have not played yet; the flag is checked again after 1 s
        // because a PLAYING state may arrive in the meantime.
        if (isAutoPlayPending && !isContinuePlay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAutoPlayPending && mPresenter != null) {
                        ((PlayAudioContract.Presenter) mPresenter).playAudio();
                    }
                }
            }, 1000);
        }
    }

    /**
     * 移动网络下播放未下载的音频时 暂停并弹出流量提示框
     */
    private void showNetworkDialog() {

        if (audioDetail == null) {
            return;
        }
        // Nothing is asked off mobile data, or once the settings allow mobile play or mobile
        // download.
        if (!isMobileNetwork || SettingManager.getInstance().isMobilePlayAllowed()
                || SettingManager.getInstance().isMobileDownloadAllowed()) {
            return;
        }

        DownloadInfo info = DownloadManager.getInstance().getDownloadInfoByAudioId(audioDetail.getAudioId() + "");
        boolean downloaded = (info != null && info.getState().value() == 5);

        // Both the field set in checkDownloaded and a fresh lookup must report downloaded to skip
        // the prompt.
        if (isDownloaded && downloaded) {//已下载情况
            return;
        }
        if (mPresenter != null) {
            if (isDialogShowing()) {
                return;
            }
            ((PlayAudioContract.Presenter) mPresenter).pause2();
            if (confirmDialog == null) {
                confirmDialog = new AudioConfirmDialog(this, new AudioConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        SettingManager.getInstance().setMobilePlayAllowed(true);
                        AudioPlayUtil.onMobilePlayAllowed(mActivity);
                        if (mPresenter != null) {
                            ((PlayAudioContract.Presenter) mPresenter).play2();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onExit() {
                        finish();
                    }
                }, true, "", "<font color = '#ff6d78'>非wifi</font>环境下载将产生<font color = '#ff6d78'>流量费用</font>");
            }
            try {
                // The show is guarded against a finishing or destroyed activity, and any exception
                // from showing is only printed.
                if (!isFinishing() && !isDestroyed()) {
                    confirmDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener is built once; each onResume registers it and onPause unregisters it, and its
     * callbacks only log and report events.
     */
    private void initHomeListener() {
        if (homeKeyListener == null) {
            homeKeyListener = new HomeKeyListener(this);
            homeKeyListener.setCallback(new HomeKeyListener.HomeKeyCallback() {
                @Override
                public void onRecent() {
                    android.util.Log.d("Log_PlayAudioActivity", "recent");
                    AudioEventReporter.report(PlayAudioActivity.this, "");
                }

                @Override
                public void onLongHome() {
                    android.util.Log.d("Log_PlayAudioActivity", "longHome");
                }

                @Override
                public void onHome() {
                    android.util.Log.d("Log_PlayAudioActivity", "home");
                    AudioEventReporter.report(PlayAudioActivity.this, "");
                }
            });
        }
        homeKeyListener.register();
    }

    /**
     * 音频是否已下载判断
     */
    private boolean isAudioDownloaded() {
        // Needs audioDetail to be set; the only caller shown is initSeekBarState, which runs after
        // metadata is bound.
        DownloadInfo info = DownloadManager.getInstance()
                .getDownloadInfoByAudioId(audioDetail.getAudioId() + "");
        return info != null && info.getState().value() == 5;
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AudioEventReporter.report(this, "");
    }

    private void initKeyboardListener() {
        View rootView = findViewById(android.R.id.content);


        // Each layout pass compares screen height minus keyboard height with the root view height;
        // equal values count as keyboard visible. The isKeyboardShown edge flag makes the
        // controller hear about each change only once.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int keyboardHeight = AudioScreenUtil.getKeyboardHeight(PlayAudioActivity.this);
                int screenHeight = AudioScreenUtil.getScreenHeight(PlayAudioActivity.this);
                int rootViewVisibleHeight = screenHeight - keyboardHeight;
                if (rootViewVisibleHeight == v.getHeight()) {
                    isKeyboardVisible = true;
                    if (!isKeyboardShown) {
                        isKeyboardShown = true;
                        countTimerController.onKeyboardShow(keyboardHeight);
                    }
                } else {
                    isKeyboardVisible = false;
                    if (isKeyboardShown) {
                        isKeyboardShown = false;
                        countTimerController.onKeyboardHide(0);
                    }
                }
            }
        });


    }

}
