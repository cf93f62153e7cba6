/*
 * Runs the full-screen audio player page. It shows the cover, title, album row, seek bar, sleep
 * timer, speed and download state of the current audio, and turns taps into presenter or
 * MediaManager commands. Most state arrives through EventBus subscribers that run on the main
 * thread (playback state, audio change, queue, cache, download, timer, ad and comment events), and
 * several of them re-read the current audio from MediaManager before redrawing. syncWithPlayer
 * does a full resync when the view is built and after each audio change. While audio plays, a
 * single-thread scheduler ticks at a speed-scaled period and posts to a main-thread Handler, which
 * extrapolates the position from the last PlaybackStateCompat. Events reach this fragment only
 * between the register call in initView and the unregister call in onDestroy.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.cache.AudioCache;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheKeys;
import com.ralbetec.jalnoren.android.audio.callback.DownloadCallback;
import app.model2.AudioChangedEvent;
import com.ralbetec.jalnoren.android.audio.event.CacheProgressEvent;
import com.ralbetec.jalnoren.android.audio.event.PlayListEvent;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.event.TimerEndEvent;
import com.ralbetec.jalnoren.android.audio.event.TimerEvent;
import com.ralbetec.jalnoren.android.audio.listen.audio.listener.AudioPlayerHomeKeyHolder;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.record.AudioLastRecordHelper;
import com.ralbetec.jalnoren.android.audio.util.AudioListDownloader;
import com.ralbetec.jalnoren.android.audio.util.TimeUtils;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.listen.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.ad.VideoAdListener;
import com.ralbetec.jalnoren.android.story.ad.VideoAdManager;
import com.ralbetec.jalnoren.android.story.ad.event.AdCloseEvent;
import com.ralbetec.jalnoren.android.story.ad.event.AdShowEvent;
import com.ralbetec.jalnoren.android.story.audio.mvp.AudioPlayConstranct;
import com.ralbetec.jalnoren.android.story.audio.mvp.AudioPlayPresenter;
import com.ralbetec.jalnoren.android.story.audio.timer.AudioTimer;
import com.ralbetec.jalnoren.android.story.audio.timer.AudioTimerListener;
import com.ralbetec.jalnoren.android.story.event.AlbumLikeChangedEvent;
import com.ralbetec.jalnoren.android.story.guides.AudioGuide;
import com.ralbetec.jalnoren.android.story.picbook.book.anim.ClickAnimUtil;
import com.ralbetec.jalnoren.android.story.picbook.book.config.NotificationUtils;
import com.ralbetec.jalnoren.android.story.util.AudioRateConfig;
import com.ralbetec.jalnoren.android.story.util.ShareHelper;
import com.ralbetec.jalnoren.base.behaviors.AnswerEntranceListener;
import com.ralbetec.jalnoren.base.behaviors.FixAppBarLayoutBehavior;
import com.ralbetec.jalnoren.base.config.ChannelManager;
import com.ralbetec.jalnoren.base.preference.PreferenceHelper;
import com.ralbetec.jalnoren.base.config.UserManager;
import com.ralbetec.jalnoren.base.guide.Guide;
import com.ralbetec.jalnoren.base.guide.GuideBuilder;
import com.ralbetec.jalnoren.base.manager.AppHuaWeiChannelTipsManager;
import com.ralbetec.jalnoren.base.manager.PlayRecordManager;
import com.ralbetec.jalnoren.base.manager.TipManager;
import com.ralbetec.jalnoren.base.utils.AnimationHelper;
import com.ralbetec.jalnoren.base.utils.MarqueeUtils;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.AppContext;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.network.rx.RxSchedulers;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.PageRouter;
import com.ralbetec.jalnoren.core.service.util.ChannelUtils;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import events.LoginEvent;
import com.ralbetec.jalnoren.story.answer.AnswerLauncher;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioDetail;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.comment.CommentRouter;
import com.ralbetec.jalnoren.story.comment.beans.CommentPostEvent;
import com.ralbetec.jalnoren.story.comment.beans.CommentPostResultEvent;
import com.ralbetec.jalnoren.story.comment.comment.CommentCommentFragment;
import com.ralbetec.jalnoren.story.comment.list.CommentEmbedListFragment;
import com.ralbetec.jalnoren.story.dbhelper.AlbumDbHelper;
import com.ralbetec.jalnoren.story.dialog.NetworkTipDialog;
import com.ralbetec.jalnoren.story.event.LoadingEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Player page fragment that is also the ad listener, presenter view, timer listener and
 * answer-entrance listener. The presenter built in initPresenter is held by the base class as
 * mPresenter and is cast to AudioPlayConstranct.Presenter at every use, so createPresenter must
 * return that type.
 */
public class AudioPlayFragment extends BaseFragment implements VideoAdListener, AudioPlayConstranct.AudioPlayView, AudioTimerListener, AnswerEntranceListener {
    private static final String TAG = "AudioPlayFragment";

    /**
     * Shared by every instance of this class. isFastClick overwrites it on each call, so one fast
     * tap also resets the window for the next one.
     */
    private static long lastClickTime;

    /**
     * View references are filled by findViewById in initToolbar (back, title, loading icon) and
     * initViews (the rest). They stay null until initView runs, so no method that touches them may
     * be called earlier.
     */
    TextView backButton;
    TextView toolbarTitleText;
    ImageView toolbarLoadingIcon;
    AppBarLayout appBarLayout;
    View toolbarShadowView;
    CardView itemCoverCardView;
    ImageView itemCoverImg;
    ImageView likeImg;
    LottieAnimationView downloadImg;
    TextView timerText;
    ImageView timerImg;
    ImageView moreImg;
    SeekBar progressBar;
    TextView itemPlayingTimeText;
    TextView itemPlayingDurationText;
    ImageView playerCircleModeImg;
    ImageView playerPrevImg;
    ImageView playerControlImg;
    ImageView loadingImg;
    ImageView playerNextImg;
    ImageView playerMenuImg;
    TextView speedText;
    ImageView speedImg;
    View albumLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    TextView albumNameText;
    TextView albumLikeText;
    RelativeLayout downloadLayout;
    ImageView answerEntranceImg;
    ViewPager viewPager;
    /**
     * Child fragments are created lazily by setupEmbedFragment and setupCommentBoard and then
     * reused. They stay null for guests or before the first setup, which is why every use is
     * guarded.
     */
    CommentEmbedListFragment commentEmbedFragment;
    AudioPlayGuessLikeFragment guessLikeFragment;
    CommentCommentFragment commentFragment;
    FrameLayout commentBoardLayout;

    private LinearLayout loadingLayout;
    private SectionsPagerAdapter sectionsPagerAdapter;
    private VideoAdManager videoAdManager;

    private RequestOptions coverOptions;
    private RequestOptions blurOptions;
    private ObjectAnimator objectAnimator;
    /**
     * Backing list for SectionsPagerAdapter. It is cleared and refilled with exactly one fragment
     * before each new adapter is set, so the pager always shows a single page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private AudioInfo audioInfo;
    private AlbumInfo albumInfo;
    private AudioDetailBean audioDetailBean;
    private AudioDetail audioDetail;

    private AudioTimer timerManager;

    private PopupWindow morePopup;

    private Animation tipAnimation;
    private Animation likeAnim;
    private AudioPlayerHomeKeyHolder homeKeyListener;
    /**
     * 延迟时间
     */
    private long showDelay = 300L;
    /**
     * 显示题目入口disposable
     */
    private Disposable entranceShowDisposable;
    /**
     * Set by setPlaying and setPlayingAt and reported back through isAdShowing.
     */
    private boolean isShowing;
    /**
     * While true, the app-bar offset listener closes the comment input whenever the bar expands
     * past the board threshold. CommentPostResultEvent clears it for 500 ms so its own collapse
     * animation does not close the input it is about to open.
     */
    private boolean autoCloseComment = true;
    /**
     * 是否因为网络失败回调
     */
    private boolean isNetFailCallback;
    /**
     * 是否已缓存
     */
    private boolean isCache;

    /**
     * 音频总时长
     */
    private int audioDurationTime;

    /**
     * Refreshed on every app-bar offset callback; the listener treats 0 as unknown height and
     * never as fully collapsed.
     */
    private int appBarHeight;
    /**
     * Translation used to slide the answer entrance out of view, set in initView to 0.44 of a
     * dimension resource.
     */
    private float answerEntranceShowOffset;
    /**
     * Last angle reached by the buffering spinner. pauseLoadingAnim keeps it so the next spin
     * starts where the old one stopped, and stopLoadingAnim resets it to 0.
     */
    private float rotateDegree = 0.0F;
    /**
     * 浮层是否显示
     */
    private boolean isShow = false;
    /**
     * seekTo模式才有
     */
    private int mNowClickTime;

    /**
     * onResume 时为 true，onPause 时为 false
     */
    private boolean mIsNowPlayOrPause;

    /**
     * 是否是已经下载
     */
    private boolean isDownloaded;
    /**
     * Maps queue index to audio id and is kept in step with playList by the PlayListEvent handler.
     * getNextAudio depends on both being filled from the same queue in the same order.
     */
    private SparseIntArray allAudioId = new SparseIntArray();
    private List<AudioDetailBean> playList = new ArrayList<>();

    /**
     * Becomes true when the sleep timer ends and is cleared on PLAYING and in cmp. onPlayFinished
     * uses it to seek back to mLastPosition after restarting.
     */
    private boolean isWatchTimeFinish;
    /**
     * Position in milliseconds to return to. It is set by a seek-bar drag or by cmp, and reset to
     * 0 when playback starts or after the seek-back in onPlayFinished.
     */
    private int mLastPosition;
    /**
     * 可选的循环类型
     */
    private int[] circleMode = {0, 1};

    /**
     * 循环类型：0：列表循环；1：单曲循环
     */
    private int mAssignCircleMode = 0;
    /**
     * One daemon thread that only schedules progress ticks; views are never touched here. It is
     * shut down in onDestroy, after which startProgressTimer schedules nothing.
     */
    private final ScheduledExecutorService executorService = new ScheduledThreadPoolExecutor(1, new
            BasicThreadFactory.Builder().daemon(true).build());
    /**
     * Handle of the current fixed-rate tick. startProgressTimer cancels it before scheduling a new
     * one, so at most one tick runs at a time.
     */
    private ScheduledFuture<?> scheduledFuture;

    /**
     * Created with the thread that constructs the fragment (normally the main thread), so the
     * posted progress updates may touch views.
     */
    private final Handler handler = new Handler();
    private final Runnable updateProgressTuser = () -> refreshPlaybackProgress();

    /**
     * Tick period in milliseconds, set to 1000 divided by the playback speed so the seconds label
     * advances about once per played second.
     */
    private long progressPollMillis = 1000L;
    /**
     * Playback position in milliseconds. The seek bar and time labels work in whole seconds, so
     * every use divides by 1000.
     */
    private long mCurrentPosition;

