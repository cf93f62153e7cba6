/*
 * Shows the track that the shared MediaManager is playing, on a car screen, and forwards the play,
 * previous, next, repeat-mode, seek and menu controls to the AudioPlayContract presenter. EventBus
 * events delivered on the main thread drive the screen: CodedName turns the playback state into
 * the progress timer, the loading spinner and the play icon; AudioChangedEvent rebinds track
 * details; QueueChangedEvent copies the queue; cache and download events update the seek bar and
 * download info. A single daemon scheduler thread ticks once a second and posts to a main-thread
 * handler, which reads the presenter's PlaybackStateCompat and extrapolates the position.
 */
package com.ralbetec.jalnoren.story.hicar.audio;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.core.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.AudioChangedEvent;
import app.model2.PrepareCacheProgressEvent;
import app.model2.QueueChangedEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.timer.TimerManager;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheQuery;
import com.ralbetec.jalnoren.android.audio.listen.audio.listener.HomeKeyListener;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.manager.FloatWindowManager;
import com.ralbetec.jalnoren.core.App;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import app.keys.JsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.widget.state.EmptyStateCallback;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.Transport;
import app.audio2.SourceUrlLoadingEvent;
import app.download2.FlowNetCheck;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioDetail;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import app.albumcache.AlbumCacheHelper;
import com.ralbetec.jalnoren.story.hicar.BaseHiCarFragmentActivity;
import com.ralbetec.jalnoren.story.hicar.R;
import com.ralbetec.jalnoren.story.hicar.audio.mvp.AudioPlayContract;
import com.ralbetec.jalnoren.story.hicar.audio.mvp.AudioPlayPresenter;
import com.ralbetec.jalnoren.story.hicar.HiCarHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view side of AudioPlayContract. The presenter comes from createPresenter and is
 * cast to AudioPlayContract.Presenter at each use, so any override must return that type.
 */
