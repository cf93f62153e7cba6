/*
 * Drives a full-screen player for one scene module: a pager of album tabs, the current title, and
 * play, next and sleep-timer buttons, with a morning or night theme picked from the module name.
 * initView registers this fragment on EventBus, finds the views, builds the AudioTimer and adopts
 * whatever audio the shared MediaManager or ScenesAudioCache already holds for this module. When
 * showAlbums receives the album list, it builds the tab adapter and restoreAudioState picks an
 * audio and may start it after a short delay. Playback then flows back through the EventBus
 * handlers, which refresh audioDetail, currentPosition, the queue index and the play icon. Most
 * decisions compare moduleName with the current audio's belong-page to tell whether the player is
 * serving this module or another page.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.AudioChangedEvent;
import com.ralbetec.jalnoren.android.audio.event.PlayListEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.event.TimerEndEvent;
import com.ralbetec.jalnoren.android.audio.cache.AudioCache;
import com.ralbetec.jalnoren.android.audio.listen.audio.listener.HomeKeyListener;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.record.AudioLastRecordHelper;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.event.AlbumRefreshEvent;
import com.ralbetec.jalnoren.android.story.audio.timer.AudioTimer;
import com.ralbetec.jalnoren.android.story.audio.timer.AudioTimerListener;
import com.ralbetec.jalnoren.android.story.scenesaudio.cache.ScenesAudioCache;
import com.ralbetec.jalnoren.android.story.scenesaudio.mvp.ScenesAudioPlayContract;
import com.ralbetec.jalnoren.android.story.scenesaudio.mvp.ScenesAudioPlayPresenter;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.manager.AppHuaWeiChannelTipsManager;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.util.StatusBarUtil;
import com.ralbetec.jalnoren.core.viewpager.BaseViewPagerAdapter;
import com.ralbetec.jalnoren.core.viewpager.ViewHolderFactory;
import com.ralbetec.jalnoren.core.viewpager.ViewPagerHolder;
import com.ralbetec.jalnoren.story.dialog.NetworkTipDialog;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumScenesBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.SceneBean;
import com.ralbetec.jalnoren.story.dbhelper.AlbumDbHelper;
import com.ralbetec.jalnoren.story.provider.AudioBelongPlayQueueBean;
import com.ralbetec.jalnoren.story.provider.AudioDetailMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScenesAudioFragment extends BaseFragment implements AudioTimerListener, ScenesAudioPlayContract.PlayView {

    private static final String TAG = "ScenesAudioFragment";

    /**
     * Sleep-timer controller built in initAudioTimer; the event handlers and click handlers call
     * it directly, so it must exist before any playback event is delivered.
     */
    private AudioTimer mAudio;
    ImageView mIvTimer;
    ImageView mIvNext;
    View toolbar;

    /**
     * Static, so one timestamp is shared by every instance of this fragment for the double-click
     * guard.
     */
    private static long lastClickTime;

    /**
     * Length of the current audio in seconds; it is multiplied by 1000 wherever it is compared
     * with the millisecond positions.
     */
    private int audioDuration;
    /**
     * Last known playback position in milliseconds, copied from the player's PlaybackStateCompat.
     */
    private long currentPosition;
    /**
     * Repeat mode read from the timer: 0 means advance through the queue, any other value repeats
     * the single audio.
     */
    private int queueMode = 0;
    /**
     * Set only when the player reports STATE_ERROR and cleared on every other state event; while
     * set, the play button asks the presenter to replay instead of resuming.
     */
    private boolean playCompleted;

    private AudioDetailBean audioDetail;
    private AudioInfo audioInfo;
    private AlbumInfo albumInfo;

    private HomeKeyListener homeKeyListener;
    private final ScheduledExecutorService mScheduled = new ScheduledThreadPoolExecutor(1, new BasicThreadFactory.Builder().daemon(true).build());

    RelativeLayout contentLayout;
    RelativeLayout rootLayout;
    LottieAnimationView animationView;
    ViewPager viewPager;
    private int[] pageIndexes = new int[]{0, 1};


    private AlbumPagerAdapter pagerAdapter;
    private RelativeLayout.LayoutParams playButtonParams;
    /**
     * True once the sleep timer has run out; it makes the remaining-time calculation switch to the
     * next audio and makes a resume seek back to lastPosition.
     */
    private boolean watchTimeFinished;
    /**
     * Pause in milliseconds before an automatic start in restoreAudioState.
     */
    private int delayMillis = 300;
    /**
     * Flag toggled only through PlaybackHandler messages.
     */
    private boolean seekFinished;
    /**
     * Resume point in milliseconds set by recordResumePosition; reset to 0 once playback starts or
     * after it has been used for a seek.
     */
    private int lastPosition;
    private long moduleId;
    private String moduleName;
    View coverView;
    View toolsCoverView;
    /**
     * Maps queue index to audio id and is rebuilt together with audioDetailList on each
     * PlayListEvent, so index i in both refers to the same queue entry.
     */
    private SparseIntArray audioIdIndex = new SparseIntArray();
    private List<AudioDetailBean> audioDetailList = new ArrayList<>();
    private boolean isDownloaded;
    /**
     * True when the current audio counts as cached, either by network usage 2 or by an AudioCache
     * entry.
     */
    private boolean isCached;
    /**
     * When set, the next play click first skips to the next item and clears it; a next click only
     * clears it.
     */
    private boolean pendingStart = false;
    private boolean isFirstPlay = true;
    /**
     * Set when playback fails while the device has no connection.
     */
    private boolean retryRequested = false;
    private boolean openTime;
    /**
     * Drawable ids picked by applyTheme; every play-icon update uses these two fields, so the
     * theme must be applied before any state event arrives.
     */
    private int playIconRes;
    private int stopIconRes;
    /**
     * Albums received from showAlbums; the pager adapter is given this same list object, so
     * clearing or refilling it changes the adapter's data too.
     */
    List<AlbumScenesBean> albumScenesList = new ArrayList<>();
    private boolean loadedFlag = false;
    /**
     * Text appearances for selected and unselected album tabs, set by applyTheme and read in
     * AlbumViewHolder.bindView.
     */
    private int selectedTabStyle;
    private int unselectedTabStyle;

    TextView titleView;
    ImageView playView;

    ImageView loadingView;

    /**
     * Layout metrics filled once by observeLayout after the first layout pass of the play button.
     */
    private int initialOffset = 0;

    private int leftMargin = 0;

    private int baseHeight = 0;
    private int centerOffsetLeft = 0;
    private int  centerOffsetRight = 0;
    private int controlHeight = 0;

    /**
     * Reads the play button's layout params only after the first global layout, when sizes are
     * known; the listener removes itself first so it runs once. The left and right centre offsets
     * use the same formula: half the screen width minus a fixed dp amount converted to pixels.
     */
    private void observeLayout() {
        playView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                playButtonParams = (RelativeLayout.LayoutParams) playView.getLayoutParams();

                initialOffset = 0;
                leftMargin = playButtonParams.leftMargin;
                centerOffsetLeft = (ScreenUtils.getScreenWidth(getActivity()) / 2) - DimenUtil.dp2px(63);
                baseHeight = DimenUtil.dp2px(405);
                controlHeight = DimenUtil.dp2px(209);
                centerOffsetRight = (ScreenUtils.getScreenWidth(getActivity()) / 2) - DimenUtil.dp2px(63);

            }
        });


    }

    /**
     * The comparison against one fixed name chooses the morning colours, icons, tab styles and
     * Lottie assets; every other module name, null included, gets the night set. It needs
     * animationView, playView and both layouts to be found already, which is why initViews calls
     * it after the findViewById calls.
     */
    private void applyTheme() {
        if ("".equals(moduleName)) {
            contentLayout.setBackgroundResource(R.color.story_scenes_audio_bg_color_morning_bottom);
            rootLayout.setBackgroundResource(R.color.story_scenes_audio_bg_color_morning);

            playIconRes = R.drawable.story_scenes_audio_play_morning_selector;
            stopIconRes = R.drawable.story_scenes_audio_stop_morning_selector;
            selectedTabStyle = R.style.ScenesTabSelectedAppearanceMorning;
            unselectedTabStyle = R.style.ScenesTabUnSelectedAppearanceMorning;
            animationView.setImageAssetsFolder("lottie_scenes_morning");
            animationView.setAnimation("story_scenes_audio_bg_morning.json");
            animationView.c();
        } else {
            contentLayout.setBackgroundResource(R.color.story_scenes_audio_bg_color_night_bottom);
            rootLayout.setBackgroundResource(R.color.story_scenes_audio_bg_color_night);

            playIconRes = R.drawable.story_scenes_audio_play_night_selector;
            stopIconRes = R.drawable.story_scenes_audio_stop_night_selector;
            selectedTabStyle = R.style.ScenesTabSelectedAppearanceNight;
            unselectedTabStyle = R.style.ScenesTabUnSelectedAppearanceNight;
            animationView.setImageAssetsFolder("lottie_scenes_night");
            animationView.setAnimation("story_scenes_audio_bg_night.json");
            animationView.c();
        }

        // Resets the button to the themed play icon so it starts in the stopped look until a
        // playback state says otherwise.
        playView.setImageResource(playIconRes);
    }


    /**
     * Needs a non-null audioInfo; the time it copies becomes audioDuration, the base of every
     * remaining-time figure.
     */
    private void updateAudioInfo() {
        titleView.setText(audioInfo.getName());
        audioDuration = audioInfo.getTime();
    }


    private void initAudioTimer() {
        // Passes this fragment as the AudioTimerListener and turns off the timer's own notice.
        mAudio = new AudioTimer(mActivity, this);
        mAudio.setShowNotice(false);
    }

    /**
     * Copies the timer's play mode and finished flag into fields; it reads mAudio, so it must
     * follow initAudioTimer.
     */
    private void loadTimerState() {
        queueMode = mAudio.getPlayMode();
        watchTimeFinished = mAudio.isWatchTimeFinish();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        registerHomeKeyListener();
        AppHuaWeiChannelTipsManager.Companion.getInstance().showTips(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        if (homeKeyListener != null) {
            homeKeyListener.unregister();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        // Returning false opts this fragment out of the base class's lazy loading.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        NetworkTipDialog.dismiss();
        mScheduled.shutdown();
        if (animator != null) {
            animator.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_scenes_audio_fragment;
    }


    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Everything else casts mPresenter to ScenesAudioPlayContract.Presenter, so an override must
     * still return an object of that type.
     */
    protected ScenesAudioPlayContract.Presenter createPresenter() {
        return new ScenesAudioPlayPresenter(mActivity);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initViews();
        initAudioTimer();
        loadTimerState();
        syncWithPlayer(true);
        showNetworkExitDialog();
    }

    private ValueAnimator animator;

    private void initViews() {
        // The arguments bundle must carry module_id and module_name; without a bundle the first
        // read throws.
        Bundle bundle = getArguments();
        moduleId = bundle.getLong("module_id");
        moduleName = bundle.getString("module_name");

        titleView = (TextView) rootView.findViewById(R.id.story_audio_play_item_tv_name);
        mIvTimer = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_timer);
        playView = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_play);
        viewPager = (ViewPager) rootView.findViewById(R.id.story_scenes_audio_vp);
        loadingView = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_loading);
        mIvNext = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_next);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.story_scenes_audio_content);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.story_scenes_audio_root);
        toolbar = rootView.findViewById(R.id.story_scenes_audio_toolbar);
        coverView = rootView.findViewById(R.id.story_scenes_view_cover);
        toolsCoverView = rootView.findViewById(R.id.story_scenes_view_tools_cover);
        StatusBarUtil.fitStatusBar(toolbar);
        animationView = (LottieAnimationView) rootView.findViewById(R.id.story_scenes_audio_anim);
        // Views and theme are set up before observeLayout, because the layout listener reads the
        // play button's params.
        animationView.c(true);
        animationView.b(true);

        applyTheme();

        observeLayout();
    }

    @Override
    public void loadData() {
        ((ScenesAudioPlayContract.Presenter) mPresenter).loadAlbums(moduleId, 0, true);
    }

    @Override
    public AudioDetailBean getCurrentAudio() {
        return audioDetail;
    }

    private void saveCurrentAlbum() {
        // Looks up the album only when the cached albumInfo is missing or belongs to a different
        // album id; if several albums share the id the last match wins, and if none matches the
        // previous albumInfo is saved unchanged. audioDetail must be non-null here.
        if (albumInfo == null || albumInfo.getId() != audioDetail.getAudioAlbumId()) {
            for (AlbumScenesBean albumScenesBean : albumScenesList) {
                if (albumScenesBean.getAlbumInfo().getId() == audioDetail.getAudioAlbumId()) {
                    albumInfo = albumScenesBean.getAlbumInfo();
                }
            }
        }

        AlbumDbHelper.saveAlbum(albumInfo);
    }


    private static final int MSG_AUDIO_SETPOS_FINISH = 1;
    private static final int MSG_AUDIO_CANCEL_CHANGE_TIME = 2;


    /**
     * 定时可听时长：本集已听完时取下一集时长，否则取本集剩余时长
     */
    public int getTotalTimeMillis() {
        // Example: audioDuration 300 s and currentPosition 120000 ms give 300000 − 120000 = 180000
        // ms. At position 299500 ms the audio is near its end, so the next queue entry's length is
        // used instead, e.g. "240" gives 240000; if the current id is not in the queue index, the
        // result is 0.
        int audioLen;
        Log.i(TAG, "isWatchTimeFinish: " + watchTimeFinished);
        boolean isWatchTimeFinish = watchTimeFinished || isNearEnd();
        if (isWatchTimeFinish) {
            if (audioDetail == null) {
                audioLen = 0;
            } else {
                AudioDetailBean nextAudio = findNextAudio(audioDetail.getAudioId());
                int nextAudioPlayTime = nextAudio == null ? 0 : Integer.valueOf(nextAudio.getAudioPlayLen());
                audioLen = nextAudioPlayTime * 1000;
                Log.i(TAG, "audioLen111: " + audioLen);
            }
        } else {
            audioLen = (int) ((audioDuration * 1000) - currentPosition);
            Log.i(TAG, "audioLen222: " + audioLen);
        }

        return audioLen;
    }

    /**
     * True within the last second of the audio: for a 300 s audio the threshold is 299000 ms. With
     * audioDuration 0 the threshold is −1000, so any position counts as near the end.
     */
    private boolean isNearEnd() {
        Log.i(TAG, "mCurrentPosition: " + currentPosition + " time " + (audioDuration - 1) * 1000);
        return currentPosition >= (audioDuration - 1) * 1000;
    }

    /**
     * Holds the fragment through a weak reference so queued messages do not keep it alive.
     */
    private PlaybackHandler mHandler = new PlaybackHandler(this);

    /**
     * Two paths. If the shared player has no audio or is playing another page's audio, the
     * module's cached audio from ScenesAudioCache is adopted, but only when shouldSync is set.
     * Otherwise the player's audio is adopted, the stop icon is shown while playing or buffering,
     * the position is taken from the live state, and the matching album tab is selected. Both
     * paths build audioInfo from the detail when none exists, then restart the timer from the last
     * recorded position and push the repeat mode to the presenter.
     */
    private void syncWithPlayer(boolean shouldSync) {
        int state = MediaManager.getInstance().getPlaybackStateValue();
        PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        AudioDetailBean cachedAudioDetail = MediaManager.getInstance().getCurrentAudio();
        if (cachedAudioDetail == null || !moduleName.equals(cachedAudioDetail.getAudioBelongPage())) {
            if (shouldSync) {
                AudioDetailBean cachedModuleAudioDetail = ScenesAudioCache.getModuleAudio(moduleId);
                if (cachedModuleAudioDetail != null) {
                    this.audioDetail = cachedModuleAudioDetail;
                    if (audioInfo == null && audioDetail != null) {
                        audioInfo = new AudioInfo();
                        audioInfo.setId(audioDetail.getAudioId());
                        audioInfo.setName(audioDetail.getAudioName());
                        audioInfo.setImg(audioDetail.getAudioImage());
                        // The play length string is parsed as an integer number of seconds; a
                        // non-numeric value throws here.
                        audioInfo.setTime(Integer.valueOf(audioDetail.getAudioPlayLen()));
                        audioInfo.setAlbumId(audioDetail.getAudioAlbumId());
                        audioInfo.setAlbumName(audioDetail.getAudioAlbumName());
                        updateAudioInfo();
                    }
                    recordResumePosition();
                    dispatchPlayState();
                }
            }
        } else {
            audioDetail = cachedAudioDetail;
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                //播放中
                playView.setImageResource(stopIconRes);
            } else if (state == PlaybackStateCompat.STATE_BUFFERING) {
                //缓冲中
                playView.setImageResource(stopIconRes);
            }

            if (audioInfo == null && audioDetail != null) {
                audioInfo = new AudioInfo();
                audioInfo.setId(audioDetail.getAudioId());
                audioInfo.setName(audioDetail.getAudioName());
                audioInfo.setImg(audioDetail.getAudioImage());
                audioInfo.setTime(Integer.valueOf(audioDetail.getAudioPlayLen()));
                audioInfo.setAlbumId(audioDetail.getAudioAlbumId());
                audioInfo.setAlbumName(audioDetail.getAudioAlbumName());
                updateAudioInfo();
            }

            // Keeps the previous position when the player is in error or has no state object.
            if (state != PlaybackStateCompat.STATE_ERROR && playbackState != null) {
                currentPosition = playbackState.getPosition();
            }
            recordResumePosition();
            dispatchPlayState();

            // The adapter only exists after showAlbums, so on the first sync from initView this
            // selection is skipped.
            if (pagerAdapter != null) {
                pagerAdapter.selectAlbum(audioDetail.getAudioAlbumId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        int state = MediaManager.getInstance().getPlaybackStateValue();
        PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        AudioDetailBean playingAudioDetail = MediaManager.getInstance().getCurrentAudio();
        if (playingAudioDetail == null) {
            return;
        }
        if (!moduleName.equals(playingAudioDetail.getAudioBelongPage())) {
            updatePlayButton(false);
            return;
        }
        audioDetail = playingAudioDetail;
        try {
            playCompleted = false;
            switch (state) {
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_STOPPED:
                case PlaybackStateCompat.STATE_PAUSED:
                    if (state != PlaybackStateCompat.STATE_ERROR) {
                        currentPosition = playbackState.getPosition();
                    }
                    Log.i(TAG, "onPlaybackStateChanged: " + isNearEnd());
                    updatePlayButton(false);
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    // Playback has really started, so the timer's finished and jump-next flags are
                    // cleared and the stored resume point is dropped.
                    isFirstPlay = false;
                    watchTimeFinished = false;
                    mAudio.setNeedJumpNext(false);
                    lastPosition = 0;
                    updatePlayButton(true);
                    mHandler.sendEmptyMessage(MSG_AUDIO_CANCEL_CHANGE_TIME);
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    isFirstPlay = false;
                    updatePlayButton(true);
                    break;
                case PlaybackStateCompat.STATE_ERROR:
                    playCompleted = true;
                    // With a connection a toast is shown; without one the error is only recorded
                    // in retryRequested.
                    if (NetworkUtils.isConnected(mActivity)) {
                        ToastUtils.showToast(mActivity, "");
                    } else {
                        retryRequested = true;
                    }
                    updatePlayButton(false);
                    break;
                default:
                    break;
            }
            // Runs for every state of this page's audio, keeping the saved album and title in step
            // with the player.
            saveCurrentAlbum();
            titleView.setText(audioDetail.getAudioName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent event) {
        AudioDetailBean playingAudioDetail = MediaManager.getInstance().getCurrentAudio();
        if (playingAudioDetail != null && moduleName.equals(playingAudioDetail.getAudioBelongPage())) {
            audioDetail = playingAudioDetail;
            if (pagerAdapter != null) {
                pagerAdapter.selectAlbum(audioDetail.getAudioAlbumId());
            }
            try {
                audioInfo = JsonUtils.fromJson(audioDetail.getAudioContentUrl(), AudioInfo.class);
                checkIsDownload();
                checkIsCache();
                showNetworkTipDialog();
                updateAudioDetail(audioDetail);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Remembers the audio per module and per album and marks the module as played, which
            // later sends restoreAudioState into its resume branch.
            ScenesAudioCache.saveModuleAudio(moduleId, audioDetail);
            ScenesAudioCache.saveAlbumAudio(audioDetail.getAudioAlbumId(), audioDetail);
            ScenesAudioCache.markPlayed(moduleId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayListEvent event) {
        List<AudioDetailBean> playList = MediaManager.getInstance().getQueue();
        if (playList == null) {
            return;
        }
        audioIdIndex.clear();
        for (int i = 0; i < playList.size(); i++) {
            audioIdIndex.put(i, playList.get(i).getAudioId());
        }
        audioDetailList.clear();
        audioDetailList.addAll(playList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerEndEvent event) {
        Log.i(TAG, "count timer end, isLocal: " + event.isLocal);
        watchTimeFinished = true;
        mAudio.stopTimer();
        if (playView != null) {
            playView.setImageResource(playIconRes);
        }
    }

    private void checkIsCache() {
        isCached = audioDetail.getNetUsage() == 2 || AudioCache.getCacheInfo(audioDetail.getAudioId()) != null;
        Log.i(TAG, "checkIsCache = " + isCached);
    }

    /**
     * Returns the queue entry after the given audio, wrapping round at the end. Example: queue ids
     * [11, 22, 33] and id 33 sit at the last index, so the first entry is returned; id 44 is not
     * found and yields null. It relies on audioIdIndex keys being 0..n−1, so valueAt(i) lines up
     * with audioDetailList.get(i).
     */
    public AudioDetailBean findNextAudio(int audioId) {
        for (int i = 0; i < audioIdIndex.size(); i++) {
            if (audioIdIndex.valueAt(i) == audioId) {
                if (i != audioIdIndex.size() - 1) {
                    return audioDetailList.get(i + 1);
                }
                return audioDetailList.get(0);
            }
        }
        return null;
    }

    /**
     * Mirrors queueMode onto the player: 0 sets queue repeat, anything else single-item repeat.
     */
    private void dispatchPlayState() {
        if (queueMode == 0) {
            ((ScenesAudioPlayContract.Presenter) mPresenter).setQueueRepeatMode();
        } else {
            ((ScenesAudioPlayContract.Presenter) mPresenter).setSingleRepeatMode();
        }
    }

    /**
     * Restarts the countdown only when a timer is running, using the rest of the current audio.
     * Example: 300 s audio resumed at 46000 ms gives 254000 ms.
     */
    private void startTimerFrom(long lastPlayPosition) {
        if (mAudio.isTiming()) {
            Log.i(TAG, " totalTime = " + audioDuration * 1000 + "  lastPosition = " + lastPlayPosition);
            int remainTime = (int) (audioDuration * 1000 - lastPlayPosition);
            mAudio.startCountDown(remainTime, true);
        }
    }

    /**
     * Takes the last recorded position plus one second, e.g. 45000 ms becomes 46000 ms, restarts
     * the countdown from there and keeps it as the resume point.
     */
    private void recordResumePosition() {
        int position = (int) (AudioLastRecordHelper.getInstance().getLastPosition() + 1000L);
        startTimerFrom((long) position);
        watchTimeFinished = false;
        lastPosition = position;
    }

    @Override
    public void onTimeChanged() {
        ((ScenesAudioPlayContract.Presenter) mPresenter).sendCustomAction("change_time", null, null);
    }

    /**
     * Reads audioInfo's id before anything else, so audioInfo must be non-null even when
     * audioDetail supplies the id. Only a download in FINISHED state counts; a missing record or
     * any other state gives false.
     */
    private void checkIsDownload() {
        String infoAudioId = "" + audioInfo.getId();
        String audioId = audioDetail != null ? "" + audioDetail.getAudioId() : infoAudioId;
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioId);
        if (downloadInfo != null) {
            isDownloaded = downloadInfo.getState() == DownloadState.FINISHED;
        } else {
            isDownloaded = false;
        }
        Log.i(TAG, " checkIsDownload = " + isDownloaded);
    }

    /**
     * If the timer asked to jump to the next audio, that flag is consumed and either the next item
     * (queue mode 0) or the current one is played. Otherwise playback resumes, and after a
     * finished timer it seeks back to the stored resume point once.
     */
    public void playNextIfNeeded() {
        Log.i(TAG, " Play isNeedJumpNext = " + mAudio.isNeedJumpNext());
        if (mAudio.isNeedJumpNext()) {
            mAudio.setNeedJumpNext(false);
            if (queueMode == 0) {
                Log.i(TAG, " Play playNext ");
                ((ScenesAudioPlayContract.Presenter) mPresenter).playNext();
            } else {
                Log.i(TAG, " Play playMedia ");
                ((ScenesAudioPlayContract.Presenter) mPresenter).playCurrent();
            }
        } else {
            Log.i(TAG, " Play playMedia isWatchTimeFinish = " + watchTimeFinished + " position = " + lastPosition);
            ((ScenesAudioPlayContract.Presenter) mPresenter).play();
            if (watchTimeFinished && lastPosition != 0) {
                ((ScenesAudioPlayContract.Presenter) mPresenter).seekTo(lastPosition);
                lastPosition = 0;
            }
        }
    }

    /**
     * True only when the presenter has a state object and it is STATE_PLAYING; buffering counts as
     * not playing.
     */
    public boolean isPlaying() {
        return ((ScenesAudioPlayContract.Presenter) mPresenter).getPlaybackState() != null
                && ((ScenesAudioPlayContract.Presenter) mPresenter).getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    @Override
    public boolean isOpenTime() {
        return openTime;
    }

    public void setOpenTime(boolean isOpenTime) {
        openTime = isOpenTime;
    }

    /**
     * Records the switch and opens or closes the timer option at the given index.
     */
    public void changeTimer(boolean isOpenTime, int index) {
        openTime = isOpenTime;
        if (isOpenTime) {
            mAudio.openTimer(index);
        } else {
            mAudio.closeTimer(index);
        }
    }

    private void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            playView.setImageResource(stopIconRes);
        } else {
            playView.setImageResource(playIconRes);
        }
    }

    private void updateAudioDetail(AudioDetailBean audioDetailBean) {
        // Parses the play length as seconds; a non-numeric value throws NumberFormatException,
        // which the caller catches.
        audioDuration = Integer.parseInt(audioDetailBean.getAudioPlayLen());
        Integer.parseInt(audioDetailBean.getAudioPlayLen());
        titleView.setText(audioDetailBean.getAudioName());
    }

    /**
     * Data-usage prompt shown at startup for the restored audio; leaving it finishes the activity,
     * while showing or continuing does nothing else.
     */
    private void showNetworkExitDialog() {
        if (audioDetail == null) {
            return;
        }
        NetworkTipDialog.show(mActivity, audioDetail.getAudioId(), true,
                "",
                "<font color = '#ff6d78'>\u975ewifi</font>\u73af\u5883\u64ad\u653e/\u7f13\u5b58\u5c06\u4ea7\u751f<font color = '#ff6d78'>\u6d41\u91cf\u8d39\u7528</font>",
                new NetworkTipDialog.Callback() {
                    @Override
                    public void onExit() {
                        mActivity.finish();
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onContinue(boolean play) {
                    }
                }, false);
    }

    /**
     * Same prompt on an audio change, but here showing it pauses playback and continuing with play
     * set resumes through playNextIfNeeded.
     */
    private void showNetworkTipDialog() {
        if (audioDetail == null) {
            return;
        }
        NetworkTipDialog.show(mActivity, audioDetail.getAudioId(), true,
                "",
                "<font color = '#ff6d78'>\u975ewifi</font>\u73af\u5883\u64ad\u653e/\u7f13\u5b58\u5c06\u4ea7\u751f<font color = '#ff6d78'>\u6d41\u91cf\u8d39\u7528</font>",
                new NetworkTipDialog.Callback() {
                    @Override
                    public void onShow() {
                        ((ScenesAudioPlayContract.Presenter) mPresenter).pause();
                    }

                    @Override
                    public void onContinue(boolean play) {
                        if (play) {
                            playNextIfNeeded();
                        }
                    }

                    @Override
                    public void onExit() {
                        mActivity.finish();
                    }
                }, false);
    }

    /**
     * Creates the listener once and registers it on every call; its callbacks only log.
     */
    private void registerHomeKeyListener() {
        if (homeKeyListener == null) {
            homeKeyListener = new HomeKeyListener(mActivity);
            homeKeyListener.setOnHomeKeyListener(new HomeKeyListener.OnHomeKeyListener() {
                @Override
                public void onRecentApps() {
                    Log.d(TAG, "recent");
                }

                @Override
                public void onHomeLongPressed() {
                    Log.d(TAG, "longHome");
                }

                @Override
                public void onHomePressed() {
                    Log.d(TAG, "home");
                }
            });
        }
        homeKeyListener.register();
    }

    /**
     * Example: clicks at 1000 ms and 1250 ms are 250 ms apart, under 300, so the second is fast.
     * The timestamp is updated even for fast clicks, so taps every 200 ms all stay fast.
     */
    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isFast = currentTimeMillis - lastClickTime < 300L;
        lastClickTime = currentTimeMillis;
        return isFast;
    }


    @OnClick(R.id.story_audio_play_item_iv_timer)
    public void onClickAudioTimerImg() {
        PlaybackStateCompat playbackState = ((ScenesAudioPlayContract.Presenter) mPresenter).getPlaybackState();
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            //缓冲中
            ToastUtils.showToast(mActivity, "音频正在缓冲中，请稍后设置定时");
            return;
        }
        mAudio.showTimerDialog(mActivity);

        StoryStatistics.report((AudioInfo) null, moduleName + "");
    }


    @OnClick(R.id.story_audio_play_item_iv_play)
    public void onClickPlayerControlImg() {
        try {
            if (isFastClick()) {
                Log.i(TAG, "clickControlPlay isFastClick return");
                return;
            }

            AudioDetailBean cachedAudioDetail = MediaManager.getInstance().getCurrentAudio();

            if (cachedAudioDetail == null || (cachedAudioDetail != null && !moduleName.equals(cachedAudioDetail.getAudioBelongPage()))) {
                // Without a connection only a toast is shown; the play attempt still goes ahead.
                if (!NetworkUtils.isConnected(mActivity)) {
                    //网络异常
                    ToastUtils.showToastRes(mActivity, R.string.common_no_net);
                }

                if (audioDetail != null) {
                    playAudio(audioDetail.getAudioToken(), audioDetail.getAudioBelongPlayQueueBeanString(), true);
                } else {
                    playAlbumAudio(audioInfo);
                }
                StoryStatistics.report((AudioInfo) null, moduleName + "");
                return;
            }

            if (pendingStart) {
                ((ScenesAudioPlayContract.Presenter) mPresenter).skipToNext();
                pendingStart = false;
            }

            int state = ((ScenesAudioPlayContract.Presenter) mPresenter).getPlaybackState() == null ? 0 : ((ScenesAudioPlayContract.Presenter) mPresenter).getPlaybackState().getState();
            if (playCompleted) {
                playCompleted = false;
                ((ScenesAudioPlayContract.Presenter) mPresenter).replay();
                StoryStatistics.report((AudioInfo) null, moduleName + "");
                return;
            }

            if (audioDetail != null && (state == PlaybackStateCompat.STATE_NONE)) {
                if (!NetworkUtils.isConnected(mActivity)) {
                    //网络异常
                    ToastUtils.showToastRes(mActivity, R.string.common_no_net);
                }

                playAudio(audioDetail.getAudioToken(), audioDetail.getAudioBelongPlayQueueBeanString(), true);
                StoryStatistics.report((AudioInfo) null, moduleName + "");
                return;
            }

            if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED || state == PlaybackStateCompat.STATE_NONE) {
                playNextIfNeeded();
                if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED) {
                    StoryStatistics.report((AudioInfo) null, moduleName + "");
                } else {
                    StoryStatistics.report((AudioInfo) null, moduleName + "");
                }

                return;
            }

            if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_CONNECTING) {
                ((ScenesAudioPlayContract.Presenter) mPresenter).pause();
                // After pausing, the running timer is given the remaining listening time computed
                // from the position.
                if (mAudio.isTiming() == true) {//查看使用中
                    mAudio.updateRemainTime(getTotalTimeMillis());
                }

                StoryStatistics.report((AudioInfo) null, moduleName + "");
                return;
            }

            playNextIfNeeded();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && TextUtils.isEmpty(moduleName) == false) {
            StoryStatistics.report((AudioInfo) null, "" + moduleName + "");
        }
    }


    @OnClick(R.id.story_audio_play_item_iv_next)
    public void onClickPlayerNextImg() {
        AudioDetailBean cachedAudioDetail = MediaManager.getInstance().getCurrentAudio();
        if (cachedAudioDetail == null || (cachedAudioDetail != null && !moduleName.equals(cachedAudioDetail.getAudioBelongPage()))) {

            if (!NetworkUtils.isConnected(mActivity)) {
                //网络异常
                ToastUtils.showToastRes(mActivity, R.string.common_no_net);
            }

            if (audioInfo != null && albumScenesList != null) {

                for (int i = 0; i < albumScenesList.size(); i++) {
                    AlbumScenesBean albumScenesBean = albumScenesList.get(i);
                    if (albumScenesBean.getAlbumInfo() != null && albumScenesBean.getAlbumInfo().getId() == audioInfo.getAlbumId() && albumScenesBean.getAudioInfos() != null) {
                        for (int j = 0; j < albumScenesBean.getAudioInfos().size(); j++) {
                            AudioInfo info = albumScenesBean.getAudioInfos().get(j);
                            if ((audioDetail != null && info.getAudioID() == audioDetail.getAudioId()) || (audioInfo != null && info.getAudioID() == audioInfo.getAudioID())) {
                                int index = j + 1;
                                if (index >= albumScenesBean.getAudioInfos().size()) {
                                    index = index % albumScenesBean.getAudioInfos().size();
                                }
                                playAlbumAudio(albumScenesBean.getAudioInfos().get(index));
                                break;
                            }
                        }
                    }
                }
            }

            return;
        }

        if (pendingStart) {
            pendingStart = false;
        }

        int state = ((ScenesAudioPlayContract.Presenter) mPresenter).getPlaybackState() == null ? 0 : ((ScenesAudioPlayContract.Presenter) mPresenter).getPlaybackState().getState();
        if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED || state == PlaybackStateCompat.STATE_NONE || state == PlaybackStateCompat.STATE_ERROR) {
            ((ScenesAudioPlayContract.Presenter) mPresenter).skipToNext();
        } else if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_CONNECTING) {
            ((ScenesAudioPlayContract.Presenter) mPresenter).skipToNext();
        }


        StoryStatistics.report((AudioInfo) null, moduleName + "");
    }

    /**
     * Sends the token and queue description to the shared player; the boolean is stored under the
     * retake-queue key.
     */
    protected void playAudio(String token, String queueType, boolean autoPlay) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_queue_type", queueType);
        bundle.putBoolean("bundle_key_is_retake_queue", autoPlay);
        MediaManager.getInstance().play(token, bundle);
    }

    @Override
    public void showAlbums(List<AlbumScenesBean> albumScenesBeans, boolean shouldSync) {

        albumScenesList.clear();
        albumScenesList.addAll(albumScenesBeans);
        viewPager.setOffscreenPageLimit(albumScenesList.size());
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pagerAdapter = new AlbumPagerAdapter(albumScenesList);
        viewPager.setAdapter(pagerAdapter);
        restoreAudioState(shouldSync);
    }

    /**
     * Picks the audio to show and maybe start. With no audioInfo yet, the first audio of the first
     * album is used. Otherwise, if this module has never played, the first audio of the tab the
     * pager is on is used and remembered for its album. Otherwise the stored audioDetail is
     * resumed. Automatic start also needs autoPlay, visibility, an idle player and an allowed
     * hour; a null value or an empty album list is caught and printed.
     */
    private void restoreAudioState(boolean autoPlay) {
        try {
            int hour = getCurrentHour();

            boolean skipAutoPlay = false;

            // 2-3点、9-17点不自动播放
            if ((hour >= 2 && hour <= 17) && !(hour > 3 && hour < 9)) {
                skipAutoPlay = true;
            }

            if (audioInfo == null && albumScenesList.get(0).getAudioInfos() != null && albumScenesList.get(0).getAudioInfos().size() > 0) {
                audioInfo = albumScenesList.get(0).getAudioInfos().get(0);
                if (audioInfo != null) {
                    updateAudioInfo();
                    if (pagerAdapter != null) {
                        pagerAdapter.selectAlbum(audioInfo.getAlbumId());
                    }
                    if (autoPlay) {
                        if (!skipAutoPlay && getUserVisibleHint() && !isPlaying()) {
                            // Opens the selected album's playlist before playback starts after the
                            // delay.
                            pagerAdapter.refreshSelection();
                            Observable.just(1).delay(delayMillis, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    playDelayed((Integer) o);
                                }

                                public void playDelayed(Integer value) throws Exception {
                                    playAlbumAudio(audioInfo);
                                    reportPageEnter();
                                }
                            });
                        }
                    }
                }
            } else if (!ScenesAudioCache.hasPlayed(moduleId)) {
                AudioDetailBean audioDetailBean = ScenesAudioCache.getModuleAudio(moduleId);

                if (audioDetailBean != null) {
                    if (pagerAdapter != null) {
                        pagerAdapter.selectAlbum(audioDetailBean.getAudioAlbumId());
                    }
                }

                // Uses whatever tab selectAlbum just moved the pager to, or the current tab when
                // no audio was cached.
                int index = viewPager.getCurrentItem();

                if (albumScenesList.get(index).getAudioInfos() != null && albumScenesList.get(index).getAudioInfos().size() > 0) {
                    audioInfo = albumScenesList.get(index).getAudioInfos().get(0);
                    if (audioInfo != null) {
                        updateAudioInfo();
                        if (autoPlay) {
                            if (!skipAutoPlay && getUserVisibleHint() && !isPlaying()) {
                                pagerAdapter.refreshSelection();
                                Observable.just(1).delay(delayMillis, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        playDelayed((Integer) o);
                                    }

                                    public void playDelayed(Integer value) throws Exception {
                                        playAlbumAudio(audioInfo);
                                        reportPageEnter();
                                    }
                                });
                            }
                        }
                    }

                    // Records the chosen audio as the album's last audio so the playlist can mark
                    // it later.
                    AudioDetailBean bean = new AudioDetailBean();
                    bean.setAudioId(audioInfo.getAudioID());
                    bean.setAudioAlbumId(audioInfo.getAlbumId());

                    ScenesAudioCache.saveAlbumAudio(bean.getAudioAlbumId(), bean);
                }
            } else {
                if (audioInfo != null && pagerAdapter != null) {
                    LogUtils.d("SubjectAdapter->notifyPlayAlbumId>>>");
                    pagerAdapter.selectAlbum(audioDetail.getAudioAlbumId());
                }

                if (autoPlay) {
                    if (getUserVisibleHint()) {//Fragment有一个用户可见接口
                        if (!isPlaying()) {
                            if (!skipAutoPlay && audioDetail != null && audioDetail.getAudioBelongPage().equals(moduleName)) {
                                LogUtils.d("SubjectAdapter->autoPlayAndShowPlayList>>>");
                                pagerAdapter.refreshSelection();
                                Observable.just(1).delay(delayMillis, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers()).subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        playDelayed((Integer) o);
                                    }

                                    public void playDelayed(Integer value) throws Exception {
                                        playAudio(audioDetail.getAudioToken(), audioDetail.getAudioBelongPlayQueueBeanString(), true);
                                        reportPageEnter();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Hour of the day from 0 to 23 in the device's time zone.
     */
    public int getCurrentHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public String getModuleName() {
        return moduleName;
    }


    // 播放/Resume当前专辑某audio
    protected AudioInfo playAlbumAudio(AudioInfo audioInfo) {
        // The detail is built with the module name as page name and queue owner. Same queue and
        // same audio does not call play; same queue with a different audio plays without retaking
        // the queue; a new queue plays and retakes it. Each case posts an AlbumRefreshEvent, and a
        // null input returns null without doing anything.
        AudioDetailBean audioDetailBean;

        if (audioInfo == null) {
            return null;
        }

        audioDetailBean = AudioDetailMapper.toAudioDetail(getModuleName(), "", getModuleName(), audioInfo);

        // 构造播放队列
        String queue = buildPlayQueue(audioInfo);
        audioDetailBean.setAudioBelongPlayQueueBeanString(queue);
        // 判断当前播放队列是否相同
        AudioDetailBean playingAudioDetail = MediaManager.getInstance().getCurrentAudio();

        if (AudioBelongPlayQueueBean.isSameQueue(playingAudioDetail, queue)) {// 同一个队列，看媒体是否相同
            LogUtils.d("The Same Queue");
            if (AudioBelongPlayQueueBean.isSameMedia(playingAudioDetail, audioDetailBean.getAudioId())) {// 同一个媒体
                LogUtils.d("The Same Media");
            } else {// 不同的媒体
                LogUtils.d("Is Not The Same Media");
                playAudio(audioDetailBean.getAudioToken(), queue, false);
            }

            boolean isPlaying = MediaManager.getInstance().isPlaying();
            EventBus.getDefault().post(new AlbumRefreshEvent(getModuleName(), isPlaying));

        } else {// 不同的队列
            LogUtils.d("Is Not The Same Queue");
            playAudio(audioDetailBean.getAudioToken(), queue, true);
            EventBus.getDefault().post(new AlbumRefreshEvent(getModuleName(), true));
        }

        return audioInfo;
    }

    protected String buildPlayQueue(AudioInfo audioInfo) {
        // The queue is keyed by this module's page, the album id and queue type 1 with an empty
        // token, so audios of the same album share one queue.
        return AudioBelongPlayQueueBean.Builder.getInstance().setPage(getModuleName()).setToken("").setAlbumId(audioInfo.getAlbumId()).setQueueType(1).build();
    }


    private void reportPageEnter() {
        StoryStatistics.report((AudioInfo) null, moduleName + "页-进入页面自动播放");
    }

    public void setLoading(boolean loading) {
    }

    /**
     * Pager adapter for the album tabs; it tracks which album is selected and opens that album's
     * playlist on tap.
     */
    private class AlbumPagerAdapter extends BaseViewPagerAdapter<AlbumScenesBean> {

        /**
         * Falls back to 4 when the adapter gets no albums.
         */
        private int pageCount = 4;
        private long selectedAlbumId = -1;
        private int selectedIndex = -1;

        private List<AlbumScenesBean> albums;

        public AlbumPagerAdapter(List<AlbumScenesBean> data) {
            super(data, new ViewHolderFactory() {

                @Override
                public ViewPagerHolder createViewHolder() {
                    return createHolder();
                }

                public AlbumViewHolder createHolder() {
                    return new AlbumViewHolder();
                }

            });

            if (data != null && data.size() > 0) {
                pageCount = data.size();
            }

            albums = data;
        }

        @Override
        public float getPageWidth(int position) {
            if (pageCount > 4) {
                return 0.22222222f;
            }
            return 1f / pageCount;
        }

        /**
         * Re-opens the playlist of the album last chosen by selectAlbum; nothing happens until one
         * has been selected.
         */
        public void refreshSelection() {
            if (selectedIndex != -1) {
                openAlbum(selectedIndex, false);
            }
        }

        /**
         * Marks only albums with the given id as selected, moves the pager there and redraws. If
         * no album matches, all are unselected and selectedIndex keeps its old value.
         */
        public void selectAlbum(long albumId) {
            selectedAlbumId = albumId;
            for (int i = 0; i < albums.size(); i++) {
                AlbumScenesBean albumScenesBean = albums.get(i);
                if (albumId == albumScenesBean.getAlbumInfo().getId()) {
                    albumScenesBean.setSelected(true);
                    LogUtils.d("SubjectAdapter->notifyPlayAlbumId>>> : " + i);
                    AlbumPagerAdapter.this.selectedIndex = i;
                    viewPager.setCurrentItem(i);
                } else {
                    albumScenesBean.setSelected(false);
                }
            }

            notifyDataSetChanged();
        }

        /**
         * Shows the album's playlist only when it has info and at least one audio; the host
         * activity must be a ScenesAudioActivity for the cast to succeed.
         */
        private void openAlbum(int index, boolean statistis) {
            AlbumInfo albumInfo = albums.get(index).getAlbumInfo();
            AlbumScenesBean albumScenesBean = albums.get(index);
            List<AudioInfo> audioInfoList = albums.get(index).getAudioInfos();
            if (albumInfo != null && audioInfoList != null && audioInfoList.size() > 0) {
                AudioDetailBean cachedAudioDetail = ScenesAudioCache.getAlbumAudio(albumInfo.getId());
                ((ScenesAudioActivity) mActivity).showPlaylist(audioInfoList, moduleName, cachedAudioDetail, albumScenesBean);

                if (statistis) {
                    StoryStatistics.report((AudioInfo) null, moduleName + "" + albumInfo.getName());
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = (View) super.instantiateItem(container, position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbum(position, true);
                }
            });
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


    }

    /**
     * Tab view showing a scene's name and icon, styled by selection.
     */
    private class AlbumViewHolder implements ViewPagerHolder<AlbumScenesBean> {

        private ImageView iconView;
        private TextView nameView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.story_scenes_item_album, null);
            iconView = (ImageView) view.findViewById(R.id.recommend_iv_album_icon);
            nameView = (TextView) view.findViewById(R.id.recommend_tv_album_name);

            return view;
        }

        @Override
        public void bindView(Context context, int position, AlbumScenesBean albumBean) {
            if (albumBean.getAlbumInfo() == null || albumBean.getAlbumInfo().getScene() == null) {
                return;
            }

            SceneBean sceneBean = albumBean.getAlbumInfo().getScene();

            nameView.setText(sceneBean.getName());

            if (albumBean.isSelected()) {
                TextViewCompat.setTextAppearance(nameView, selectedTabStyle);
                Glide.with(context).load(sceneBean.getImg2()).into(iconView);
            } else {
                TextViewCompat.setTextAppearance(nameView, unselectedTabStyle);
                Glide.with(context).load(sceneBean.getImg()).into(iconView);
            }
        }
    }

    /**
     * Processes the seek messages on the looper of the thread that built the fragment; a collected
     * fragment drops the message.
     */
    static class PlaybackHandler extends Handler {

        WeakReference<ScenesAudioFragment> fragmentRef;

        private PlaybackHandler(ScenesAudioFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScenesAudioFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AUDIO_SETPOS_FINISH:
                    Log.i(TAG, "handleMessage: audio seek finish");
                    fragment.seekFinished = true;
                    break;
                // Clears the seek flag once playback has started again after a seek.
                case MSG_AUDIO_CANCEL_CHANGE_TIME:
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