    /**
     * Gates updateCurrentPosition: a tick that was already posted does nothing once
     * stopProgressTimer has cleared this flag.
     */
    private boolean isTimerRunning;
    /**
     * Set when playback reports an error. The next tap on the play button then restarts the
     * current queue instead of toggling pause.
     */
    private boolean resumePending;
    private boolean isIdleMode = true;
    /**
     * 表示当前正在seek
     */
    private boolean isSeekBar = false;

    /**
     * Ensures the download guide is built at most once per fragment instance.
     */
    private boolean mIsShowGuide = false;
    /**
     * 表示移到新的时间
     */
    private boolean seekOk;
    /**
     * True while the download animation is running. It stops a second animation from starting and
     * decides whether the finished toast may show.
     */
    private boolean readyDownload;

    /**
     * Uses message 1 to mark a completed seek and message 2, sent on PLAYING, to re-base the
     * countdown from the seek target.
     */
    private FragmentHandler mHandler = new FragmentHandler(this);

    @Override
    protected IPresenter initPresenter() {
        // The base class keeps this result as mPresenter. Every later cast to
        // AudioPlayConstranct.Presenter relies on createPresenter returning that interface.
        return createPresenter();
    }

    private void refreshPlaybackProgress() {
        // Run on the main thread through updateProgressTuser each time the scheduler ticks.
        updateCurrentPosition();
    }