public class AudioPlayFragment extends BaseFragment implements AudioPlayContract.AudioPlayView {
    private static final String TAG = "AudioPlayFragment";
    /**
     * Static, so one timestamp is shared by every instance of this fragment; isDoubleClick reads
     * it and overwrites it on each call.
     */
    private static long lastClickTime;
    //专辑名称
    TextView albumNameView;
    //专辑图片
    ImageView coverView;
    //进度条
    SeekBar seekBar;
    //播放时间
    TextView playingTimeView;
    //总时长
    TextView durationView;
    //循环模式
    ImageView circleModeView;
    //上一首
    ImageView prevView;
    //播放
    ImageView playView;
    //加载
    ImageView loadingView;
    //下一首
    ImageView nextView;
    //目录
    ImageView menuView;
    //提示
    TextView toastView;
    /**
     * Shown while a SourceUrlLoadingEvent reports loading and hidden 300 ms after it reports done.
     */
    private LinearLayout loadingLayout;
    /**
     * Handed to AlbumCacheHelper.saveAlbumCache after every playback state event.
     */
    private AlbumInfo albumInfo;
    private AudioDetail audioDetail;
    /**
     * Built from the current bean in restorePlaybackState or parsed from JSON in loadAudioInfo;
     * loadData, download events and isAudioCached skip their work when it is null, while
     * checkDownloadInfo and showAudioInfo read it directly and need it set.
     */
    private AudioInfo audioInfo;
    /**
     * Re-read from MediaManager on every playback state event and every audio change, so it
     * follows the player rather than user selection.
     */
    private AudioDetailBean currentBean;
    private HomeKeyListener homeListener;
    /*
    loading 动画
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Angle of the spinner at its last animation frame; a new animator runs from rotation - 360 to
     * rotation, so after a pause the spin goes on from where it stopped. It is reset to 0 only in
     * stopRotateAnimation.
     */
    private float rotation = 0;
    private RequestOptions glideOptions;
    /*
    播放音频的长度
     */
    private int durationSeconds;
    /*
    音频seek进度条的值
    */
    private int seekTarget;
    /**
     * Position in milliseconds that the next play click should seek to; set from the recorded
     * progress or the last seek-bar drag, used and cleared once by resumeOrNext, and cleared when
     * playback reaches STATE_PLAYING.
     */
    private int savedPosition;
    /*
    是否buffer到了seek到了指定的位置
     */
    private boolean seekFinished;
    /**
     * Maps a playlist index to its audio id. It is rebuilt from index 0 on every QueueChangedEvent.
     */
    private SparseIntArray positionMap = new SparseIntArray();
    private List<AudioDetailBean> playList = new ArrayList<>();
    /**
     * Last known playback position in milliseconds; the seek bar and time label show it divided by
     * 1000.
     */
    private long currentPosition;
    /**
     * Only its length is used: it gives the modulus for nextCircleMode. Mode 0 is list repeat and
     * mode 1 single repeat, going by the drawables and toasts picked for each.
     */
    private int[] circleModes = new int[]{0, 1};
    private int circleMode = 0;
    /*
    进度条控制器
     */
    private ScheduledFuture<?> progressTask;
    /**
     * One daemon worker runs the progress ticks, so it cannot keep the process alive; onDestroy
     * shuts it down.
     */
    private final ScheduledExecutorService progressExecutor = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().daemon(true).build());
    /**
     * Created with the no-argument constructor while the fragment object is built, so it posts to
     * the looper of the constructing thread; the ticks use it to get back onto that thread before
     * touching views.
     */
    private final Handler progressHandler = new Handler();
    /**
     * A single reused Runnable, so every tick posts the same object to progressHandler.
     */
    private final Runnable progressRunnable = () -> updateProgressTick();
    /**
     * Gate checked by updatePlaybackPosition: a tick that was already posted when
     * stopProgressTimer ran finds it false and leaves the views alone.
     */
    private boolean progressActive;
    /**
     * When true, the next play click first calls resumePlayback; previous, next and play clicks
     * all clear it.
     */
    private boolean pendingPause = false;
    /**
     * True when the audio is marked or found cached, or when cache progress for the current track
     * reaches 100 percent; refreshSeekBar then fills the whole secondary progress.
     */
    private boolean cached;
    /**
     * Set by a STATE_ERROR event and cleared by any other state event; while set, the play button
     * restarts the current queue instead of toggling playback.
     */
    private boolean playError;
    /**
     * Stays false until the first offline playback error, so that error gets no toast; later
     * offline errors show the no-network toast if the fragment is resumed.
     */
    private boolean errorShown = false;
    /**
     * True between onResume and onPause; used only to decide whether the offline error toast may
     * be shown.
     */
    private boolean resumed = false;
    /**
     * Pending 2.5 s timer that fades out the in-page toast; it is disposed when a new toast starts
     * so the old timer cannot fade out the new text early.
     */
    Disposable toastDisposable;

    @Override
    protected IPresenter initPresenter() {
        // Delegates to createPresenter so a subclass can supply a different presenter through that
        // method alone.
        return createPresenter();
    }

    private void updateProgressTick() {
        updatePlaybackPosition();
    }

    protected AudioPlayContract.Presenter createPresenter() {
        return new AudioPlayPresenter(mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hicar_audio_play_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Every @Subscribe handler below runs on the main thread; the registration is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        bindViews();
        // glideOptions must exist before restorePlaybackState, because that step may call
        // showAudioInfo, which applies the options to Glide requests.
        initRequestOptions();
        setSeekListener();
        initCircleMode();
        // Runs last because it writes to the seek bar, time label, play icon and spinner that the
        // earlier steps bind and configure.
        restorePlaybackState();
    }

    private void bindViews() {
        albumNameView = rootView.findViewById(R.id.hicar_audio_play_tv_album_name);
        coverView = rootView.findViewById(R.id.story_audio_play_item_iv_img);
        seekBar = rootView.findViewById(R.id.story_audio_play_item_sb_progressbar);
        playingTimeView = rootView.findViewById(R.id.story_audio_play_item_tv_playing_time);
        durationView = rootView.findViewById(R.id.story_audio_play_item_tv_playing_duration);
        circleModeView = rootView.findViewById(R.id.story_audio_play_item_iv_circle_mode);
        prevView = rootView.findViewById(R.id.story_audio_play_item_iv_prev);
        playView = rootView.findViewById(R.id.story_audio_play_item_iv_play);
        loadingView = rootView.findViewById(R.id.story_audio_play_item_iv_loading);
        nextView = rootView.findViewById(R.id.story_audio_play_item_iv_next);
        menuView = rootView.findViewById(R.id.story_audio_play_item_iv_menu);
        loadingLayout = rootView.findViewById(R.id.story_audio_play_ll_loading);
        // The cover is visible only when the car-mode checker reports enabled; otherwise it takes
        // no layout space.
        if (HiCarHolder.HiCarModeChecker.INSTANCE.isEnabled()) {
            //Car模式无图检测
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示音频信息（专辑详情）
     */
    private void showAudioInfo() {
        // Being offline only adds a toast; the cover load and the time and seek bar refresh still
        // run.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showResource(mActivity, R.string.common_no_net);
        }
        /*
        专辑图片或者加载gif
         */
        if (audioInfo.getImg().endsWith(".gif")) {
            Glide.with(mActivity).asGif().load(audioInfo.getImg()).apply(glideOptions).into(coverView);
        } else {
            Glide.with(mActivity).load(audioInfo.getImg()).apply(glideOptions).into(coverView);
        }
        /*
        显示专辑播放详情
         */
        showPlayingInfo(currentBean);
        /*
        播放音频的总时间（时间戳换算）
         */
        durationSeconds = audioInfo.getTime();
        // durationSeconds comes from audioInfo.getTime() in seconds and is also the seek bar
        // maximum set by refreshSeekBar; for 125 the duration label reads "02:05".
        playingTimeView.setText("00:00");
        durationView.setText(DateUtils.formatElapsedTime(durationSeconds));
        refreshSeekBar();
    }

    private void showPlayingInfo(AudioDetailBean currentBean) {
        // The host activity must be a BaseHiCarFragmentActivity, because its toolbar title is set
        // to the track name; an empty album name clears the album label instead of showing the
        // bare prefix.
        String audioAlbumName = currentBean.getAudioAlbumName();
        String audioName = currentBean.getAudioName();
        ((BaseHiCarFragmentActivity) mActivity).setToolbarTitle("正在播放: " + audioName);
        if (!TextUtils.isEmpty(audioAlbumName)) {
            albumNameView.setText("专辑：" + audioAlbumName);
        } else {
            albumNameView.setText("");
        }
    }

    /**
     * 音频进度条监听
     */
    private void setSeekListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBarListener());
    }

    private void initCircleMode() {
        // Only REPEAT_MODE_ONE maps to mode 1; every other player repeat mode shows as mode 0.
        circleMode = MediaManager.getInstance().getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ONE ? 1 : 0;
        circleModeView.setImageDrawable(getCircleModeDrawable(circleMode));
    }

    /**
     * 初始化封面图
     */
    private void initRequestOptions() {
        // The same default album drawable serves as placeholder and error image, and every cover
        // is drawn with 8 dp rounded corners.
        glideOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transform(new RoundedCorners(DimenUtil.dp(8)))
                .error(R.drawable.common_audio_album_default);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // The timer restarts only when playing. Other states are handled by CodedName.
        if (((AudioPlayContract.Presenter) mPresenter).getPlaybackState() != null && ((AudioPlayContract.Presenter) mPresenter).getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            // Ticks start only in STATE_PLAYING; other states leave the timer to the next
            // CodedName event. progressActive is set true below whether or not a timer runs.
            startProgressTimer();
        }
        registerHomeListener();
        progressActive = true;
        resumed = true;
        // The floating window manager is attached to this fragment's root view on every resume.
        FloatWindowManager.getInstance().attach(mActivity, rootView);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        // The home-key listener is stopped here and started again by registerHomeListener in
        // onResume.
        if (homeListener != null) {
            homeListener.stop();
        }
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // Cancels the tick, then shuts the executor down, so startProgressTimer's isShutdown check
        // stops it from scheduling on a dead executor, which would throw
        // RejectedExecutionException.
        FlowNetCheck.resetCheckDialogShowing();
        stopProgressTimer();
        stopRotateAnimation();
        progressExecutor.shutdown();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {
        // Detail loading waits until the current audio is known, which is the case after
        // restorePlaybackState found a track.
        if (audioInfo != null) {
            ((AudioPlayContract.Presenter) mPresenter).loadAudioDetail(audioInfo.getId());
        }
    }

    @Override
    public AudioDetailBean getAudioDetailBean() {
        return currentBean;
    }

    @Override
    public void showAudioDetail(AudioDetail audioDetail) {
        this.audioDetail = audioDetail;
        // A null detail shows the empty state and skips the cover load and the download lookup.
        if (audioDetail == null) {
            showEmptyState("小编还没来得及编辑o(╯□╰)o", R.drawable.hicar_empty_view);
            return;
        }
        //专辑背景图加载
        if (audioDetail.getImg().endsWith(".gif")) {
            Glide.with(mActivity).asGif().load(audioDetail.getImg()).apply(glideOptions).into(coverView);
        } else {
            Glide.with(mActivity).load(audioDetail.getImg()).apply(glideOptions).into(coverView);
        }
        checkDownloadInfo();
    }

    private void saveAlbumRecord() {
        AlbumCacheHelper.saveAlbumCache(albumInfo);
    }

    private boolean isPlaybackFinished() {
        // Threshold is one second before the end in milliseconds: with durationSeconds 180 it
        // returns true from 179000 ms on. Its result is only logged.
        Log.i(TAG, "mCurrentPosition: " + currentPosition + " time " + (durationSeconds - 1) * 1000);
        return currentPosition >= (durationSeconds - 1) * 1000;
    }

    /**
     * 恢复当前播放音频
     */

    private void restorePlaybackState() {
        // The raw state picks the icon and animation: STATE_PLAYING starts ticks, STATE_BUFFERING
        // starts the spinner, and both show the pause icon; other states keep the layout defaults.
        int playState = MediaManager.getInstance().getPlaybackStateValue();
        PlaybackStateCompat playbackStateCompat = MediaManager.getInstance().getPlaybackState();
        if (playState == PlaybackStateCompat.STATE_PLAYING) {
            startProgressTimer();
            playView.setImageResource(R.drawable.hicar_audio_play_pause_selector);
        } else if (playState == PlaybackStateCompat.STATE_BUFFERING) {
            startRotateAnimation();
            playView.setImageResource(R.drawable.hicar_audio_play_pause_selector);
        }
        currentBean = MediaManager.getInstance().getCurrentAudio();
        // audioInfo is rebuilt from the player's current track only when none exists;
        // Integer.valueOf throws NumberFormatException if the play length is not a decimal number.
        if (currentBean != null && audioInfo == null) {
            audioInfo = new AudioInfo();
            audioInfo.setId(currentBean.getAudioId());
            audioInfo.setName(currentBean.getAudioName());
            audioInfo.setSubName(currentBean.getAudioSecondName());
            audioInfo.setImg(currentBean.getAudioImage());
            audioInfo.setTime(Integer.valueOf(currentBean.getAudioPlayLen()));
            audioInfo.setAlbumId(currentBean.getAudioAlbumId());
            audioInfo.setAlbumName(currentBean.getAudioAlbumName());
            showAudioInfo();
            ((AudioPlayContract.Presenter) mPresenter).loadAudioDetail(audioInfo.getId());
        }
        // getPosition is in milliseconds while the seek bar counts seconds, so 65400 ms shows as
        // 01:05 and progress 65.
        if (playState != PlaybackStateCompat.STATE_ERROR && playbackStateCompat != null) {
            currentPosition = playbackStateCompat.getPosition();
            playingTimeView.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
            seekBar.setProgress((int) (currentPosition / 1000));
        }
        // Runs after the live position, so the recorded position is what the label and seek bar
        // finally show; playByCircleMode then applies the current repeat mode through the
        // presenter.
        restoreRecordedProgress();
        playByCircleMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        int playState = MediaManager.getInstance().getPlaybackStateValue();
        PlaybackStateCompat playbackStateCompat = MediaManager.getInstance().getPlaybackState();
        currentBean = MediaManager.getInstance().getCurrentAudio();
        try {
            // Cleared before the switch so the flag only stays set while the latest event is
            // STATE_ERROR.
            playError = false;
            switch (playState) {
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_STOPPED:
                case PlaybackStateCompat.STATE_PAUSED:
                    if (playState != PlaybackStateCompat.STATE_ERROR) {
                        currentPosition = playbackStateCompat.getPosition();
                        playingTimeView.setText(DateUtils.formatElapsedTime(currentPosition / 1000));
                        seekBar.setProgress((int) (currentPosition / 1000));
                    }
                    Log.i(TAG, "onPlaybackStateChanged: " + isPlaybackFinished());
                    // For every stopped, paused or idle state: ticks stop, the spinner is hidden,
                    // and the play icon returns.
                    stopProgressTimer();
                    pauseRotateAnimation();
                    setPlayIcon(false);
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    // Once audio plays, a pending seek target is stale, so a later play click will
                    // not jump back to it.
                    savedPosition = 0;
                    startProgressTimer();
                    pauseRotateAnimation();
                    setPlayIcon(true);
                    // Tells PlayerHandler playback started; it clears seekFinished if it was set.
                    messageHandler.sendEmptyMessage(PLAY);
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    // No ticks while buffering; the spinner shows instead and the pause icon stays
                    // so a tap still pauses.
                    stopProgressTimer();
                    startRotateAnimation();
                    setPlayIcon(true);
                    break;
                case PlaybackStateCompat.STATE_ERROR:
                    playError = true;
                    // Offline: the first error is silent and later ones toast the no-network text
                    // only while resumed. Online: every error toasts a playback failure.
                    if (!NetworkUtils.isConnected(mActivity)) {
                        if (errorShown && resumed) {
                            ToastUtils.show(mActivity, R.string.common_no_net);
                        }
                        errorShown = true;
                    } else {
                        ToastUtils.show(mActivity, "播放失败");
                    }
                    stopProgressTimer();
                    pauseRotateAnimation();
                    setPlayIcon(false);
                    break;
            }
            // The album record is saved after every state event, whatever the state.
            saveAlbumRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent event) {
        // Order matters: loadAudioInfo replaces audioInfo, checkIsCached sets cached, and only
        // then does bindAudioDetail run refreshSeekBar, which reads that flag for the secondary
        // progress.
        currentBean = MediaManager.getInstance().getCurrentAudio();
        try {
            loadAudioInfo(currentBean);
            checkDownloadInfo();
            checkIsCached();
            bindAudioDetail(currentBean);
            // Offline, the local views are refreshed but the detail request is skipped.
            if (!NetworkUtils.isConnected(mActivity)) {
                ToastUtils.showResource(mActivity, R.string.common_no_net);
                return;
            }
            ((AudioPlayContract.Presenter) mPresenter).loadAudioDetail(currentBean.getAudioId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QueueChangedEvent event) {
        List<AudioDetailBean> list = MediaManager.getInstance().getQueue();
        // A null queue leaves the previous map and list untouched.
        if (list == null) {
            return;
        }
        // Both copies are cleared and refilled, so indexes are contiguous from 0 and match the
        // player's queue order.
        positionMap.clear();
        for (int i = 0; i < list.size(); i++) {
            positionMap.put(i, list.get(i).getAudioId());
        }
        playList.clear();
        playList.addAll(list);
    }

    /**
     * 接受cache进度，显示缓存进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PrepareCacheProgressEvent event) {
        // Events for other tracks are ignored by comparing the current audio's id. currentBean must
        // be non-null here. The player reports the cached share as a fraction, shown in percent.
        int progress = (int) (event.getPercent() * 100);
        // Ids are compared as strings because the event carries its id as text; a null currentBean
        // would throw here.
        if (("" + currentBean.getAudioId()).equals(event.getAudioID())) {
            if (seekBar != null) {
                // The seek bar max is durationSeconds, so a percentage is scaled to seconds: 0.5
                // gives 50, and with durationSeconds 200 the secondary progress becomes 100.
                seekBar.setSecondaryProgress(
                        progress * durationSeconds / 100);
            }
            // The int cast truncates, so 0.999 gives 99; only a full 1.0 marks the track cached.
            if (progress >= 100) {
                cached = true;
            }
        }
    }

    /**
     * 倒计时音频结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerManager.TimerEndEvent event) {
        Log.i(TAG, "count timer end, mode: " + event.getEffectiveMode());
        // The timer end only resets the icon and stops the ticks; the playback state itself comes
        // through a later CodedName event.
        if (playView != null) {
            playView.setImageResource(R.drawable.hicar_audio_play_selector);
        }
        stopProgressTimer();
    }

    private void checkIsCached() {
        // Counts as cached when the bean's net usage value is 2 or a default cache entry exists
        // for its id; needs a non-null currentBean.
        cached = currentBean.getNetUsage() == 2 || AudioCacheQuery.findDefaultCache(currentBean.getAudioId()) != null;
        Log.i(TAG, "checkIsCache = " + cached);
    }

    /**
     * 根据播放模式播放音频
     */
    private void playByCircleMode() {
        // Mode 0 asks the presenter for cyclePlayMode and any other mode for previousTrack; called
        // on restore and after each mode click.
        if (circleMode == 0) {
            ((AudioPlayContract.Presenter) mPresenter).cyclePlayMode();
        } else {
            ((AudioPlayContract.Presenter) mPresenter).previousTrack();
        }
    }

    /**
     * 获取上一次播放的进度
     */
    private void restoreRecordedProgress() {
        // One second is added to the recorded position: a recorded 64500 ms becomes 65500, shown
        // as 01:05 with progress 65, and seeked to on the next play click.
        int position = (int) (AudioRecordManager.getInstance().getRecordedPosition() + 1000);
        playingTimeView.setText(DateUtils.formatElapsedTime(position / 1000));
        seekBar.setProgress(position / 1000);
        savedPosition = position;
    }

    /**
     * 获取下载状态
     */
    private void checkDownloadInfo() {
        // audioInfo must be non-null because its id is read before the current bean's id replaces
        // it.
        String albumId = "" + audioInfo.getId();
        if (currentBean != null) {
            albumId = "" + currentBean.getAudioId();
        }
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(albumId);
    }

    private void loadAudioInfo(AudioDetailBean audioDetailBean) {
        if (audioDetailBean != null) {
            // The bean's content-url string is parsed as JSON into a new AudioInfo, which replaces
            // audioInfo and gets the DownloadManager entry for this audio id.
            AudioInfo info = JsonUtils.fromJson(audioDetailBean.getAudioContentUrl(), AudioInfo.class);
            audioInfo = info;
            String audioId = String.valueOf(audioDetailBean.getAudioId());
            DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioId);
            audioInfo.setDownloadInfo(downloadInfo);
        }
    }

    /**
     * 如果用户手动从进度条拖动到最后，播放下一首，否则继续当前状态播放，如果值不为零，seek到该进度
     */
    public void resumeOrNext() {
        // At the end in mode 0 the presenter toggles playback and in mode 1 it resumes the last
        // audio; otherwise the selected item plays and savedPosition, if set, is seeked to and
        // then cleared so it applies once.
        if (isAtEnd()) {
            if (circleMode == 0) {
                Log.i(TAG, " Play playNext ");
                ((AudioPlayContract.Presenter) mPresenter).togglePlayback();
            } else {
                Log.i(TAG, " Play playMedia ");
                ((AudioPlayContract.Presenter) mPresenter).resumeLastAudio();
            }
        } else {
            Log.i(TAG, " position = " + savedPosition);
            ((AudioPlayContract.Presenter) mPresenter).playSelected();
            if (savedPosition != 0) {
                ((AudioPlayContract.Presenter) mPresenter).seekTo(savedPosition);
                savedPosition = 0;
            }
        }
    }

    /**
     * 拖动进度是否拖动到最后
     */
    private boolean isAtEnd() {
        Log.i(TAG, "getSeekBarProgress: " + seekBar.getProgress() + " playlen = " + (durationSeconds - 1));
        // Progress counts as the end from one second before the duration: with durationSeconds
        // 180, progress 179 or 180 qualifies.
        return seekBar.getProgress() >= durationSeconds - 1;
    }


    private void startProgressTimer() {
        // Cancelling first keeps at most one task scheduled; the first tick comes after 300 ms and
        // then every 1000 ms.
        stopProgressTimer();
        if (!progressExecutor.isShutdown()) {
            progressTask = progressExecutor.scheduleAtFixedRate(
                    () -> postProgressUpdate(),
                    300,
                    1000, TimeUnit.MILLISECONDS);
        }
    }

    private void postProgressUpdate() {
        // Runs on the executor thread, so the view work is posted to progressHandler; it also sets
        // progressActive back to true on each tick.
        progressHandler.post(progressRunnable);
        progressActive = true;
    }

    private void stopProgressTimer() {
        // cancel(false) lets a tick already running finish, and the cleared flag makes any tick
        // already posted return without changing views.
        progressActive = false;
        if (progressTask != null) {
            progressTask.cancel(false);
        }
    }

    /**
     * 更新控制器上的时间和进度
     */
    private void updatePlaybackPosition() {
        // Both a missing state and a cleared gate leave the views unchanged, and only
        // STATE_PLAYING updates them.
        PlaybackStateCompat playbackState = ((AudioPlayContract.Presenter) mPresenter).getPlaybackState();
        if (playbackState == null) {
            return;
        }
        if (!progressActive) {
            return;
        }
        currentPosition = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            long timeDiff = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
            // Extrapolates from the last report: position 30000 ms, reported 1500 ms ago at speed
            // 1.0, gives 31500 ms, shown as 00:31.
            currentPosition += (int) timeDiff * playbackState.getPlaybackSpeed();
            Log.d(TAG, "mCurrentPosition: " + currentPosition);
            if (playingTimeView != null) {
            /*
            防止超过总时间
             */
                if ((int) (currentPosition / 1000) >= durationSeconds) {
                    playingTimeView.setText(DateUtils.formatElapsedTime(durationSeconds));
                    seekBar.setProgress(durationSeconds);
                } else {
                    playingTimeView.setText(DateUtils.formatElapsedTime((int) (currentPosition / 1000)));
                    seekBar.setProgress((int) (currentPosition / 1000));
                }
            }
        }
    }

    /**
     * 设置图标变化
     */
    private void setPlayIcon(boolean isPlaying) {
        if (isPlaying) {
            playView.setImageResource(R.drawable.hicar_audio_play_pause_selector);
        } else {
            playView.setImageResource(R.drawable.hicar_audio_play_selector);
        }
    }


    private void bindAudioDetail(AudioDetailBean bean) {
        // The local shadows the field; the passed bean is used throughout and the field is left as
        // it was.
        AudioDetailBean currentBean = bean;
        //获取音频信息
        loadAudioInfo(currentBean);
        /*
        加载动图
         */
        if (currentBean.getAudioImage().endsWith(".gif")) {
            // Needs a non-null image path on the bean; ".gif" paths load animated, like the other
            // cover loads.
            Glide.with(mActivity).asGif().load(currentBean.getAudioImage()).apply(glideOptions).into(coverView);
        } else {
            Glide.with(mActivity).load(currentBean.getAudioImage()).apply(glideOptions).into(coverView);
        }
        // Integer.parseInt throws on a non-numeric play length, and the AudioChangedEvent handler
        // catches it, leaving the rest of the views unchanged.
        this.durationSeconds = Integer.parseInt(currentBean.getAudioPlayLen());
        int duration = Integer.parseInt(currentBean.getAudioPlayLen());
        playingTimeView.setText("00:00");
        durationView.setText(DateUtils.formatElapsedTime(duration));
        /*
        显示音频详情
         */
        showPlayingInfo(currentBean);
        // Called after durationSeconds is set so the seek bar max matches the new track.
        refreshSeekBar();
    }

    private void refreshSeekBar() {
        AudioRecordManager helper = AudioRecordManager.getInstance();
        // A saved position is used only if the record belongs to currentBean; it is stored in
        // milliseconds and divided down to seconds.
        int recordProgress = helper.hasRecord(currentBean) ? (int) helper.getRecordedPosition() / 1000 : 0;
        seekBar.setMax(durationSeconds);
        seekBar.setProgress(recordProgress);
        // 是否缓存过
        boolean isCache = isAudioCached();
        // Offline, dragging is allowed only for cached audio; online, the enabled state is left as
        // it was.
        if (!NetworkUtils.isConnected(mActivity)) {
            //禁用拖动功能
            seekBar.setEnabled(isCache);
        }
        // Either flag fills the secondary bar completely; otherwise it is emptied and refilled by
        // cache progress events.
        if (cached || isCache) {
            seekBar.setSecondaryProgress(durationSeconds);
        } else {
            seekBar.setSecondaryProgress(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent downloadEvent) {
        // Only audio-type downloads whose audio id, as a string, matches the current audioInfo id
        // replace its download info.
        if (audioInfo == null) {
            return;
        }
        if (downloadEvent.downloadInfo != null && downloadEvent.downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO
                && downloadEvent.downloadInfo.getAudioId().equals(String.valueOf(audioInfo.getId()))) {
            audioInfo.setDownloadInfo(downloadEvent.downloadInfo);
        }
    }

    /**
     * 获取循环模式
     */
    private Drawable getCircleModeDrawable(int mode) {
        // Any mode besides 0 and 1 falls back to the list-repeat drawable.
        switch (mode) {
            case 0:
                return ContextCompat.getDrawable(mActivity, R.drawable.hicar_audio_play_circle_mode_list);
            case 1:
                return ContextCompat.getDrawable(mActivity, R.drawable.hicar_audio_play_circle_mode_single);
            default:
                return ContextCompat.getDrawable(mActivity, R.drawable.hicar_audio_play_circle_mode_list);
        }
    }

    /**
     * 注册Home监听
     */
    private void registerHomeListener() {
        // The listener and its callbacks, which only log, are created once; start runs on every
        // resume and stop on every pause.
        if (homeListener == null) {
            homeListener = new HomeKeyListener(mActivity);
            homeListener.setCallback(new HomeKeyListener.HomeKeyCallback() {
                @Override
                public void onRecent() {
                    Log.d(TAG, "recent");
                }

                @Override
                public void onLongHome() {
                    Log.d(TAG, "longHome");
                }

                @Override
                public void onHome() {
                    Log.d(TAG, "home");
                }
            });
        }
        homeListener.start();
    }

    /**
     * 当前音频是否已经被缓存过
     */
    private boolean isAudioCached() {
        // Cached means a default cache entry exists or the download entry state has value() 5;
        // with no audioInfo it is false.
        if (audioInfo == null) {
            return false;
        }
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId("" + audioInfo.getId());
        return AudioCacheQuery.findDefaultCache(audioInfo.getId()) != null ||
                (downloadInfo != null && downloadInfo.getState().value() == 5);
    }

    /**
     * Each call records its own time, even when rejected: taps at 0, 500 and 1200 ms give false,
     * true, true, since 1200 - 500 is still under 800.
     */
    public static boolean isDoubleClick() {
        boolean isClick;
        long currentTime = System.currentTimeMillis();
        isClick = (currentTime - lastClickTime) < 800;
        lastClickTime = currentTime;
        return isClick;
    }

    @OnClick(R.id.story_audio_play_item_iv_circle_mode)
    public void onClickPlayerCircleModeImg() {
        // Advances 0 to 1 and 1 to 0, updates the icon, applies the mode through the presenter,
        // then shows the matching in-page toast.
        circleMode = nextCircleMode(circleMode);
        circleModeView.setImageDrawable(getCircleModeDrawable(circleMode));
        playByCircleMode();
        switch (circleMode) {
            case 0:
                showToast("已切换到列表循环");
                break;
            case 1:
                showToast("已切换到单曲循环");
                break;
            default:
                break;
        }
    }

    private void showToast(String text) {
        // The toast view is looked up lazily on first use and then reused.
        if (toastView == null) {
            toastView = rootView.findViewById(R.id.hicar_audio_play_tv_toast);
        }
        // A pending fade-out from an earlier toast is cancelled so it cannot hide the new text
        // early.
        if (toastDisposable != null && !toastDisposable.isDisposed()) {
            toastDisposable.dispose();
        }
        toastView.setText(text);
        // Stops any fade still running before the new fade-in is set.
        toastView.clearAnimation();
        // The toast is made visible so the fade-in can start; onAnimationStart also makes it
        // visible.
        toastView.setVisibility(View.VISIBLE);
        // Fades in over 550 ms and keeps the final opacity.
        Animation inAnimation = new AlphaAnimation(0.f, 1.f);
        inAnimation.setFillAfter(true);
        inAnimation.setDuration(550);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                toastView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        toastView.setAnimation(inAnimation);
        // After 2500 ms the result is delivered on the main thread, where fadeOutToast starts an
        // 850 ms fade and hides the view at the end.
        toastDisposable = Observable.timer(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> fadeOutToast(seconds));
    }

    /**
     * The argument is the value emitted by Observable.timer and is not used.
     */
    private void fadeOutToast(Long seconds) throws Exception {
        Animation outAnimation = new AlphaAnimation(1.f, 0.f);
        outAnimation.setFillAfter(true);
        outAnimation.setDuration(850);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                toastView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        toastView.setAnimation(outAnimation);
    }

    private int nextCircleMode(int mode) {
        // Wraps with the array length: 0 goes to 1 and 1 goes to 0.
        return (mode + 1) % circleModes.length;
    }

    @OnClick(R.id.story_audio_play_item_iv_prev)
    public void onClickPlayerPrevImg() {
        if (pendingPause) {
            pendingPause = false;
        }
        int state;
        // A missing playback state counts as STATE_NONE; every state listed below leads to
        // previousTrack, and any other state does nothing.
        if (((AudioPlayContract.Presenter) mPresenter).getPlaybackState() == null) {
            state = PlaybackStateCompat.STATE_NONE;
        } else {
            state = ((AudioPlayContract.Presenter) mPresenter).getPlaybackState().getState();
        }
        if (state == PlaybackStateCompat.STATE_NONE || state == PlaybackStateCompat.STATE_STOPPED
                || state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_ERROR) {
            ((AudioPlayContract.Presenter) mPresenter).previousTrack();
        } else if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
                || state == PlaybackStateCompat.STATE_CONNECTING) {
            ((AudioPlayContract.Presenter) mPresenter).previousTrack();
        }
    }

    @OnClick(R.id.story_audio_play_item_iv_play)
    public void onClickPlayerControlImg() {
        try {
            // A tap within 800 ms of the previous tap is ignored.
            if (isDoubleClick()) {
                return;
            }
            // A pending pause is turned into a resume before the state is read.
            if (pendingPause) {
                ((AudioPlayContract.Presenter) mPresenter).resumePlayback();
                pendingPause = false;
            }
            int state;
            // A missing playback state counts as STATE_NONE.
            if (((AudioPlayContract.Presenter) mPresenter).getPlaybackState() == null) {
                state = PlaybackStateCompat.STATE_NONE;
            } else {
                state = ((AudioPlayContract.Presenter) mPresenter).getPlaybackState().getState();
            }
            // 上一次的播放状态是错误的
            if (playError) {
                playError = false;
                ((AudioPlayContract.Presenter) mPresenter).playCurrentQueue();
                return;
            }
            // 用户还没有点击过音频且播放列表没有加载
            if (currentBean != null && state == PlaybackStateCompat.STATE_NONE) {
                // With a known track but an idle player, playback starts from the track's token
                // and its queue string, with the retake flag set.
                playAudio(currentBean.getAudioToken(), currentBean.getAudioBelongPlayQueueBeanString(), true);
                return;
            }
            // Idle or stopped states resume or move on via resumeOrNext; active states pause;
            // every other state also goes to resumeOrNext.
            if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED || state == PlaybackStateCompat.STATE_NONE) {
                resumeOrNext();
            } else if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
                    || state == PlaybackStateCompat.STATE_CONNECTING) {
                ((AudioPlayContract.Presenter) mPresenter).pausePlayback();
            } else {
                resumeOrNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.story_audio_play_item_iv_next)
    public void onClickPlayerNextImg() {
        if (pendingPause) {
            pendingPause = false;
        }
        int state;
        // A missing playback state counts as STATE_NONE; every state listed below leads to
        // nextTrack, and any other state does nothing.
        if (((AudioPlayContract.Presenter) mPresenter).getPlaybackState() == null) {
            state = PlaybackStateCompat.STATE_NONE;
        } else {
            state = ((AudioPlayContract.Presenter) mPresenter).getPlaybackState().getState();
        }
        if (state == PlaybackStateCompat.STATE_NONE || state == PlaybackStateCompat.STATE_STOPPED
                || state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_ERROR) {
            ((AudioPlayContract.Presenter) mPresenter).nextTrack();
        } else if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
                || state == PlaybackStateCompat.STATE_CONNECTING) {
            ((AudioPlayContract.Presenter) mPresenter).nextTrack();
        }
    }

    @OnClick(R.id.story_audio_play_item_iv_menu)
    public void onClickPlayerMenuImg() {
        Bundle bundle = new Bundle();
        // The menu opens with an empty bundle.
        HiCarHolder.Navigator.openMenu(bundle);
    }


    private void startRotateAnimation() {
        // A running animator is reused; a new one needs loadingView, spins from rotation - 360 to
        // rotation every 5 s at constant speed, and records the angle on each frame.
        if (rotateAnimator == null) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                rotateAnimator = ObjectAnimator.ofFloat(loadingView, "Rotation",
                        rotation - 360, rotation);
                rotateAnimator.setDuration(5000);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rotation = (Float) animation.getAnimatedValue();
                    }
                });
            }
        }
        rotateAnimator.start();
    }

    /**
     * Ends the spin, hides the view and resets the angle to 0, so the next spin starts upright.
     */
    public void stopRotateAnimation() {
        if (rotateAnimator != null) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                rotateAnimator.end();
                rotateAnimator = null;
                loadingView.clearAnimation();
                rotation = 0;
            }
        }
    }

    /**
     * Hides and drops the animator but keeps rotation, so the next start creates a fresh animator
     * that continues from the last angle.
     */
    public void pauseRotateAnimation() {
        if (rotateAnimator != null) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                rotateAnimator.pause();
                rotateAnimator = null;
                loadingView.clearAnimation();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SourceUrlLoadingEvent loadingEvent) {
        // Events that arrive before the layout is bound are ignored.
        if (loadingLayout == null) {
            return;
        }
        if (loadingEvent.isLoading()) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            // Hiding waits 300 ms and runs on the main thread; showing is immediate.
            Observable.just(1).delay(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer o) throws Exception {
                            onDelayFinished(o);
                        }

                        public void onDelayFinished(Integer o) throws Exception {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * The queue type and retake flag travel in the bundle keys the player reads along with the
     * media id.
     */
    protected void playAudio(String albumToken, String type, boolean fromEntry) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", type);
        bundle.putBoolean("bundle_key_is_retake_queue", fromEntry);
        MediaManager.getInstance().playFromMediaId(albumToken, bundle);
    }

    @Override
    public void showEmptyView(int msg) {
        super.showEmptyView(msg);
    }

    private void showEmptyState(final String content, final int emptyResId) {
        // The callback sets the message text if given, a black background, and the image only for
        // a positive resource id, then the empty state is shown.
        commonState.setupCallback(new EmptyStateCallback(),
                new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        if (content != null) {
                            ((TextView) view.findViewById(R.id.common_tv_empty_describe)).setText(content);
                        }
                        view.findViewById(R.id.common_ll_empty_default).
                                setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.hicar_bg_black));
                        if (emptyResId > 0) {
                            ((ImageView) view.findViewById(R.id.common_iv_empty_default)).setImageResource(emptyResId);
                        }
                    }
                }
        );
        commonState.showCallback(EmptyStateCallback.class);
    }

    @Override
    protected boolean isLazyLoad() {
        // False, so data loads as soon as the view is set up instead of waiting until it is
        // visible.
        return false;
    }

    /**
     * Drags only store a target; the seek is sent once, when the finger lifts.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.i(TAG, "onProgressChanged: " + "fromUser-" + fromUser + ", progress-" + progress);
            if (progress >= 0) {
                if (fromUser) {
                    // Progress is in seconds and the target in milliseconds: 75 becomes 75000.
                    seekTarget = progress * 1000;
                } else {
                    // Progress set by code still updates the time label through this callback.
                    playingTimeView.setText(DateUtils.formatElapsedTime(progress));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar p1) {
            Log.i(TAG, "onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar p1) {
            // The target is also kept in savedPosition so a play click from pause seeks back to
            // it.
            Log.i(TAG, "onStopTrackingTouch");
            ((AudioPlayContract.Presenter) mPresenter).seekTo(seekTarget);
            savedPosition = seekTarget;
            playingTimeView.setText(DateUtils.formatElapsedTime(seekTarget / 1000));
        }
    }


    /**
     * Sets seekFinished in PlayerHandler; the next PLAY message clears it again.
     */
    private static final int AUDIO_SEEK_FINISH = 1;

    private static final int PLAY = 2;

    /**
     * Built while the fragment object is constructed, so it is bound to that thread's looper.
     */
    private PlayerHandler messageHandler = new PlayerHandler(this);

    /**
     * Static with a weak reference, so queued messages do not keep the fragment alive; a message
     * arriving after collection is dropped.
     */
    static class PlayerHandler extends Handler {

        WeakReference<AudioPlayFragment> fragmentRef;

        private PlayerHandler(AudioPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            AudioPlayFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (message.what) {
                case AUDIO_SEEK_FINISH:
                    Log.i(TAG, "handleMessage: audio seek finish");
                    fragment.seekFinished = true;
                    break;
                case PLAY:
                    if (fragment.seekFinished) {
                        Log.i(TAG, "handleMessage: audio buffer finish change time");
                        Log.i(TAG, " seek keepWatchTime");
                        fragment.seekFinished = false;
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