    protected AudioPlayConstranct.Presenter createPresenter() {
        return new AudioPlayPresenter(mActivity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_audio_play_fragment;
    }

    /**
     * The setup order matters. Views must be looked up before the timer, speed and settings code
     * reads them, and the request options must exist before setAudioInfo loads the cover. The
     * try/finally makes syncWithPlayer run even when the arguments hold no audio, because the
     * early return still passes through finally. On that path the like animation and the
     * statistics report below are skipped. Any other exception is printed and setup continues
     * after the finally block.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initToolbar();
        initViews();
        initVideoAd();
        initRequestOptions();
        initTimer();
        initPlaySettings();
        initHuaweiTips();
        answerEntranceShowOffset = getResources().getDimensionPixelOffset(R.dimen.swdp_198px) * 0.44F;
        isShow = true;
        // Places the answer entrance at its shown position (offset 0) and marks isShow true,
        // matching the state that later show and hide calls toggle from.
        ClickAnimUtil.playAnim(answerEntranceImg, 1, false, 0.0F);
        try {
            // Without the class loader the Bundle cannot rebuild the AudioInfo parcelable, and the
            // lookup would fail or return null.
            getArguments().setClassLoader(AudioInfo.class.getClassLoader());
            audioInfo = (AudioInfo) getArguments().getParcelable("audio_info");
            if (audioInfo == null) {
                return;
            }
            // The bean is optional here; when it is missing, syncWithPlayer fills audioDetailBean
            // from MediaManager in the finally block.
            String audioDetailStr = getArguments().getString("audio_detail_bean");
            if (!TextUtils.isEmpty(audioDetailStr)) {
                audioDetailBean = JsonUtils.fromJson(audioDetailStr, AudioDetailBean.class);
            }
            setAudioInfo();
            refreshDownloadState();
            showMobileNetworkDialog();
            // 初始化评论
            setupEmbedFragment();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            syncWithPlayer();
        }
        likeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_comment_like);
        StoryStatistics.report(audioInfo, "");
    }

    private void initVideoAd() {
        // Creates the ad manager with this fragment as its VideoAdListener and passes it to the
        // fragment's Lifecycle before calling init. syncWithPlayer calls updateAdState on it, so
        // this must run before initView's finally block.
        videoAdManager = new VideoAdManager(mActivity, this, rootView);
        getLifecycle().a(videoAdManager);
        videoAdManager.init();
    }

    private void initHuaweiTips() {
        final View tipsView = rootView.findViewById(R.id.story_global_rl_hw_tips);
        View closeView = rootView.findViewById(R.id.story_global_hw_tips_iv_close);
        // The banner shows only on one device channel, only while power mode equals 2, and only
        // until the user closes it. Closing stores a preference so the banner stays hidden on
        // later pages.
        boolean isHuaweiTipsClosed = PreferenceHelper.getInstance().getBoolean("is_close_huawei_tips", false);
        if (ChannelUtils.isHuawei() && !isHuaweiTipsClosed
                && ChannelManager.getInstance().getPowerMode() == 2) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setOnClickListener(v -> RouteNavigator.getInstance().openHuaweiGuide());
            closeView.setOnClickListener(v -> {
                tipsView.setVisibility(View.GONE);
                PreferenceHelper.getInstance().putBoolean("is_close_huawei_tips", true);
            });
        }
    }

    // 初始化部分界面UI
    private void initViews() {
        // The casts assume the layout declares these ids with these view types; a mismatch throws
        // ClassCastException while the view is built.
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id
                .story_audio_play_appbar_layout);
        toolbarShadowView = rootView.findViewById(R.id
                .story_audio_play_toolbar_shadow);
        itemCoverCardView = (CardView) rootView.findViewById(R.id
                .story_audio_play_item_cv_img);
        itemCoverImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_img);
        likeImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_like);
        downloadImg = (LottieAnimationView) rootView.findViewById(R.id
                .story_audio_play_item_iv_download);
        timerText = (TextView) rootView.findViewById(R.id
                .story_audio_play_item_tv_timer);
        timerImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_timer);
        moreImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_more);
        progressBar = (SeekBar) rootView.findViewById(R.id
                .story_audio_play_item_sb_progressbar);
        itemPlayingTimeText = (TextView) rootView.findViewById(R.id
                .story_audio_play_item_tv_playing_time);
        itemPlayingDurationText = (TextView) rootView.findViewById(R.id
                .story_audio_play_item_tv_playing_duration);
        playerCircleModeImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_circle_mode);
        playerPrevImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_prev);
        playerControlImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_play);
        loadingImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_loading);
        playerNextImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_next);
        playerMenuImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_menu);
        speedText = (TextView) rootView.findViewById(R.id
                .story_audio_play_item_tv_speed);
        speedImg = (ImageView) rootView.findViewById(R.id
                .story_audio_play_item_iv_speed);
        albumLayout = rootView.findViewById(R.id
                .story_audio_play_album);
        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id
                .listen_audio_detail_ctl_toolbar);
        albumNameText = (TextView) rootView.findViewById(R.id
                .story_audio_play_item_album_tv_name);
        albumLikeText = (TextView) rootView.findViewById(R.id
                .story_audio_play_item_album_tv_like);
        downloadLayout = (RelativeLayout) rootView.findViewById(R.id.story_audio_play_item_rl_download);
        answerEntranceImg = (ImageView) rootView.findViewById(R.id.story_answer_entrance_iv);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.story_audio_play_ll_loading);
        viewPager = (ViewPager) rootView.findViewById(R.id.story_audio_player_viewPager);
        commentBoardLayout = (FrameLayout) rootView.findViewById(R.id.story_audio_play_fl_comment_board);
    }

    /**
     * 配置UI
     */
    private void setAudioInfo() {
        // coverOptions must already exist, so initRequestOptions runs first. Addresses ending in
        // .gif load as animated GIFs and all others as static images, both with the rounded
        // placeholder options.
        if (audioInfo.getImg().endsWith(".gif")) {
            Glide.with(mActivity).asGif()
                    .load(audioInfo.getImg())
                    .apply(coverOptions)
                    .into(itemCoverImg);
        } else {
            Glide.with(mActivity)
                    .load(audioInfo.getImg())
                    .apply(coverOptions)
                    .into(itemCoverImg);
        }
        toolbarTitleText.setText(audioInfo.getName());
        toolbarTitleText.setSelected(true);
        MarqueeUtils.start(toolbarTitleText);
        // audioDurationTime holds whole seconds. getSeekTargetMs, isNearPlayEnd and
        // setCountdownIfNeeded multiply it by 1000 to compare it with millisecond positions.
        audioDurationTime = audioInfo.getTime();
        itemPlayingTimeText.setText("00:00");
        itemPlayingDurationText.setText(DateUtils.formatElapsedTime(audioDurationTime));
        showOrHideAlbumLayout(audioInfo.getAlbumId(), audioInfo.getAlbumName());
        // Must run after audioDurationTime is set, because it uses the duration as the seek bar's
        // maximum.
        showCurProgress();
    }

    private void initToolbar() {
        backButton = (TextView) rootView.findViewById(R.id
                .common_main_toolbar_tv_left);
        toolbarTitleText = (TextView) rootView.findViewById(R.id
                .common_main_toolbar_tv_title);
        toolbarLoadingIcon = (ImageView) rootView.findViewById(R.id
                .common_main_toolbar_iv_right);
        if (toolbarLoadingIcon != null) {
            // Starts the pulse on the right toolbar icon. syncWithPlayer later hides the icon and
            // stops the pulse for audio whose payment type is not 0.
            startTipAnimation();
        }
        if (toolbarTitleText != null) {
            toolbarTitleText.setVisibility(View.VISIBLE);
            toolbarTitleText.setText("星光听书");
        }
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setText("");
            Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable
                    .story_audio_fragment_toolbar_down_back);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backButton.setCompoundDrawables(drawable, null, null, null);
            // Finishes the activity and also tells AudioPlayActivity to close the audio page. This
            // assumes the host activity is always an AudioPlayActivity.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                    ((AudioPlayActivity) mActivity).finishAudioPage();
                    StoryStatistics.report((AudioInfo) null, "");
                }
            });
        }
    }

    /**
     * 定时器配置
     */
    private void initTimer() {
        // Builds the sleep-timer helper. It also supplies the saved circle mode and watch-time
        // state to initPlaySettings, so initTimer must run first.
        timerManager = new AudioTimer(mActivity, this);
        progressBar.setOnSeekBarChangeListener(new SeekBarListener());
        // Any positive saved minute count shows the number label and the filled timer icon;
        // otherwise the plain icon shows.
        if (timerManager.getTimerMinutes() > 0) {
            timerText.setVisibility(View.VISIBLE);
            timerText.setText(timerManager.getTimerMinutes() + "");
            timerImg.setImageResource(R.drawable.story_audio_play_timer_content);
        } else {
            timerText.setVisibility(View.GONE);
            timerImg.setImageResource(R.drawable.story_audio_play_timer);
        }
        // The listener removes itself on its first call, so the timer is restored once, after the
        // seek bar has been laid out.
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                timerManager.restore(mActivity);
            }
        });
    }

    /**
     * 循环模式及语速配置
     */
    private void initPlaySettings() {
        // Reads the circle mode saved by the timer helper and pushes it to the icon.
        // isWatchTimeFinish is restored the same way, so a finished sleep timer persists across
        // pages.
        mAssignCircleMode = timerManager.getSavedCircleMode();
        playerCircleModeImg.setImageDrawable(getCircleModeDrawable(mAssignCircleMode));
        isWatchTimeFinish = timerManager.isWatchTimeFinished();
        float speed = PreferenceHelper.getInstance().getFloat("audio_speed", 1.0F);
        // The default speed 1.0 hides the number label; any other value shows it beside the filled
        // icon.
        if (speed == 1.0F) {
            speedText.setText("");
            speedText.setVisibility(View.GONE);
            speedImg.setImageResource(R.drawable.story_audio_play_item_iv_speed);
        } else {
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(speed + "");
            speedImg.setImageResource(R.drawable.story_audio_play_item_iv_speed_content);
        }
        // Example: speed 1.5 gives (int)(1000 / 1.5) = 666 ms per tick, and speed 0.75 gives 1333
        // ms.
        progressPollMillis = (int) (1000.0F / speed);
    }

    private void initRequestOptions() {
        // Cover requests use a default placeholder and error image and round the corners by 4 dp.
        coverOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transform(new RoundedCorners(DimenUtil.dp(4)))
                .error(R.drawable.common_audio_album_default);
        new RequestOptions().centerCrop();
        blurOptions = RequestOptions.bitmapTransform(new BlurTransformation(25
                , 10))
                .placeholder(R.drawable.common_audio_album_default)
                .error(R.drawable.common_audio_album_default);
    }

    /**
     * 加载并展示评论区
     */
    private void setupEmbedFragment() {
        // Guests get only the guess-you-like page. It is created once, and later calls return at
        // once without rebuilding the pager.
        if (!UserManager.Session.getInstance().isLogin()) {
            if (guessLikeFragment == null) {
                getChildFragmentManager().beginTransaction();
                guessLikeFragment = new AudioPlayGuessLikeFragment();

                fragmentList.clear();
                fragmentList.add(guessLikeFragment);

                sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(sectionsPagerAdapter);
                viewPager.setCurrentItem(0);
            }
            return;
        }
        Bundle args = new Bundle();
        args.putLong("albumId", audioInfo.getAlbumId());
        args.putString("albumName", audioInfo.getAlbumName());
        args.putInt("audioId", audioInfo.getAudioID());
        args.putString("audioName", audioInfo.getName());
        args.putString("audioSubName", audioInfo.getSubName());
        args.putString("audioCover", audioInfo.getImg());
        // Logged-in users get the embedded comment list. The first call creates it with the audio
        // arguments and makes it the only pager page; later calls keep the fragment and just pass
        // it the new audio ids.
        CommentEmbedListFragment embedFragment = commentEmbedFragment;
        if (embedFragment == null) {
            getChildFragmentManager().beginTransaction();
            commentEmbedFragment = (CommentEmbedListFragment) CommentRouter.LoginNavigator.createEmbedList(args);
            // Lets the comment list report scrolls back to this fragment as an
            // AnswerEntranceListener; onDestroy clears the link.
            commentEmbedFragment.setScrollListener(this);

            fragmentList.clear();
            fragmentList.add(commentEmbedFragment);

            sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(sectionsPagerAdapter);
            viewPager.setCurrentItem(0);
        } else {
            embedFragment.updateAudio(audioInfo.getAlbumId(), audioInfo.getAlbumName(), audioInfo.getAudioID(), audioInfo.getSubName());
        }
    }

    /**
     * 加载并展示评论框
     */
    private void setupCommentBoard() {
        // Guests never get a comment board, so commentFragment stays null and every use of it is
        // null-checked.
        if (!UserManager.Session.getInstance().isLogin()) {
            return;
        }
        CommentCommentFragment fragment = commentFragment;
        if (fragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The age flag sent to the comment fragment is true exactly when the stored
            // age-segment preference equals the empty default.
            boolean greaterThan7 = "".equals(PreferenceHelper.getInstance().getString("baby_age_segment_tag", ""));
            Bundle args = new Bundle();
            args.putLong("albumId", audioInfo.getAlbumId());
            args.putString("albumName", audioInfo.getAlbumName());
            args.putInt("audioId", audioInfo.getAudioID());
            args.putString("audioName", audioInfo.getName());
            args.putString("targetAnchor", "audioPlayBottom");
            args.putBoolean("isAboveAge7", greaterThan7);
            commentFragment = (CommentCommentFragment) CommentRouter.LoginNavigator.createCommentFragment(args);
            transaction.add(R.id.story_audio_play_fl_comment_board, commentFragment);
            // Allowing state loss lets this run from presenter callbacks that may arrive after the
            // activity has saved its state, without an exception.
            transaction.commitAllowingStateLoss();
        } else {
            // An existing board is reused and only retargeted to the new audio.
            fragment.updateAudio(audioInfo.getAlbumId(), audioInfo.getAlbumName(), audioInfo.getAudioID(), audioInfo.getName());
        }
    }

    public void setPlaying(boolean playing) {
        // Shares the isShowing flag with setPlayingAt; isAdShowing reports it.
        isShowing = playing;
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // Without the app bar there is nothing to listen to; this also covers a layout that omits
        // it.
        if (appBarLayout == null) {
            return;
        }
        // On each scroll of the app bar, this decides whether the answer entrance follows the bar
        // and whether the toolbar shadow and comment board show.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // The behavior's host is cleared once the bar is fully collapsed (offset magnitude
                // equals height) and reset to this fragment otherwise. A height of 0 is never
                // treated as collapsed.
                appBarHeight = layout.getHeight();
                // 完全折叠时不再处理答题入口
                if (appBarHeight != 0 && Math.abs(verticalOffset) == appBarHeight) {
                    ((FixAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) layout.getLayoutParams())
                            .getBehavior()).setHost(null);
                } else {
                    ((FixAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) layout.getLayoutParams())
                            .getBehavior()).setHost(AudioPlayFragment.this);
                }
                if (toolbarTitleText == null) {
                    return;
                }
                try {
                    // The board shows once the bar has scrolled at least the swdp_300px dimension
                    // upward. Scrolling back above that hides it and, unless autoCloseComment was
                    // turned off, closes the comment input first.
                    if (verticalOffset <= -getResources().getDimensionPixelSize(R.dimen.swdp_300px)) {
                        toolbarShadowView.setVisibility(View.VISIBLE);
                        commentBoardLayout.setVisibility(View.VISIBLE);
                    } else {
                        toolbarShadowView.setVisibility(View.GONE);
                        if (commentFragment != null && autoCloseComment) {
                            commentFragment.closeCommentInput();
                        }
                        commentBoardLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Restarts the tick only when the presenter reports PLAYING. The tick was not cancelled on
        // pause, but startProgressTimer cancels any old schedule first, so they never double up.
        if (((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState() != null
                && ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            startProgressTimer();
        }
        showHomeKeyListener();
        // Re-enables position updates and marks the page as foreground. mIsNowPlayOrPause is what
        // allows the network-failure toast.
        isTimerRunning = true;
        mIsNowPlayOrPause = true;
        TipManager.Holder.getInstance().show(mActivity, rootView);
        AppHuaWeiChannelTipsManager.Holder.getInstance().show(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        // The home-key holder exists only after the first onResume, so a pause before that skips
        // it.
        if (homeKeyListener != null) {
            homeKeyListener.stop();
        }
        mIsNowPlayOrPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        NetworkTipDialog.dismiss();
        cancelLikeAnim();
        stopProgressTimer();
        stopLoadingAnim();
        stopTipAnimation();
        executorService.shutdown();
        timerManager.release();
        if (commentEmbedFragment != null) {
            commentEmbedFragment.setScrollListener((AnswerEntranceListener) null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // The 500 ms delay runs on the io scheduler and the toast is shown back on the main
        // thread.
        Observable.just(1).delay(500L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.ioToMain())
                .subscribe(integer -> {
                    if (event.isLogin()) {
                        ToastUtils.show(getContext(), "");
                    } else {
                        ToastUtils.show(getContext(), "");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentPostEvent event) {
        // Only a successful comment post can trigger the one-time download guide.
        if (event.isSuccess()) {
            showGuide();
        }
    }

    @Override
    public void loadData() {
        // 检测网络状态
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showRes(mActivity, R.string.common_no_net);
            if (commentEmbedFragment != null) {
                commentEmbedFragment.showErrorView();
            }
            return;
        }
    }

    @Override
    public AudioDetailBean getCurrentAudio() {
        // The presenter reads the current bean here, so it reflects whatever the last event or
        // sync stored.
        return audioDetailBean;
    }

    @Override
    public void showAudioDetail(AudioDetail data) {
        // The field is overwritten even with null, which makes later like and share taps return
        // early.
        this.audioDetail = data;
        if (data == null) {
            return;
        }
        if (data.getImg().endsWith(".gif")) {
            Glide.with(mActivity).asGif()
                    .load(data.getImg())
                    .apply(coverOptions)
                    .into(itemCoverImg);
        } else {
            Glide.with(mActivity)
                    .load(data.getImg())
                    .apply(coverOptions)
                    .into(itemCoverImg);
        }
        // The title comes from the detail response, replacing the name shown from the arguments.
        // The comment pages are then set up or retargeted for the same audio.
        toolbarTitleText.setText(data.getName());
        refreshAudioLikeIcon();
        setupEmbedFragment();
        setupCommentBoard();
    }

    @Override
    public void showCardIcon(String url) {
        // The entrance image shows only when a URL is given and the network is up. The app-bar
        // behavior host is set or cleared to match, so the entrance moves only while visible.
        boolean noNetwork = !NetworkUtils.isNetworkAvailable(getContext());
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (!TextUtils.isEmpty(url) && !noNetwork) {
            Glide.with(getContext()).load(url).into(answerEntranceImg);
            answerEntranceImg.setVisibility(View.VISIBLE);
            if (behavior instanceof FixAppBarLayoutBehavior) {
                ((FixAppBarLayoutBehavior) behavior).setHost(this);
            }
        } else {
            answerEntranceImg.setVisibility(View.GONE);
            if (behavior instanceof FixAppBarLayoutBehavior) {
                ((FixAppBarLayoutBehavior) behavior).setHost(null);
            }
        }
    }

    @Override
    public void showAlbumInfo(AlbumInfo data) {
        // A null album or one with id 0 collapses the album row; otherwise the row is filled and
        // the album is saved as a record.
        if (data == null) {
            hideAlbumLayout();
            return;
        }
        TextUtils.isEmpty(data.getName());
        if (data.getId() == 0L) {
            hideAlbumLayout();
            return;
        }
        showAlbumLayout();
        albumInfo = data;
        albumNameText.setText(data.getName());
        refreshAlbumLikeButton();
        saveAlbumRecord();
    }

    private void hideAlbumLayout() {
        // Shrinks both the collapsing toolbar and the app bar by the swdp_64px dimension. The
        // visibility guard keeps the shrink paired with the grow in showAlbumLayout, so heights
        // cannot drift after repeated calls.
        if (albumLayout.getVisibility() == View.VISIBLE) {
            int dimension = getResources().getDimensionPixelOffset(R.dimen.swdp_64px);
            LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            toolbarParams.height -= dimension;
            collapsingToolbarLayout.setLayoutParams(toolbarParams);
            CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            appBarParams.height -= dimension;
            appBarLayout.setLayoutParams(appBarParams);
            albumLayout.setVisibility(View.GONE);
        }
    }

    private void showAlbumLayout() {
        // Mirror of hideAlbumLayout. It grows only from GONE, so calling it twice adds the row
        // height once.
        if (albumLayout.getVisibility() == View.GONE) {
            int dimension = getResources().getDimensionPixelOffset(R.dimen.swdp_64px);
            LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            toolbarParams.height += dimension;
            collapsingToolbarLayout.setLayoutParams(toolbarParams);
            CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            appBarParams.height += dimension;
            appBarLayout.setLayoutParams(appBarParams);
            albumLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存记录
     */
    private void saveAlbumRecord() {
        // Called after album info arrives and after each playback-state event, so albumInfo may
        // still be null on the first state change.
        AlbumDbHelper.save(albumInfo);
    }

    @Override
    public void showAudioResult(boolean result) {
        // The like tap already flipped isLiked before the request. On success this only reports
        // the change; on failure it flips it back, and the icon is redrawn either way.
        AudioDetail audioDetail = this.audioDetail;
        if (audioDetail == null) {
            return;
        }
        try {
            if (result) {
                if (audioDetail.isLiked()) {
                    ToastUtils.show(mActivity, "已添加到我的订阅");
                }
                EventBus.getDefault().post(new AlbumLikeChangedEvent());
            } else {
                audioDetail.setLiked(!audioDetail.isLiked());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            refreshAudioLikeIcon();
        }
    }

    private void refreshAudioLikeIcon() {
        // When audioDetail is still null the exception is caught and the icon is left as it was.
        try {
            if (audioDetail.isLiked()) {
                likeImg.setImageResource(R.drawable.story_audio_play_liked);
            } else {
                likeImg.setImageResource(R.drawable.story_audio_play_like);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAlbumResult(boolean result) {
        // Same optimistic pattern as the audio like. A failed request reverts the toggle, a
        // successful one posts the new album state, and the button is redrawn in finally.
        try {
            if (result) {
                if (albumInfo.isLiked()) {
                    ToastUtils.show(mActivity, "已添加到我的订阅");
                }
                EventBus.getDefault().post(new AlbumLikeChangedEvent(albumInfo.getId(), albumInfo.isLiked()));
            } else {
                albumInfo.setLiked(!albumInfo.isLiked());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            refreshAlbumLikeButton();
        }
    }

    private void refreshAlbumLikeButton() {
        try {
            // A subscribed album gets the subscribed background and the third-level text color;
            // otherwise the subscribe background and the positive color.
            if (albumInfo.isLiked()) {
                albumLikeText.setBackgroundResource(R.drawable.listen_album_subscribed);
                albumLikeText.setTextColor(ContextCompat.getColor(getContext(), R.color.story_font_third));
                albumLikeText.setText("");
            } else {
                albumLikeText.setBackgroundResource(R.drawable.listen_album_subscribe);
                albumLikeText.setTextColor(ContextCompat.getColor(getContext(), R.color.story_font_primary_positive));
                albumLikeText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放到结尾时返回下一首的时长，否则返回当前音频剩余时长（毫秒）
     */
    public int getSeekTargetMs() {
        Log.i(TAG, "isWatchTimeFinish: " + isWatchTimeFinish);
        // Reports where the countdown should restart. When the timer has finished or the position
        // is within the last second, and the seek bar is also at the end, it returns the next
        // queued audio's length. Otherwise it returns the time left in the current audio. Example:
        // duration 180 s and position 60000 ms give 180000 - 60000 = 120000 ms. For a next audio
        // with play length "95" the result is 95000.
        boolean atEnd = (isWatchTimeFinish || isNearPlayEnd()) && isSeekBarAtEnd();
        if (atEnd) {
            AudioDetailBean audioDetailBean = this.audioDetailBean;
            // Without a current bean there is no queue position to look up, so this returns 0 ms.
            if (audioDetailBean == null) {
                return 0;
            }
            AudioDetailBean nextAudio = getNextAudio(audioDetailBean.getAudioId());
            if (nextAudio != null) {
                int timeLen = Integer.valueOf(nextAudio.getAudioPlayLen()).intValue() * 1000;
                Log.i(TAG, "audioLen111: " + timeLen);
                return timeLen;
            }
        }
        // When the position is past the duration, for example after an extrapolated tick, this
        // value can be negative.
        int timeLen = (int) (audioDurationTime * 1000 - mCurrentPosition);
        Log.i(TAG, "audioLen222: " + timeLen);
        return timeLen;
    }

    private boolean isNearPlayEnd() {
        Log.i(TAG, "mCurrentPosition: " + mCurrentPosition + " time " + (audioDurationTime - 1) * 1000);
        // Example: duration 180 s gives a threshold of 179000 ms, so a position of 179500 counts
        // as near the end.
        return mCurrentPosition >= (audioDurationTime - 1) * 1000;
    }

    /**
     * 同步播放状态
     */
    private void syncWithPlayer() {
        // Takes the state value and the full state object from MediaManager directly, not from the
        // presenter. PLAYING starts the tick and BUFFERING starts the spinner; both show the pause
        // icon.
        int state = MediaManager.getInstance().getPlaybackStateValue();
        PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            startProgressTimer();
            playerControlImg.setImageResource(R.drawable.story_audio_play_pause_selector);
        } else if (state == PlaybackStateCompat.STATE_BUFFERING) {
            startRotateAnim();
            playerControlImg.setImageResource(R.drawable.story_audio_play_pause_selector);
        }
        // The player's current audio wins over the arguments. When MediaManager has one, audioInfo
        // is rebuilt from it so the page matches what actually plays.
        audioDetailBean = MediaManager.getInstance().getCurrentAudio();
        if (audioDetailBean != null) {
            audioInfo = BeanConverter.convert(audioDetailBean);
        }
        if (audioInfo != null) {
            setAudioInfo();
            // Detail and album requests are skipped only when payment type is above 1 and audition
            // type is 2; every other combination requests both.
            boolean shouldRequestDetail = !(audioInfo.getPaymentType() > 1 && audioInfo.getAuditionType() == 2);
            if (shouldRequestDetail) {
                ((AudioPlayConstranct.Presenter) mPresenter).requestAudioDetail(audioInfo.getId(), audioInfo.getAlbumId());
                ((AudioPlayConstranct.Presenter) mPresenter).requestAlbumInfo(audioInfo.getAlbumId(), audioInfo.getAlbumName());
            }
            boolean albumRecorded = PlayRecordManager.Holder.getInstance().isAlbumRecorded("" + audioInfo.getAlbumId());
            boolean audioRecorded = PlayRecordManager.Holder.getInstance().isAudioRecorded("" + audioInfo.getAlbumId(), "" + audioInfo.getId());
            int playerState = MediaManager.getInstance().getPlaybackStateValue();
            // The ad manager is told the current state and whether neither the album nor this
            // audio has a play record yet.
            if (!albumRecorded && !audioRecorded) {
                videoAdManager.updateAdState(playerState, true);
            } else {
                videoAdManager.updateAdState(playerState, false);
            }
            // The pulsing toolbar icon shows only for audio with payment type 0.
            if (audioInfo.getPaymentType() != 0) {
                toolbarLoadingIcon.setVisibility(View.GONE);
                stopTipAnimation();
            } else {
                toolbarLoadingIcon.setVisibility(View.VISIBLE);
                startTipAnimation();
            }
            refreshDownloadState();
        }

        // In the error state the stored position is left alone; otherwise the labels and seek bar
        // jump to the player's position in seconds.
        if (state != PlaybackStateCompat.STATE_ERROR && playbackState != null) {
            mCurrentPosition = playbackState.getPosition();
            itemPlayingTimeText.setText(DateUtils.formatElapsedTime(mCurrentPosition / 1000L));
            progressBar.setProgress((int) (mCurrentPosition / 1000L));
        }
        // Must run after the position update above: cmp then overrides the labels with the last
        // saved record and re-bases the countdown from it.
        cmp();
        updatePresenterPlayMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        // Handles playback-state changes. The state is read from MediaManager, not from the event,
        // and the current bean is refreshed first. Any exception, such as a null state object, is
        // caught so one bad event cannot stop later ones.
        int state = MediaManager.getInstance().getPlaybackStateValue();
        PlaybackStateCompat playbackState = MediaManager.getInstance().getPlaybackState();
        audioDetailBean = MediaManager.getInstance().getCurrentAudio();
        try {
            // Any new state clears a pending error resume; only STATE_ERROR below sets it again.
            resumePending = false;
            switch (state) {
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_STOPPED:
                case PlaybackStateCompat.STATE_PAUSED:
                    if (state != PlaybackStateCompat.STATE_ERROR) {
                        mCurrentPosition = playbackState.getPosition();
                        itemPlayingTimeText.setText(DateUtils.formatElapsedTime(mCurrentPosition / 1000L));
                        progressBar.setProgress((int) (mCurrentPosition / 1000L));
                    }
                    Log.i(TAG, "onPlaybackStateChanged: " + isNearPlayEnd());
                    stopProgressTimer();
                    pauseLoadingAnim();
                    setPlayingVisual(false);
                    break;
                // Entering PLAYING clears the timer-finished flag, the jump-next request and the
                // saved return position. Message 2 then lets a recent seek re-base the countdown.
                case PlaybackStateCompat.STATE_PLAYING:
                    isIdleMode = false;
                    isWatchTimeFinish = false;
                    timerManager.setNeedJumpNext(false);
                    mLastPosition = 0;
                    startProgressTimer();
                    pauseLoadingAnim();
                    setPlayingVisual(true);
                    mHandler.sendEmptyMessage(2);
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    isIdleMode = false;
                    stopProgressTimer();
                    startRotateAnim();
                    setPlayingVisual(true);
                    break;
                // With network up, the generic toast shows. With no network, the failure toast
                // shows only from the second such error onward and only while the page is resumed,
                // because the first one just sets isNetFailCallback.
                case PlaybackStateCompat.STATE_ERROR:
                    resumePending = true;
                    if (NetworkUtils.isNetworkAvailable(mActivity)) {
                        ToastUtils.show(mActivity, "");
                    } else {
                        if (isNetFailCallback && mIsNowPlayOrPause) {
                            ToastUtils.show(mActivity, R.string.audio_play_net_fail);
                        }
                        isNetFailCallback = true;
                    }
                    stopProgressTimer();
                    pauseLoadingAnim();
                    setPlayingVisual(false);
                    break;
                default:
                    break;
            }
            // Runs after every handled state; when album info has not arrived yet, albumInfo is
            // still null here.
            saveAlbumRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent event) {
        // On a new audio this refreshes the bean, download icon, cache flag, the mobile-data
        // dialog and all visible fields. It then resets the countdown to the full new length (last
        // position 0) before any network check.
        audioDetailBean = MediaManager.getInstance().getCurrentAudio();
        try {
            applyAudioDetailBean(audioDetailBean);
            refreshDownloadState();
            updateCacheFlag();
            showMobileNetworkDialogWithPlay();
            bindDetailBean(audioDetailBean);
            setCountdownIfNeeded(0L);
            // 检测网络状态
            if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                if (commentEmbedFragment != null) {
                    commentEmbedFragment.showErrorView();
                }
                return;
            }
            syncWithPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayListEvent event) {
        // A null queue leaves both lists untouched. Otherwise both are rebuilt from the same queue
        // so index i means the same audio in each.
        final List<AudioDetailBean> audioPlayList = MediaManager.getInstance().getQueue();
        if (audioPlayList == null) {
            return;
        }
        allAudioId.clear();
        for (int i = 0; i < audioPlayList.size(); i++) {
            allAudioId.put(i, audioPlayList.get(i).getAudioId());
        }
        playList.clear();
        playList.addAll(audioPlayList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CacheProgressEvent progressEvent) {
        // Progress belongs to the current audio only if the key built from its name and id matches
        // the event's key. Example: 50 percent of a 180 s audio sets the secondary progress to 90
        // s. Reaching 100 marks it cached.
        if (AudioCacheKeys.buildKey(audioDetailBean.getAudioName(), "" + audioDetailBean.getAudioId()).equals(progressEvent.key)) {
            if (progressBar != null) {
                progressBar.setSecondaryProgress(progressEvent.percent * audioDurationTime / 100);
            }
            if (progressEvent.percent >= 100) {
                isCache = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerEndEvent timerEndEvent) {
        Log.i(TAG, "count timer end, isLocal: " + timerEndEvent.isLocal);
        // Marks the listen time as used up so the next play restart seeks back. It shows the play
        // icon and stops the position tick.
        isWatchTimeFinish = true;
        timerManager.onTimerEnd();
        if (playerControlImg != null) {
            playerControlImg.setImageResource(R.drawable.story_audio_play_selector);
        }
        stopProgressTimer();
    }

    private void updateCacheFlag() {
        // Counts as cached when the bean's net-usage value is 2 or a cache entry exists for its
        // id. A full CacheProgressEvent can also set the flag later.
        isCache = audioDetailBean.getNetUsage() == 2 || AudioCache.getCacheBean(audioDetailBean.getAudioId()) != null;
        Log.i(TAG, "checkIsCache = " + isCache);
    }

    /**
     * 获取下一首播放内容
     */
    public AudioDetailBean getNextAudio(int audioId) {
        // Returns the entry after the one with this id, wrapping from the last to the first, or
        // null if the id is not in the queue. Example: with ids [11, 22, 33], 22 gives the entry
        // for 33 and 33 gives the one for 11. The SparseIntArray keys were inserted as 0..n-1, so
        // valueAt(i) matches playList.get(i).
        for (int i = 0; i < allAudioId.size(); i++) {
            if (allAudioId.valueAt(i) == audioId) {
                if (i != allAudioId.size() - 1) {
                    return playList.get(i + 1);
                }
                return playList.get(0);
            }
        }
        return null;
    }

    private void updatePresenterPlayMode() {
        // Mode 0 (list loop) is sent to the presenter as rewind and any other mode as fastForward.
        // Every path that changes mAssignCircleMode calls this so the player and the icon agree.
        if (mAssignCircleMode == 0) {
            ((AudioPlayConstranct.Presenter) mPresenter).rewind();
        } else {
            ((AudioPlayConstranct.Presenter) mPresenter).fastForward();
        }
    }

    public void setCircleMode(int mode) {
        // Lets the host activity set the mode from outside; the icon and presenter follow, but
        // unlike the button handler nothing is saved to the timer helper.
        mAssignCircleMode = mode;
        playerCircleModeImg.setImageDrawable(getCircleModeDrawable(mAssignCircleMode));
        updatePresenterPlayMode();
    }

    private void setCountdownIfNeeded(long lastPosition) {
        // Acts only while a countdown is running. Example: duration 180 s and last position 43500
        // ms set 180000 - 43500 = 136500 ms remaining.
        if (timerManager.isCountingDown()) {
            Log.i(TAG, " totalTime = " + audioDurationTime * 1000 + "  lastPosition = " + lastPosition);
            int timeRemaining = (int) (audioDurationTime * 1000 - lastPosition);
            timerManager.setCountdown(timeRemaining, true);
        }
    }

    private void cmp() {
        // Reads the last saved play position and adds one second. Example: a record at 42500 ms
        // gives 43500 ms, so the label and seek bar show 43 s and the countdown is re-based from
        // 43500.
        int lastPosition = (int) (AudioLastRecordHelper.getInstance().getPosition() + 1000L);
        setCountdownIfNeeded((long) lastPosition);
        int seconds = lastPosition / 1000;
        itemPlayingTimeText.setText(DateUtils.formatElapsedTime(seconds));
        progressBar.setProgress(seconds);
        isWatchTimeFinish = false;
        mLastPosition = lastPosition;
    }

    @Override
    public void onChangeTimeRequested() {
        ((AudioPlayConstranct.Presenter) mPresenter).sendCommand("change_time", null, null);
    }

    private void refreshDownloadState() {
        // Looks up downloads by the bean's audio id when a bean exists and by audioInfo's id
        // otherwise, so the icon tracks the audio that is actually loaded.
        if (audioInfo == null) {
            return;
        }
        String audioID = "" + audioInfo.getId();
        String mAudioId = audioDetailBean != null ? "" + audioDetailBean.getAudioId() : audioID;
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(mAudioId);
        if (downloadInfo != null) {
            DownloadState state = downloadInfo.getState();
            // Only FINISHED counts as downloaded. Any other state, or no download record at all,
            // shows the plain download icon.
            isDownloaded = state == DownloadState.FINISHED;
            if (DownloadState.FINISHED == state) {
                downloadImg.setImageResource(R.drawable.story_audio_play_downloaded);
            } else {
                downloadImg.setImageResource(R.drawable.story_audio_play_download);
            }
        } else {
            downloadImg.setImageResource(R.drawable.story_audio_play_download);
            isDownloaded = false;
        }
        Log.i(TAG, " checkIsDownload = " + isDownloaded);
    }

    /**
     * 上一首、下一首、播放切换的时候重新显示
     */
    private void applyAudioDetailBean(AudioDetailBean detailBean) {
        // Parses the bean's audio-content string as a JSON AudioInfo, so audioInfo is replaced
        // wholesale on every audio change. The download record is attached before the state sync,
        // and with false the finished toast cannot show here.
        if (detailBean != null) {
            audioInfo = JsonUtils.fromJson(detailBean.getAudioContentUrl(), AudioInfo.class);
            String audioId = String.valueOf(detailBean.getAudioId());
            DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioId);
            audioInfo.setDownloadInfo(downloadInfo);
            updateDownloadStatus(false);
        }
    }

    /**
     * 播放结束切换音频的逻辑
     */
    public void onPlayFinished() {
        Log.i(TAG, " Play isNeedJumpNext = " + timerManager.isNeedJumpNext());
        // Leaves the current audio only when the timer asked to jump to the next one and the seek
        // bar is at the end. List loop plays the next audio and single loop resumes the current
        // one. Otherwise playback restarts, and if the listen time had run out with a saved
        // position, it seeks back there once and clears the position.
        if (timerManager.isNeedJumpNext() && isSeekBarAtEnd()) {
            timerManager.setNeedJumpNext(false);
            if (mAssignCircleMode == 0) {
                Log.i(TAG, " Play playNext ");
                ((AudioPlayConstranct.Presenter) mPresenter).playNext();
            } else {
                Log.i(TAG, " Play playMedia ");
                ((AudioPlayConstranct.Presenter) mPresenter).resumeCurrent();
            }
        } else {
            Log.i(TAG, " Play playMedia isWatchTimeFinish = " + isWatchTimeFinish + " position = " + mLastPosition);
            ((AudioPlayConstranct.Presenter) mPresenter).play();
            if (isWatchTimeFinish && mLastPosition != 0) {
                ((AudioPlayConstranct.Presenter) mPresenter).seekTo(mLastPosition);
                mLastPosition = 0;
            }
        }
    }

    private boolean isSeekBarAtEnd() {
        Log.i(TAG, "getSeekBarProgress: " + progressBar.getProgress() + " playlen = " + (audioDurationTime - 1));
        // Compares whole seconds. Example: with a 180 s audio, a progress of 179 or more counts as
        // the end.
        return progressBar.getProgress() >= audioDurationTime - 1;
    }

    @Override
    public boolean isAdShowing() {
        return isShowing;
    }

    public void setPlayingAt(boolean visibility, int playingIndex) {
        // Shares isShowing with setPlaying and starts or pauses the timer's countdown at the given
        // index to match.
        isShowing = visibility;
        if (visibility) {
            timerManager.startCountdown(playingIndex);
        } else {
            timerManager.pauseCountdown(playingIndex);
        }
    }

    private void startProgressTimer() {
        // Cancelling first keeps a single schedule alive even if this is called repeatedly, for
        // example on every PLAYING event and after a speed change. The first tick fires after 300
        // ms, then every progressPollMillis.
        stopProgressTimer();
        if (!executorService.isShutdown()) {
            scheduledFuture = executorService
                    .scheduleAtFixedRate(() -> onProgressTick(), 300L, progressPollMillis, TimeUnit.MILLISECONDS);
        }
    }

    private void onProgressTick() {
        // Runs on the scheduler thread, so the view update is handed to the main-thread Handler.
        handler.post(updateProgressTuser);
        isTimerRunning = true;
    }

    private void stopProgressTimer() {
        isTimerRunning = false;
        if (scheduledFuture != null) {
            // Passing false lets a tick that is already running finish; isTimerRunning is cleared
            // first so the update it posts does nothing.
            scheduledFuture.cancel(false);
        }
    }

    private void updateCurrentPosition() {
        // Starts from the reported position. While playing, it adds the time elapsed since the
        // player's last position update, scaled by speed. Example: position 30000 ms updated 400
        // ms ago at speed 1.5 gives 30000 + 600 = 30600 ms.
        PlaybackStateCompat playbackState = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState();
        if (playbackState == null || !isTimerRunning) {
            return;
        }
        mCurrentPosition = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            long timeDelta = SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime();
            mCurrentPosition = (long) (mCurrentPosition + (int) timeDelta * playbackState.getPlaybackSpeed());
            Log.d(TAG, "mCurrentPosition: " + mCurrentPosition);
            if (itemPlayingTimeText != null) {
                // Once the extrapolated position reaches the duration, the label and seek bar are
                // pinned at the duration instead of running past it.
                if ((int) (mCurrentPosition / 1000L) >= audioDurationTime) {
                    itemPlayingTimeText
                            .setText(DateUtils.formatElapsedTime(audioDurationTime));
                    progressBar.setProgress(audioDurationTime);
                } else {
                    itemPlayingTimeText
                            .setText(DateUtils.formatElapsedTime((int) (mCurrentPosition / 1000L)));
                    progressBar.setProgress((int) (mCurrentPosition / 1000L));
                }
            }
        }
    }

    private void setPlayingVisual(boolean isPlayMode) {
        // True shows the pause icon and false the play icon; BUFFERING counts as playing here.
        if (isPlayMode) {
            playerControlImg.setImageResource(R.drawable.story_audio_play_pause_selector);
        } else {
            playerControlImg.setImageResource(R.drawable.story_audio_play_selector);
        }
    }

    @Override
    public void onPopupVisibilityChangedLegacy(int step, boolean visibility) {
        // Any pending delayed show is cancelled first, so only the latest visibility change takes
        // effect. Step 0 brings the entrance back after showDelay; any other step slides it out by
        // answerEntranceShowOffset if it is shown.
        if (entranceShowDisposable != null && !entranceShowDisposable.isDisposed()) {
            entranceShowDisposable.dispose();
        }
        if (step == 0) {
            showAnswerEntranceDelayed();
        } else if (isShow) {
            isShow = false;
            ClickAnimUtil.playAnim(answerEntranceImg, 500, false, answerEntranceShowOffset);
        }
    }

    private void showAnswerEntranceDelayed() {
        // Waits showDelay ms on the io scheduler and completes on the main thread. The Disposable
        // is kept so a new visibility change can cancel the show before it happens.
        Observable.just(1).delay(showDelay, TimeUnit.MILLISECONDS).compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        entranceShowDisposable = d;
                    }

                    @Override
                    public void onComplete() {
                        // The isShow flag keeps repeated completions from replaying the slide-in
                        // animation.
                        if (!isShow) {
                            isShow = true;
                            ClickAnimUtil.playAnim(answerEntranceImg, 750, false, 0.0F);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void bindDetailBean(AudioDetailBean audioDetailBean) {
        // Fills the page from a queue bean rather than an AudioInfo. The play length string is
        // parsed as whole seconds, so a non-numeric value throws, and the handler that called this
        // catches it.
        applyAudioDetailBean(audioDetailBean);
        if (audioDetailBean.getAudioImage().endsWith(".gif")) {
            Glide.with(mActivity).asGif()
                    .load(audioDetailBean.getAudioImage())
                    .apply(coverOptions)
                    .into(itemCoverImg);
        } else {
            Glide.with(mActivity)
                    .load(audioDetailBean.getAudioImage())
                    .apply(coverOptions).into(itemCoverImg);
        }
        audioDurationTime = Integer.parseInt(audioDetailBean.getAudioPlayLen());
        int time = Integer.parseInt(audioDetailBean.getAudioPlayLen());
        itemPlayingTimeText.setText("00:00");
        itemPlayingDurationText.setText(DateUtils.formatElapsedTime(time));
        toolbarTitleText.setText(audioDetailBean.getAudioName());
        showOrHideAlbumLayout(audioDetailBean.getAudioAlbumId(), audioDetailBean.getAudioAlbumName());
        showCurProgress();
    }

    private void showOrHideAlbumLayout(long albumId, String albumName) {
        // The album row shows only when both a non-zero id and a non-empty name are present.
        if (albumId != 0L && !TextUtils.isEmpty(albumName)) {
            showAlbumLayout();
            albumNameText.setText(albumName);
        } else {
            hideAlbumLayout();
        }
    }

    private void showCurProgress() {
        AudioLastRecordHelper recordHelper = AudioLastRecordHelper.getInstance();
        // Resumes the bar at the saved position only if the saved record belongs to the current
        // bean; otherwise it starts at 0. The maximum is the duration in seconds.
        int progress = recordHelper.isCurrentRecord(audioDetailBean) ? (int) recordHelper.getPosition() / 1000 : 0;
        progressBar.setMax(audioDurationTime);
        progressBar.setProgress(progress);
        boolean cached = isCachedOrDownloaded();
        // Offline, dragging is allowed only for cached or downloaded audio. Online, the enabled
        // state is left as it was.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            progressBar.setEnabled(cached);
        }
        // A cached or downloaded audio shows a full secondary bar; otherwise the buffered bar
        // restarts at 0 and CacheProgressEvent fills it.
        if (!isCache && !cached) {
            progressBar.setSecondaryProgress(0);
        } else {
            progressBar.setSecondaryProgress(audioDurationTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        if (audioInfo == null) {
            return;
        }
        // Only audio downloads whose id matches the current audio update the page. Passing true
        // here is the only way the download-finished toast can show.
        if (event.downloadInfo != null && event.downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO
                && event.downloadInfo.getAudioId().equals(String.valueOf(audioInfo.getId()))) {
            audioInfo.setDownloadInfo(event.downloadInfo);
            updateDownloadStatus(true);
        }
    }

    private void updateDownloadStatus(boolean showFinishedToast) {
        if (downloadImg == null) {
            return;
        }
        // Syncs audioInfo's download state from the downloader first; the switch then reads the
        // synced numeric state.
        AudioListDownloader.syncState(audioInfo, false);
        switch (audioInfo.getAudioDownloadState()) {
            case 0:
            case 4:
                readyDownload = false;
                stopDownloadAnim();
                break;
            case 1:
            case 2:
                // States 1 and 2 start the looping animation once and set readyDownload. Later
                // events in the same states do not restart it.
                if (!readyDownload) {
                    startDownloadAnim();
                    readyDownload = true;
                }
                break;
            case 3:
                readyDownload = false;
                stopDownloadAnim();
                break;
            case 5:
                // The finished toast needs both a DownloadEvent call and an animation started
                // earlier in this session, so an audio that was already downloaded when the page
                // opened shows no toast.
                if (showFinishedToast && readyDownload) {
                    ToastUtils.show(AppContext.getContext(), "");
                }
                readyDownload = false;
                stopDownloadAnim();
                downloadImg.setImageResource(R.drawable.story_audio_play_downloaded);
                break;
            default:
                break;
        }
    }

    private Drawable getCircleModeDrawable(int mode) {
        // Modes other than 0 and 1 fall back to the list-loop icon.
        switch (mode) {
            case 0:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_circle_mode_list);
            case 1:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_circle_mode_single);
            default:
                return ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_circle_mode_list);
        }
    }

    private void showMobileNetworkDialog() {
        if (audioDetailBean == null) {
            return;
        }
        // Called at startup. Leaving the dialog finishes the activity; pause and confirm do
        // nothing here.
        NetworkTipDialog.show(mActivity, audioDetailBean.getAudioId(), true, "",
                "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                new NetworkTipDialog.NetworkTipCallback() {
                    @Override
                    public void onExit() {
                        mActivity.finish();
                    }

                    @Override
                    public void onPauseClicked() {
                    }

                    @Override
                    public void onConfirm(boolean notCache) {
                    }
                }, false);
    }

    private void showMobileNetworkDialogWithPlay() {
        if (audioDetailBean == null) {
            return;
        }
        // Called on each audio change. Pause forwards to the presenter, and confirming with
        // notCache true restarts playback through onPlayFinished.
        NetworkTipDialog.show(mActivity, audioDetailBean.getAudioId(),
                true, "", "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
                new NetworkTipDialog.NetworkTipCallback() {
                    @Override
                    public void onPauseClicked() {
                        ((AudioPlayConstranct.Presenter) mPresenter).pause();
                    }

                    @Override
                    public void onConfirm(boolean notCache) {
                        if (notCache) {
                            onPlayFinished();
                        }
                    }

                    @Override
                    public void onExit() {
                        mActivity.finish();
                    }
                }, false);
    }

    private void showHomeKeyListener() {
        // The holder is created once and restarted on every onResume; onPause stops it.
        if (homeKeyListener == null) {
            homeKeyListener = new AudioPlayerHomeKeyHolder(mActivity);
            homeKeyListener.setCallback(new AudioPlayerHomeKeyHolder.HomeKeyCallback() {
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
        homeKeyListener.start();
    }

    private boolean isCachedOrDownloaded() {
        if (audioInfo == null) {
            return false;
        }
        DownloadInfo downloadInfo = DownloadManager.getInstance()
                .getDownloadInfoByAudioId("" + audioInfo.getId());
        // True when a cache entry exists or the download record's state value equals 5.
        return AudioCache.getCacheBean((int) audioInfo.getId()) != null
                || downloadInfo != null && downloadInfo.getState().value() == 5;
    }

    private boolean isDownloadFinished() {
        if (audioInfo == null) {
            return false;
        }
        DownloadInfo downloadInfo = DownloadManager.getInstance()
                .getDownloadInfoByAudioId("" + audioInfo.getId());
        // Stricter than isCachedOrDownloaded: only a FINISHED download counts, and the cache is
        // ignored.
        return downloadInfo != null && downloadInfo.getState() == DownloadState.FINISHED;
    }

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: taps at 0 ms and 500 ms make the second one fast. A third at 1400 ms is not,
        // because the second tap moved the reference to 500.
        boolean isFast = time - lastClickTime < 800L;
        lastClickTime = time;
        return isFast;
    }

    @OnClick(2131427692)
    public void onClickShareIcon() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showRes(mActivity, R.string.common_no_net);
            return;
        }
        if (audioDetail == null) {
            return;
        }
        // The share payload is the audio id followed by a name parameter. The title gets the album
        // name only when audioInfo has one.
        String str = "" + audioDetail.getId() + "&name=" + audioDetail.getName();
        String title = audioDetail.getName();
        if (audioInfo != null && !TextUtils.isEmpty(audioInfo.getAlbumName())) {
            title = "我和孩子正在听故事《" + audioInfo.getAlbumName() + "" + audioDetail.getName() + "，超级好听！";
        }
        ShareHelper.share(mActivity, "", audioDetail.getImg(), title, audioDetail.getSubName(), str);
        StoryStatistics.report(audioInfo, "");
    }

    @OnClick(2131428551)
    public void onClickAudioLikeImg() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showRes(mActivity, R.string.common_no_net);
            return;
        }
        // Requests and icon update happen right away and are reverted by showAudioResult if the
        // request fails. The like animation plays only when adding.
        if (audioDetail == null || isFastClick()) {
            return;
        }
        String str;
        if (audioDetail.isLiked()) {
            ((AudioPlayConstranct.Presenter) mPresenter).collectAudio(audioInfo.getId(), audioInfo.getAlbumId(), "del");
            str = "";
        } else {
            startLikeAnim(likeImg);
            ((AudioPlayConstranct.Presenter) mPresenter).collectAudio(audioInfo.getId(), audioInfo.getAlbumId(), "add");
            str = "";
        }
        audioDetail.setLiked(!audioDetail.isLiked());
        refreshAudioLikeIcon();
        StoryStatistics.report(audioInfo, str);
    }

    @OnClick(2131428553)
    public void onClickAudioManuscriptsImg() {
        Bundle bundle = new Bundle();
        // Passes the detail as JSON, or an empty string before the detail has loaded.
        bundle.putString("audioDetail", (audioDetail != null ? JsonUtils.toJson(audioDetail) : ""));
        RouteNavigator.getInstance().navigate(32, bundle);
        StoryStatistics.report(audioInfo, "");
    }

    @OnClick(2131428576)
    public void onClickAudioDownloadImg() {
        if (isFastClick()) {
            return;
        }
        try {
            StoryStatistics.report(audioInfo, "");
            // Paid or limited audio (payment type above 0) cannot be downloaded. Each audition
            // type 1 and payment type 1 shows its own toast, then the handler returns.
            if (audioInfo.getPaymentType() > 0) {
                if (audioInfo.getAuditionType() == 1) {
                    ToastUtils.show(AppContext.getContext(), "试听音频不能下载，请先购买！");
                }
                if (audioInfo.getPaymentType() == 1) {
                    ToastUtils.show(AppContext.getContext(), "限时免费音频不能下载！");
                }
                return;
            }
            DataSupport.order("date desc").find(AudioCacheBean.class);
            AudioCacheBean audioCacheBean = AudioCache.getCacheBean(audioInfo.getAudioID());
            // A cache entry whose rate key is at least the configured limit is used instead of a
            // new download. The key must parse as an integer, or the exception is caught and
            // nothing happens.
            if (audioCacheBean != null
                    && Integer.parseInt(audioCacheBean.getAudioRateKey()) >= AudioRateConfig
                    .getLimitRate(getContext())) {
                if (AudioListDownloader.tryPlayCache(audioInfo, audioCacheBean)) {
                    ToastUtils.show(AppContext.getContext(), "");
                }
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                ToastUtils.showRes(mActivity, R.string.common_no_net);
                return;
            }
            // Skips the download when the animation shows one in progress, when it has already
            // finished, or when the attached record is waiting, started or finished.
            if (readyDownload) {
                return;
            }
            if (isDownloadFinished()) {
                return;
            }
            DownloadInfo downloadInfo = audioInfo.getDownloadInfo();
            if (downloadInfo != null) {
                DownloadState state = downloadInfo.getState();
                if (state == DownloadState.WAITING || state == DownloadState.STARTED || state == DownloadState.FINISHED) {
                    return;
                }
            }
            AudioListDownloader.startDownload(mActivity, audioInfo, new DownloadCallback() {
                @Override
                public void onAdded() {
                    ToastUtils.show(mActivity, "已添加到下载列表");
                    startDownloadAnim();
                }

                @Override
                public void onMobileNetwork() {
                    ToastUtils.show(mActivity, "正在使用流量网络下载");
                }
            }, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131428543)
    public void onClickAudioTimerImg() {
        PlaybackStateCompat playbackState = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState();
        // The timer cannot be set while buffering, because the remaining time depends on a settled
        // position.
        if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            ToastUtils.show(mActivity, "音频正在缓冲中，请稍后设置定时");
            return;
        }
        timerManager.showDialog(mActivity);
        StoryStatistics.report(audioInfo, "");
    }

    @OnClick(2131428555)
    public void onClickAudioMoreImg() {
        showMoreMenu();
        StoryStatistics.report(audioInfo, "");
    }

    @OnClick(2131428547)
    public void onClickPlayerCircleModeImg() {
        // Cycles between the two modes. The icon and presenter are updated, the mode is saved
        // through the timer helper, and the host activity is told.
        mAssignCircleMode = nextCircleMode(mAssignCircleMode);
        playerCircleModeImg.setImageDrawable(getCircleModeDrawable(mAssignCircleMode));
        updatePresenterPlayMode();
        String str = "";
        switch (mAssignCircleMode) {
            case 0:
                ToastUtils.show(mActivity, "已切换到列表循环");
                str = "";
                break;
            case 1:
                ToastUtils.show(mActivity, "已切换到单曲循环");
                str = "";
                break;
            default:
                break;
        }
        timerManager.setCircleMode(mAssignCircleMode);
        ((AudioPlayActivity) mActivity).setCircleModeFromPlayer(mAssignCircleMode, "");
        StoryStatistics.report(audioInfo, str);
    }

    private int nextCircleMode(int mode) {
        // Example: (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0, so the array only supplies the count.
        return (mode + 1) % circleMode.length;
    }

    @OnClick(2131428558)
    public void onClickPlayerPrevImg() {
        // Clears the seek flag, then skips to the previous audio in any idle, error or active
        // state; any other state does nothing.
        if (isSeekBar) {
            isSeekBar = false;
        }
        int state = 0;
        if (((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState() != null) {
            state = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState().getState();
        }
        if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED
                || state == PlaybackStateCompat.STATE_NONE || state == PlaybackStateCompat.STATE_ERROR) {
            ((AudioPlayConstranct.Presenter) mPresenter).skipToPrevious();
        } else if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
                || state == PlaybackStateCompat.STATE_CONNECTING) {
            ((AudioPlayConstranct.Presenter) mPresenter).skipToPrevious();
        }
        StoryStatistics.report((AudioInfo) null, "");
    }

    @OnClick(2131428557)
    public void onClickPlayerControlImg() {
        try {
            // Order of checks: fast taps are ignored; a pending error resume restarts the queue;
            // an unstarted player (NONE) with a bean replays the bean's queue. Idle states then
            // restart through onPlayFinished, active states pause and re-base the countdown, and
            // any other state also restarts.
            if (isFastClick()) {
                Log.i(TAG, "clickControlPlay isFastClick return");
                return;
            }
            if (isSeekBar) {
                ((AudioPlayConstranct.Presenter) mPresenter).skipToNext();
                isSeekBar = false;
            }
            int state;
            // Without a playback state the player is treated as NONE (0).
            if (((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState() == null) {
                state = 0;
            } else {
                state = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState().getState();
            }
            if (resumePending) {
                resumePending = false;
                ((AudioPlayConstranct.Presenter) mPresenter).playCurrentQueue();
                StoryStatistics.report(audioInfo, "");
                return;
            }
            if (audioDetailBean != null && state == PlaybackStateCompat.STATE_NONE) {
                playQueue(audioDetailBean.getAudioToken(), audioDetailBean
                        .getAudioBelongPlayQueueBeanString(), true);
                StoryStatistics.report(audioInfo, "");
                return;
            }
            if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED
                    || state == PlaybackStateCompat.STATE_NONE) {
                onPlayFinished();
                if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED) {
                    StoryStatistics.report(audioInfo, "");
                } else {
                    StoryStatistics.report(audioInfo, "");
                }
            } else if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
                    || state == PlaybackStateCompat.STATE_CONNECTING) {
                ((AudioPlayConstranct.Presenter) mPresenter).pause();
                if (timerManager.isCountingDown()) {
                    // Recomputes the countdown from the paused position or from the next audio's
                    // length, so a running timer does not keep counting during a pause.
                    timerManager.updateCountdown((long) getSeekTargetMs());
                }
                StoryStatistics.report(audioInfo, "");
            } else {
                onPlayFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131428556)
    public void onClickPlayerNextImg() {
        // Same state handling as the previous button, but skipping forward.
        if (isSeekBar) {
            isSeekBar = false;
        }
        int state = 0;
        if (((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState() != null) {
            state = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState().getState();
        }
        if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED
                || state == PlaybackStateCompat.STATE_NONE || state == PlaybackStateCompat.STATE_ERROR) {
            ((AudioPlayConstranct.Presenter) mPresenter).skipToNext();
        } else if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
                || state == PlaybackStateCompat.STATE_CONNECTING) {
            ((AudioPlayConstranct.Presenter) mPresenter).skipToNext();
        }
        StoryStatistics.report((AudioInfo) null, "");
    }

    @OnClick(2131428554)
    public void onClickPlayerMenuImg() {
        ((AudioPlayActivity) mActivity).showMenu();
        StoryStatistics.report(audioInfo, "");
    }

    @OnClick(2131428529)
    public void onClickAlbumItem() {
        try {
            // Opens the album page with its id, name, UI type and quality; before album info
            // arrives the tap does nothing.
            if (albumInfo == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("album_id", albumInfo.getId());
            bundle.putString("album_name", albumInfo.getName());
            bundle.putInt("ui_type", albumInfo.getUiType());
            bundle.putInt("quality_type", albumInfo.getQuality());
            RouteNavigator.getInstance().navigate(1, bundle);
            StoryStatistics.report(audioInfo, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131428539)
    public void onClickAlbumLikeImg() {
        try {
            // The same optimistic toggle as the audio like; showAlbumResult reverts it if the
            // request fails.
            if (isFastClick() || albumInfo == null) {
                return;
            }
            String str;
            if (albumInfo.isLiked()) {
                ((AudioPlayConstranct.Presenter) mPresenter).collectAlbum(albumInfo.getId(), "del");
                str = "";
            } else {
                ((AudioPlayConstranct.Presenter) mPresenter).collectAlbum(albumInfo.getId(), "add");
                str = "";
            }
            albumInfo.setLiked(!albumInfo.isLiked());
            refreshAlbumLikeButton();
            StoryStatistics.report(audioInfo, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(2131428542)
    public void onClickAudioSpeedImg() {
        showSpeedDialog();
        StoryStatistics.report(audioInfo, "");
    }

    @OnClick(2131428500)
    public void onClickAnswerEntrance() {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showRes(mActivity, R.string.common_no_net);
            return;
        }
        Bundle bundle = new Bundle();
        // The album id is narrowed to int for the answer page, and playback pauses while that page
        // opens.
        bundle.putInt("album_id", (int) audioInfo.getAlbumId());
        bundle.putString("from_page", "");
        AnswerLauncher.Navigator.start(bundle);
        ((AudioPlayConstranct.Presenter) mPresenter).pause();
        StoryStatistics.report(audioInfo, "");
    }

    private void showSpeedDialog() {
        // Any dialog already under the tag is removed before a new one is shown, so two speed
        // dialogs never stack.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("dialog_audio_speed_tag");
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        AudioSpeedDialog dialog = new AudioSpeedDialog();
        dialog.show(getActivity().getSupportFragmentManager(), "dialog_audio_speed_tag");
        dialog.setTargetFragment(this, 11);
        // Forces the show transaction to run now, so the dialog is attached before its listener is
        // set.
        getActivity().getSupportFragmentManager().executePendingTransactions();
        dialog.setOnConfirmListener(new AudioSpeedDialog.OnConfirmListener() {
            @Override
            public void onConfirm(float speed) {
                // Saves the speed, updates the label, and applies the speed to the player. The
                // tick is then restarted with the new period, for example 2.0 gives 500 ms.
                PreferenceHelper.getInstance().putFloat("audio_speed", speed);
                if (speed == 1.0F) {
                    speedText.setText("");
                    speedText.setVisibility(View.GONE);
                    speedImg.setImageResource(R.drawable.story_audio_play_item_iv_speed);
                } else {
                    speedText.setText(speed + "");
                    speedText.setVisibility(View.VISIBLE);
                    speedImg.setImageResource(R.drawable.story_audio_play_item_iv_speed_content);
                }
                MediaManager.getInstance().setPlaySpeed(speed);
                dismissSpeedDialog();
                progressPollMillis = (int) (1000.0F / speed);
                startProgressTimer();
                ToastUtils.show(getContext(), "语速已调整为" + speed + "");
                StoryStatistics.report(audioInfo, "" + speed + "");
            }

            @Override
            public void onCancel() {
                dismissSpeedDialog();
            }
        });
    }

    private void dismissSpeedDialog() {
        // Dismisses the dialog and also removes it from the fragment manager, so the next
        // showSpeedDialog finds nothing under the tag.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("dialog_audio_speed_tag");
        if (fragment != null) {
            ((AudioSpeedDialog) fragment).dismiss();
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void startDownloadAnim() {
        // Loads the downloading animation asset and sets a repeat count of -1 so it loops until
        // stopDownloadAnim.
        downloadImg.setAnimation("story_audio_player_downloading_anim.json");
        downloadImg.setRepeatCount(-1);
        downloadImg.c();
    }

    private void stopDownloadAnim() {
        // Called whenever updateDownloadStatus leaves the downloading states.
        downloadImg.f();
    }

    private void showMoreMenu() {
        // The popup is built once, with wrap-content size and a transparent background, then
        // reused. Its feedback item opens the feedback route and closes the popup.
        if (morePopup == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.story_audio_play_more_option_popup_view, null);
            morePopup = new PopupWindow(view, -2, -2);
            morePopup.setFocusable(true);
            morePopup.setTouchable(true);
            morePopup.setOutsideTouchable(true);
            morePopup.setBackgroundDrawable(new ColorDrawable(0));
            view.findViewById(R.id.story_audio_play_more_option_tv_feedback)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoryStatistics.report(audioInfo, "");
                            PageRouter.getInstance().build("/listen/setting/feedback").navigation();
                            morePopup.dismiss();
                        }
                    });
        }
        morePopup.showAsDropDown(moreImg, 0, DimenUtil.dp(-100), 48);
    }

    /**
     * 开始旋转动画
     */
    private void startRotateAnim() {
        // The animator is rebuilt after every pause or stop. It spins from rotateDegree - 360 to
        // rotateDegree over 5 s forever, so it picks up at the last saved angle.
        if (objectAnimator == null) {
            if (loadingImg != null) {
                loadingImg.setVisibility(View.VISIBLE);
                objectAnimator = ObjectAnimator.ofFloat(loadingImg, "Rotation", rotateDegree - 360.0F,
                        rotateDegree);
                objectAnimator.setDuration(5000L);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rotateDegree = (Float) animation.getAnimatedValue();
                    }
                });
            }
        }
        objectAnimator.start();
    }

    /**
     * 停止旋转动画
     */
    public void stopLoadingAnim() {
        // Hides the spinner, ends the animator and resets the angle to 0, so the next spin starts
        // upright.
        if (objectAnimator != null && loadingImg != null) {
            loadingImg.setVisibility(View.GONE);
            objectAnimator.end();
            objectAnimator = null;
            loadingImg.clearAnimation();
            rotateDegree = 0.0F;
        }
    }

    public void pauseLoadingAnim() {
        // Like stopLoadingAnim but keeps rotateDegree, so the next buffering spin continues from
        // the same angle.
        if (objectAnimator != null && loadingImg != null) {
            loadingImg.setVisibility(View.GONE);
            objectAnimator.pause();
            objectAnimator = null;
            loadingImg.clearAnimation();
        }
    }

    private void startTipAnimation() {
        // Any running pulse is cancelled and cleared first, so each call builds and attaches a
        // fresh animation.
        stopTipAnimation();
        if (tipAnimation == null) {
            tipAnimation = AnimationHelper.createPulse(5, 15, 3000, 3000);
            toolbarLoadingIcon.setAnimation(tipAnimation);
        }
        tipAnimation.start();
    }

    private void stopTipAnimation() {
        if (tipAnimation != null) {
            tipAnimation.cancel();
            tipAnimation = null;
        }
    }

    private void startLikeAnim(View view) {
        // The previous run is cancelled before the like animation replays on the given view.
        cancelLikeAnim();
        if (likeAnim != null && view != null) {
            view.startAnimation(likeAnim);
        }
    }

    private void cancelLikeAnim() {
        if (likeAnim != null) {
            likeAnim.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoadingEvent event) {
        if (loadingLayout != null) {
            if (event.show) {
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                // Hiding waits 300 ms and runs on the main thread, which keeps a short loading
                // flash from flickering; showing happens at once.
                Observable.just(1).delay(300L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                loadingLayout.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    protected void playQueue(String token, String queueType, boolean isRetakeQueue) {
        // The queue type and the retake flag travel in the bundle under the keys the player reads,
        // and the token picks the media.
        Bundle queueBundle = new Bundle();
        queueBundle.putString("bundle_key_queue_type", queueType);
        queueBundle.putBoolean("bundle_key_is_retake_queue", isRetakeQueue);
        MediaManager.getInstance().playFromMediaId(token, queueBundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentPostResultEvent event) {
        // Only a successful post with empty content takes this path. It collapses the app bar,
        // which shows the comment board, then opens the input 500 ms later. autoCloseComment stays
        // off until then so the offset listener does not close it during the collapse.
        if (event.isSuccess() && event.getContent().isEmpty()) {
            appBarLayout.setExpanded(false);
            autoCloseComment = false;
            Observable.just(1).delay(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        commentFragment.openCommentInput();
                        autoCloseComment = true;
                    });
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerEvent event) {
        // Zero remaining hides the label (INVISIBLE keeps its space) and restores the plain icon.
        // Style 1 formats milliseconds as seconds; style 2 shows the raw remaining value.
        if (event.remaining == 0) {
            timerText.setText("");
            timerText.setVisibility(View.INVISIBLE);
            timerImg.setImageResource(R.drawable.story_audio_play_timer);
            return;
        }
        timerText.setVisibility(View.VISIBLE);
        timerImg.setImageResource(R.drawable.story_audio_play_timer_content);
        if (event.style == 1) {
            timerText.setText(TimeUtils.formatSeconds(event.remaining / 1000));
        } else if (event.style == 2) {
            timerText.setText(event.remaining + "");
        }
    }

    public boolean dispatchCommentTouch(MotionEvent ev) {
        if (commentFragment != null) {
            // Lets the host activity ask whether a touch fell outside the comment input; without a
            // comment board the answer is false.
            return commentFragment.isTouchOutside(ev, commentBoardLayout);
        }
        return false;
    }

    private void showGuide() {
        // Shown at most once per fragment, only while notifications are enabled and the comment
        // board exists. It highlights the download area, cannot be dismissed by outside or back
        // presses, and starts 3500 ms after showing.
        if (!NotificationUtils.isEnabled()) {
            return;
        }
        if (commentBoardLayout != null && !mIsShowGuide) {
            mIsShowGuide = true;
            GuideBuilder builder = new GuideBuilder();
            final AudioGuide audioGuide = new AudioGuide();
            builder.setTarget(downloadLayout)
                    .setShape(0)
                    .setRadius(4)
                    .setPadding(0)
                    .setOutsideDismiss(false)
                    .setBackDismiss(false)
                    .setListener(new GuideBuilder.GuideListener() {
                        @Override
                        public void onStart() {
                            audioGuide.startAnim();
                        }

                        @Override
                        public void onFinish() {
                            NotificationUtils.markShown();
                            audioGuide.stopAnim();
                        }
                    });
            builder.addComponent(audioGuide);
            final Guide guide = builder.build();
            guide.setCancelable(false);
            guide.show(mActivity);
            Observable.just(1).delay(3500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> guide.start());
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdShowEvent event) {
        LogUtils.log("AdShowEvent:" + event.placeId);
        // The card's tag is used as an in-progress flag: the show animation runs only when no tag
        // is set and the place id matches this page's ad. The close handler reverses it only when
        // the tag is present, so the two animations stay paired.
        if (itemCoverCardView.getTag() == null && event.placeId == videoAdManager.getPlaceId()) {
            itemCoverCardView.setTag("alreadyScaled");
            itemCoverCardView.startAnimation(AnimationHelper.createScaleAnim(0, 1000, 0.5F, 0.0F, 1.0F, 0.75F, 1.0F, 0.75F));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdCloseEvent event) {
        LogUtils.log("AdCloseEvent:" + event.placeId);
        // Plays the reverse animation values and clears the tag so the next ad show can animate
        // again.
        if (itemCoverCardView.getTag() != null && event.placeId == videoAdManager.getPlaceId()) {
            itemCoverCardView.setTag(null);
            itemCoverCardView.startAnimation(AnimationHelper.createScaleAnim(0, 1000, 0.5F, 0.0F, 0.75F, 1.0F, 0.75F, 1.0F));
        }
    }

    @Override
    public float getAnswerOffset() {
        // Always reports a zero offset to the entrance listener.
        return 0.0F;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public void onIdleHook() {
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages come straight from fragmentList, so the list must be filled before the adapter is
         * set on the pager.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * A user drag only stores the target in milliseconds; the label follows only programmatic
         * progress changes. The seek is sent once on release, which stores mLastPosition and marks
         * the seek done through message 1.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.i(TAG, "onProgressChanged: fromUser-" + fromUser + ", progress-" + progress);
            if (progress >= 0) {
                if (fromUser) {
                    // Example: dragging to 75 stores 75000 ms as the seek target.
                    mNowClickTime = progress * 1000;
                } else {
                    itemPlayingTimeText.setText(DateUtils.formatElapsedTime(progress));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Log.i(TAG, "onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.i(TAG, "onStopTrackingTouch");
            ((AudioPlayConstranct.Presenter) mPresenter).seekTo(mNowClickTime);
            mHandler.sendEmptyMessage(1);
            mLastPosition = mNowClickTime;
            itemPlayingTimeText.setText(DateUtils.formatElapsedTime(mNowClickTime / 1000));
            StoryStatistics.report(audioInfo, "");
        }
    }

    // 1：seek 完成；2：缓冲完成后按 seek 位置重新设置定时
    static class FragmentHandler extends Handler {
        /**
         * The weak reference lets a queued message find no fragment after it is gone;
         * handleMessage then returns without acting.
         */
        WeakReference<AudioPlayFragment> fragmentWeakReference;

        private FragmentHandler(AudioPlayFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AudioPlayFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            // Message 1 marks a seek done. Message 2, sent on PLAYING, re-bases the countdown from
            // the seek target once and clears the mark, so later PLAYING events leave the
            // countdown alone.
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "handleMessage: audio seek finish");
                    fragment.seekOk = true;
                    break;
                case 2:
                    if (fragment.seekOk) {
                        Log.i(TAG, "handleMessage: audio buffer finish change time");
                        Log.i(TAG, " seek keepWatchTime");
                        fragment.setCountdownIfNeeded((long) fragment.mNowClickTime);
                        fragment.seekOk = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
