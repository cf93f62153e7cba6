/*
 * Drives the audio player screen: it takes the track from the fragment arguments, or else from
 * MediaManager's current audio, and loads detail and album data through the presenter. It then
 * renders the cover, titles, progress, like and download state, and category-specific text.
 * Playback, metadata, playlist, buffering, download, timer and loading changes arrive as EventBus
 * events on the main thread. These events update the play button, the spinner and a
 * once-per-second progress ticker, which is scheduled on a single daemon thread and posted back to
 * the main thread. Control taps go to the presenter, and AudioTimer runs the sleep countdown,
 * which is re-armed after a seek once playback resumes. EventBus registration in initView is
 * paired with the unregister in onDestroy.
 */
package com.ralbetec.jalnoren.story.audio;

import a.a.l;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheManager;
import com.ralbetec.jalnoren.android.audio.event.BufferingEvent;
import com.ralbetec.jalnoren.android.audio.event.MetadataChangedEvent;
import com.ralbetec.jalnoren.android.audio.event.PlayStateChangedEvent;
import com.ralbetec.jalnoren.android.audio.event.PlaylistChangedEvent;
import com.ralbetec.jalnoren.android.audio.event.TimerEndEvent;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.listen.audio.listener.HomeKeyListener;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.Router;
import com.ralbetec.jalnoren.core.service.audio.AudioDownloadHelper;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.core.service.audio.callback.AudioDownloadCallback;
import com.ralbetec.jalnoren.core.service.record.PlayRecordManager;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.story.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.jalnoren.story.anim.AnimationFactory;
import com.ralbetec.jalnoren.story.audio.mvp.AudioPlayConstranct;
import com.ralbetec.jalnoren.story.audio.mvp.AudioPlayPresenter;
import com.ralbetec.jalnoren.story.audio.timer.AudioTimer;
import com.ralbetec.jalnoren.story.audio.timer.AudioTimerCallback;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioDetail;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.dbhelper.AlbumDbHelper;
import com.ralbetec.jalnoren.story.dialog.AnswerDialog;
import com.ralbetec.jalnoren.story.event.AudioLikeChangedEvent;
import com.ralbetec.jalnoren.story.event.LoadingEvent;
import com.ralbetec.jalnoren.story.util.ShareUtil;
import com.ralbetec.android.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the timer's callback, so the presenter and AudioTimer call
 * back into getCurrentAudio, showAudioDetail, showAlbumInfo, setPraised, setCollected,
 * onChangeTime and isTimerActive.
 */
public class AudioPlayFragment extends BaseFragment implements
    AudioPlayConstranct.AudioPlayView, AudioTimerCallback {

  private static final String TAG = "AudioPlayFragment";

  AppBarLayout appBarLayout;
  View toolbarShadow;

  // content
  NestedScrollView scrollContainer;
  ImageView itemImage;
  TextView itemName;
  TextView itemSubName;
  ImageView likeIcon;
  ImageView downloadIcon;
  ImageView timerIcon;
  ImageView moreIcon;
  SeekBar progressBar;
  TextView playingTime;
  TextView playingDuration;
  ImageView circleModeIcon;
  ImageView prevIcon;
  ImageView playIcon;
  ImageView loadingIcon;
  ImageView nextIcon;
  ImageView menuIcon;

  // media content
  View mediaContent;
  View storyContainer;
  TextView storyLabel;
  TextView storySummary;
  View sinologyContainer;
  View sinologyLabel;
  TextView sinologyContent;
  TextView checkListLabel;
  TextView checkList;
  TextView translationLabel;
  TextView translation;
  View songContainer;
  TextView songLabel;
  TextView songLyric;

  // album info
  View albumView;
  ImageView albumImage;
  TextView albumName;
  TextView albumTips;
  ImageView albumLikeIcon;

  AudioPlayGuessLikeFragment guessLikeFragment;

  private LinearLayout loadingLayout;

  TextView toolbarTitle;
  TextView toolbarLeft;
  ImageView toolbarRightIcon;

  private Animation toolbarIconAnimation;
  private ObjectAnimator loadingAnimator;
  /**
   * Last angle the loading spinner reached; a new animator starts from here so a paused spin
   * resumes without a visual jump.
   */
  private float rotation = 0;
  private PopupWindow morePopup;
  private AnimationDrawable downloadAnimation;

  private AlbumInfo albumInfo;
  private AudioInfo audioInfo;
  private AudioDetail audioDetail;

  /**
   * Maps queue index to audio id; rebuilt together with playList from the same queue, so index i
   * names the same track in both.
   */
  private SparseIntArray indexToAudioId = new SparseIntArray();
  private List<AudioDetailBean> playList = new ArrayList<>();

  private RequestOptions requestOptions;
  private HomeKeyListener homeKeyListener;

  /**
   * Static, so the 300 ms double-tap window is shared by every instance and by both buttons that
   * call isFastClick.
   */
  private static long lastClickTime;

  /**
   * Set only by an ERROR playback state and reset by every other state event; the play button
   * consumes it to call retry instead of play.
   */
  private boolean needReplay;
  private boolean jumpNextFlag;
  private boolean downloadingFlag;
  /**
   * Set by handler message 1 after a user seek and cleared by message 2, which restarts the sleep
   * timer from seekPosition.
   */
  private boolean seekFinished;
  private boolean timerActive;
  /**
   * Set when the sleep timer ends; while true, the next play tap seeks back to resumePosition.
   */
  private boolean watchTimeFinished;
  /**
   * True when the current track is fully buffered or cached; it then makes the seekbar's secondary
   * progress fill the whole bar.
   */
  private boolean cached;
  private boolean downloaded;
  private boolean keepWatchTime;
  // resume time after pause
  private int resumePosition;
  private AudioTimer audioTimer;
  private AudioDetailBean currentDetail;
  /**
   * Only its length is used: nextCircleMode cycles an index modulo this count.
   */
  private int[] circleModes = new int[]{PlaybackStateCompat.REPEAT_MODE_NONE,
      PlaybackStateCompat.REPEAT_MODE_ONE};
  private int circleMode = PlaybackStateCompat.REPEAT_MODE_NONE;
  /**
   * Target of the last user drag, in milliseconds (seekbar progress is in seconds).
   */
  private int seekPosition;
  /**
   * Track length in seconds; it is also the seekbar maximum, so seekbar progress and this value
   * share a unit.
   */
  private int totalSeconds;
  /**
   * Last known playback position in milliseconds, extrapolated by the ticker while playing.
   */
  private long playPosition;
  private ScheduledFuture<?> progressFuture;
  /**
   * Gate read by updateProgressTick; stopProgressTimer clears it so ticks already posted to the
   * main thread do nothing.
   */
  private boolean progressTicking;
  private boolean skipPending = false;
  private boolean firstPlaybackFlag = true;
  /**
   * Stays false until the first offline error, so that first error shows no toast; later offline
   * errors toast only while resumed.
   */
  private boolean errorShownFlag = false;
  private boolean resumedFlag = false;

  /**
   * One daemon thread that only schedules ticks; all view work is posted to uiHandler, because
   * views must be touched on the main thread.
   */
  private final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1,
      new BasicThreadFactory.Builder().daemon(true).build());
  /**
   * The no-argument Handler binds to the looper of the thread that constructs the fragment, which
   * is where ticks are posted.
   */
  private final Handler uiHandler = new Handler();
  /**
   * One shared instance, so each tick posts the same runnable rather than allocating a new one.
   */
  private final Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
      updateProgressTick();
    }
  };

  /**
   * Carries the seek-finished / now-playing messages that decide when the sleep timer is re-armed
   * after a drag.
   */
  private FragmentHandler fragmentHandler = new FragmentHandler(this);

  /**
   * Delegates to createPresenter; the result is cast to AudioPlayConstranct.Presenter everywhere,
   * so an override of createPresenter must return that type.
   */
  @Override
  protected IPresenter initPresenter() {
    return createPresenter();
  }

  protected AudioPlayConstranct.Presenter createPresenter() {
    return new AudioPlayPresenter(mActivity);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.story_audio_play_fragment;
  }

  @Override
  protected boolean isLazyLoad() {
    return false;
  }

  /**
   * Order matters: views are found before the arguments are read, because updateAudioInfoViews
   * writes to them. initTimer runs before initCircleMode because the latter reads audioTimer, and
   * restorePlaybackState sits in finally so it runs even when there are no arguments or parsing
   * throws.
   */
  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {

    EventBus.getDefault().register(this);

    findToolbarViews();
    findContentViews();
    initRequestOptions();
    initTimer();
    initCircleMode();

    try {
      // The bundle needs AudioInfo's class loader to unmarshal the parcelable; without it
      // getParcelable can fail to find the class.
      getArguments().setClassLoader(AudioInfo.class.getClassLoader());
      audioInfo = getArguments().getParcelable("audio_info");
      if (audioInfo == null) {
        // Returning here still runs the finally block, where restorePlaybackState rebuilds
        // audioInfo from the player's current audio.
        return;
      }
      // Optional JSON form of the playing detail bean; when absent, currentDetail is later taken
      // from MediaManager in restorePlaybackState.
      String detailBeanStr = getArguments().getString("audio_detail_bean");
      if (!TextUtils.isEmpty(detailBeanStr)) {
        currentDetail = JsonUtils.fromJson(detailBeanStr, AudioDetailBean.class);
      }
      updateAudioInfoViews();
      refreshDownloadIcon();
      showNetworkWarningDialog();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      restorePlaybackState();
    }
    StoryAnalytics.getInstance().track(audioInfo, "进入音频播放页");

  }

  /**
   * Seekbar progress is in whole seconds; drags are converted to milliseconds for the presenter.
   */
  private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      Log.i(TAG, "onProgressChanged: fromUser-" + fromUser + ", progress-" + progress);
      if (progress >= 0) {
        // A user drag only records the target; nothing is sent to the player until the finger
        // lifts, while player-driven changes just refresh the time label. Example: progress 75
        // from the user gives seekPosition 75000.
        if (fromUser) {
          seekPosition = progress * 1000;
        } else {
          playingTime.setText(DateUtils.formatElapsedTime(progress));
        }
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      Log.i(TAG, "onStartTrackingTouch");
    }

    /**
     * Seeks, then sends message 1 so the next PLAYING state (message 2) restarts the sleep timer
     * from seekPosition; resumePosition is kept so a post-timer play can return to this spot.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      Log.i(TAG, "onStopTrackingTouch");
      ((AudioPlayConstranct.Presenter) mPresenter).seekTo(seekPosition);
      fragmentHandler.sendEmptyMessage(1);
      resumePosition = seekPosition;
      playingTime.setText(DateUtils.formatElapsedTime(seekPosition / 1000));
      StoryAnalytics.getInstance().track(audioInfo, "拖动滑轨");
    }
  }

  /**
   * The album block starts hidden and becomes visible only when showAlbumInfo receives an album
   * with a nonzero id.
   */
  private void findContentViews() {
    appBarLayout = (AppBarLayout) rootView.findViewById(R.id.story_audio_play_apl_layout);
    toolbarShadow = rootView.findViewById(R.id.story_audio_play_toolbar_shadow);

    scrollContainer = (NestedScrollView) rootView.findViewById(R.id.story_audio_play_sv_container);
    itemImage = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_img);
    itemName = (TextView) rootView.findViewById(R.id.story_audio_play_item_tv_name);
    itemSubName = (TextView) rootView.findViewById(R.id.story_audio_play_item_tv_subname);
    likeIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_like);
    downloadIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_download);
    timerIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_timer);
    moreIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_more);
    progressBar = (SeekBar) rootView.findViewById(R.id.story_audio_play_item_sb_progressbar);
    playingTime = (TextView) rootView.findViewById(R.id.story_audio_play_item_tv_playing_time);
    playingDuration = (TextView) rootView
        .findViewById(R.id.story_audio_play_item_tv_playing_duration);
    circleModeIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_circle_mode);
    prevIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_prev);
    playIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_play);
    loadingIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_loading);
    nextIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_next);
    menuIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_iv_menu);

    mediaContent = rootView.findViewById(R.id.story_audio_play_media_content);
    storyContainer = rootView
        .findViewById(R.id.story_audio_play_item_media_content_cl_story_container);
    storyLabel = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_story_label);
    storySummary = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_story_summary);
    sinologyContainer = rootView.findViewById(R.id.story_audio_play_item_media_content_cl_sinology_container);
    sinologyLabel = rootView
        .findViewById(R.id.story_audio_play_item_media_content_tv_sinology_label_content);
    sinologyContent = (TextView) rootView
        .findViewById(R.id.story_audio_play_item_media_content_tv_sinology_content);
    checkListLabel = (TextView) rootView
        .findViewById(R.id.story_audio_play_item_media_content_tv_sinology_label_check_list);
    checkList = (TextView) rootView
        .findViewById(R.id.story_audio_play_item_media_content_tv_sinology_check_list);
    translationLabel = (TextView) rootView
        .findViewById(R.id.story_audio_play_item_media_content_tv_sinology_label_translation);
    translation = (TextView) rootView
        .findViewById(R.id.story_audio_play_item_media_content_tv_sinology_translation);
    songContainer = rootView
        .findViewById(R.id.story_audio_play_item_media_content_cl_song_container);
    songLabel = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_song_label);
    songLyric = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_song_lrc);

    albumView = rootView.findViewById(R.id.story_audio_play_album);
    albumView.setVisibility(View.GONE);
    albumImage = (ImageView) rootView.findViewById(R.id.story_audio_play_item_album_iv_img);
    albumName = (TextView) rootView.findViewById(R.id.story_audio_play_item_album_tv_name);
    albumTips = (TextView) rootView.findViewById(R.id.story_audio_play_item_album_tv_tips);
    albumLikeIcon = (ImageView) rootView.findViewById(R.id.story_audio_play_item_album_iv_like);

    loadingLayout = rootView.findViewById(R.id.story_audio_play_ll_loading);

  }

  /**
   * Null-checked because it can be called before initView has found the scroll view.
   */
  public void scrollToTop() {
    if (scrollContainer != null) {
      scrollContainer.smoothScrollTo(0, 0);
    }
  }

  /**
   * A ".gif" suffix selects Glide's GIF decoding; other URLs load as still images. The time label
   * resets to zero and the duration and seekbar max come from audioInfo's seconds.
   */
  private void updateAudioInfoViews() {
    toolbarTitle.setText(audioInfo.getAlbumName());

    if (audioInfo.getImg().endsWith(".gif")) {
      Glide.with(mActivity).asGif().load(audioInfo.getImg()).apply(requestOptions).into(itemImage);
    } else {
      Glide.with(mActivity).load(audioInfo.getImg()).apply(requestOptions).into(itemImage);
    }

    itemName.setText(audioInfo.getName());
    itemSubName.setText(audioInfo.getSubName());

    totalSeconds = audioInfo.getTime();
    playingTime.setText("00:00");
    playingDuration.setText(DateUtils.formatElapsedTime(totalSeconds));
    updateProgressBar();
  }


  /**
   * Each toolbar view is null-checked, since findViewById returns null when the included toolbar
   * lacks that id.
   */
  private void findToolbarViews() {
    toolbarLeft = rootView.findViewById(R.id.common_main_toolbar_tv_left);
    toolbarTitle = rootView.findViewById(R.id.common_main_toolbar_tv_title);
    toolbarRightIcon = rootView.findViewById(R.id.common_main_toolbar_iv_right);

    if (toolbarRightIcon != null) {
      toolbarIconAnimation = AnimationFactory.createAnimation(5, 5, 3000);
      toolbarRightIcon.setAnimation(toolbarIconAnimation);
      startToolbarAnimation();
    }

    if (toolbarTitle != null) {
      toolbarTitle.setVisibility(View.VISIBLE);
      toolbarTitle.setText("晴天乐园");
    }

    if (toolbarLeft != null) {
      toolbarLeft.setVisibility(View.VISIBLE);
      toolbarLeft.setText("");
      // setCompoundDrawables draws nothing without bounds, so the back icon is given its minimum
      // width and height first.
      Drawable myDrawable = ContextCompat
          .getDrawable(mActivity, R.drawable.story_audio_fragment_toolbar_back);
      int myLeft = 0;
      int myTop = 0;
      int myRight = myDrawable.getMinimumWidth();
      int myButtom = myDrawable.getMinimumHeight();
      myDrawable.setBounds(myLeft, myTop, myRight, myButtom);
      toolbarLeft.setCompoundDrawables(myDrawable, null, null, null);
      toolbarLeft.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mActivity.finish();
          ((AudioPlayActivity) mActivity).onBackClicked();
        }
      });
    }
  }

  /**
   * The seek listener is attached here rather than in findContentViews, so seeks are wired only
   * once the timer exists.
   */
  private void initTimer() {
    audioTimer = new AudioTimer(mActivity, this);
    progressBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
  }

  /**
   * Restores the persisted repeat mode and the timer's finished and jump-next flags, so a reopened
   * page continues the previous session's timer state.
   */
  private void initCircleMode() {
    circleMode = audioTimer.getCircleMode();
    circleModeIcon.setImageDrawable(getCircleModeIcon(circleMode));
    watchTimeFinished = audioTimer.isWatchTimeFinished();
    jumpNextFlag = audioTimer.isNeedJumpNext();
  }

  /**
   * Shared by every Glide load on the page: 4dp rounded corners, with the same default artwork
   * used as placeholder and on error.
   */
  private void initRequestOptions() {
    requestOptions = new RequestOptions()
        .placeholder(R.drawable.common_audio_album_default)
        .transform(new RoundedCorners(DimenUtil.dpToPx(4)))
        .error(R.drawable.common_audio_album_default);
  }

  /**
   * The first call adds the child fragment; later calls ask the existing one to reload.
   * commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the state
   * has been saved.
   */
  private void loadGuessLikeFragment() {
    if (guessLikeFragment == null) {
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      guessLikeFragment = new AudioPlayGuessLikeFragment();
      transaction.add(R.id.story_audio_play_fl_guess, guessLikeFragment);
      transaction.commitAllowingStateLoss();
    } else {
      guessLikeFragment.loadData();
    }
  }

  public void setTimerActive(boolean timerActive) {
    this.timerActive = timerActive;
  }

  /**
   * The toolbar shadow appears once the app bar is scrolled up by at least 8dp. verticalOffset is
   * negative when collapsing, so at 2x density an offset of -20px (past -16px) shows the shadow.
   */
  @Override
  protected void bindEventListener() {
    super.bindEventListener();
    if (appBarLayout != null && this.toolbarShadow != null) {
      appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
          if (toolbarTitle == null) {
            return;
          }
          try {
            toolbarTitle.getText().toString();
            if (verticalOffset <= -DimenUtil.dpToPx(8)) {
              toolbarShadow.setVisibility(View.VISIBLE);
            } else {
              toolbarShadow.setVisibility(View.GONE);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * The ticker restarts only when the session is already playing. The home-key listener is
   * registered on each resume and unregistered in onPause.
   */
  @Override
  public void onResume() {
    super.onResume();
    Log.i(TAG, "onResume: ");
    if (((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState() != null
        && ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState().getState()
        == PlaybackStateCompat.STATE_PLAYING) {
      startProgressTimer();
    }
    registerHomeListener();
    progressTicking = true;
    resumedFlag = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.i(TAG, "onPause: ");
    if (homeKeyListener != null) {
      homeKeyListener.unregister();
    }
    resumedFlag = false;
  }

  /**
   * The progress future is cancelled before the executor shuts down. After shutdown,
   * startProgressTimer skips scheduling through its isShutdown check.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.i(TAG, "onDestroy: ");
    AnswerDialog.dismiss();
    stopProgressTimer();
    releaseLoadingAnimation();
    stopToolbarAnimation();
    executor.shutdown();
    EventBus.getDefault().unregister(this);
  }

  /**
   * With no audioInfo, nothing is requested here; restorePlaybackState issues the same two loads
   * once it rebuilds audioInfo.
   */
  @Override
  public void loadData() {
    if (audioInfo != null) {
      ((AudioPlayConstranct.Presenter) mPresenter).loadAudioDetail(audioInfo.getId());
      ((AudioPlayConstranct.Presenter) mPresenter)
          .loadAlbumInfo(audioInfo.getAlbumId(), audioInfo.getAlbumName());
    }
  }

  @Override
  public AudioDetailBean getCurrentAudio() {
    return currentDetail;
  }

  /**
   * A null detail hides the text section and leaves the header as is; otherwise the header is
   * overwritten with the detail's image and names, which may differ from the argument data.
   */
  @Override
  public void showAudioDetail(AudioDetail audioDetail) {
    this.audioDetail = audioDetail;
    if (audioDetail == null) {
      mediaContent.setVisibility(View.GONE);
      return;
    }
    if (audioDetail.getImg().endsWith(".gif")) {
      Glide.with(mActivity).asGif().load(audioDetail.getImg()).apply(requestOptions)
          .into(itemImage);
    } else {
      Glide.with(mActivity).load(audioDetail.getImg()).apply(requestOptions).into(itemImage);
    }
    itemName.setText(audioDetail.getName());
    itemSubName.setText(audioDetail.getSubName());
    updateLikeIcon();
    refreshDownloadIcon();
    updateMediaContent(audioDetail);
    loadGuessLikeFragment();
  }

  /**
   * A null album hides the block. An empty name falls back to the default toolbar title, and id 0
   * is treated as no album. The albumInfo field is assigned only for a nonzero id, so album clicks
   * and likes keep pointing at the last real album.
   */
  @Override
  public void showAlbumInfo(AlbumInfo albumInfo) {
    if (albumInfo == null) {
      albumView.setVisibility(View.GONE);
      return;
    }
    String albumNameStr = albumInfo.getName();
    albumNameStr = TextUtils.isEmpty(albumNameStr) ? "晴天乐园" : albumNameStr;
    toolbarTitle.setText(albumNameStr);

    if (albumInfo.getId() == 0) {
      albumView.setVisibility(View.GONE);
      return;
    }
    albumView.setVisibility(View.VISIBLE);
    this.albumInfo = albumInfo;
    if (albumInfo.getImg().endsWith(".gif")) {
      Glide.with(mActivity).asGif().load(albumInfo.getImg()).apply(requestOptions).into(albumImage);
    } else {
      Glide.with(mActivity).load(albumInfo.getImg()).apply(requestOptions).into(albumImage);
    }
    albumName.setText(albumInfo.getName());
    albumTips.setText(albumInfo.getTips());
    refreshAlbumLikeIcon();
    saveAlbumRecord();
  }

  private void saveAlbumRecord() {
    AlbumDbHelper.saveAlbum(this.albumInfo);
  }

  /**
   * Category ids 10, 8 and 2 pick the story, sinology and song layouts; any other id leaves the
   * section hidden. The section is hidden first and shown at the end only if some text was
   * non-empty, so a track without text never keeps the previous track's section visible.
   */
  private void updateMediaContent(AudioDetail audioDetail) {
    Logger.d(TAG, "updateMediaContent audioDetail.cateId: " + audioDetail.getCateId());
    boolean show = false;
    mediaContent.setVisibility(View.GONE);
    if (audioDetail.getCateId() == 10) {
      storyContainer.setVisibility(View.VISIBLE);
      sinologyContainer.setVisibility(View.GONE);
      songContainer.setVisibility(View.GONE);
      storyLabel.setText("[ 故事简介 ]");
      storySummary.setText(audioDetail.getSummary());
      show = !TextUtils.isEmpty(audioDetail.getSummary());
    } else if (audioDetail.getCateId() == 8) {
      // 国学
      storyContainer.setVisibility(View.GONE);
      // Every sinology sub-view is hidden first, so only the parts this detail actually has become
      // visible.
      sinologyContainer.setVisibility(View.VISIBLE);
      songContainer.setVisibility(View.GONE);
      sinologyLabel.setVisibility(View.GONE);
      sinologyContent.setVisibility(View.GONE);
      checkListLabel.setVisibility(View.GONE);
      checkList.setVisibility(View.GONE);
      translationLabel.setVisibility(View.GONE);
      translation.setVisibility(View.GONE);

      // 拼音对照
      boolean hasPinYin = audioDetail.getCheckList() != null
          && audioDetail.getCheckList().size() > 0;
      if (hasPinYin) {
        checkListLabel.setVisibility(View.VISIBLE);
        checkList.setVisibility(View.VISIBLE);
        checkListLabel.setText("[ 拼音对照 ]");
        // Entries are joined one per line, then every square bracket is removed, so text such as
        // "[a]" displays as "a".
        String list = StringUtils.join(audioDetail.getCheckList(), "\n");
        checkList.setText(list.replaceAll("\\[|\\]", ""));
        show = true;
      }
      // 参考译文
      boolean hasTranslate = !TextUtils.isEmpty(audioDetail.getTranslation());
      if (hasTranslate) {
        translationLabel.setVisibility(View.VISIBLE);
        translation.setVisibility(View.VISIBLE);
        translationLabel.setText("[ 参考译文 ]");
        translation.setText(audioDetail.getTranslation());
        show = true;
      }
      boolean hasSong = !TextUtils.isEmpty(audioDetail.getLyric());
      // Lyrics replace the sinology layout only when there is neither pinyin nor a translation to
      // show.
      if (!hasPinYin && !hasTranslate && hasSong) {
        storyContainer.setVisibility(View.GONE);
        sinologyContainer.setVisibility(View.GONE);
        songContainer.setVisibility(View.VISIBLE);
        songLabel.setText("[ 歌词 ]");
        songLyric.setText(audioDetail.getLyric());
        show = true;
      }
    } else if (audioDetail.getCateId() == 2) {
      storyContainer.setVisibility(View.GONE);
      sinologyContainer.setVisibility(View.GONE);
      songContainer.setVisibility(View.VISIBLE);
      songLabel.setText("[ 歌词 ]");
      songLyric.setText(audioDetail.getLyric());
      show = !TextUtils.isEmpty(audioDetail.getLyric());
    }
    if (show) {
      mediaContent.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Called after a like request; true flips the local flag, which matches the add/del that was
   * sent based on the old flag. The toast appears only when the track becomes liked, and finally
   * refreshes the icon even on false or an exception.
   */
  @Override
  public void setPraised(boolean praise) {
    if (audioDetail == null) {
      return;
    }
    try {
      if (praise) {
        audioDetail.setLiked(!audioDetail.isLiked());
        if (audioDetail.isLiked()) {
          ToastUtil.show(mActivity, "已添加到我的收藏");
        }
        EventBus.getDefault().post(new AudioLikeChangedEvent());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      updateLikeIcon();
    }
  }

  /**
   * A null audioDetail ends in the catch and leaves the icon unchanged.
   */
  private void updateLikeIcon() {
    try {
      if (audioDetail.isLiked()) {
        likeIcon.setImageResource(R.drawable.story_audio_play_liked);
      } else {
        likeIcon.setImageResource(R.drawable.story_audio_play_like);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Album counterpart of setPraised: true toggles the local album flag and posts the same change
   * event, and the icon is refreshed in every case.
   */
  @Override
  public void setCollected(boolean collect) {
    try {
      if (collect) {
        albumInfo.setLiked(!albumInfo.isLiked());
        if (albumInfo.isLiked()) {
          ToastUtil.show(mActivity, "已添加到我的收藏");
        }
        EventBus.getDefault().post(new AudioLikeChangedEvent());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      refreshAlbumLikeIcon();
    }
  }

  private void refreshAlbumLikeIcon() {
    try {
      if (albumInfo.isLiked()) {
        albumLikeIcon.setImageResource(R.drawable.story_audio_play_liked);
      } else {
        albumLikeIcon.setImageResource(R.drawable.story_audio_play_like);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Remaining time in milliseconds, used to reset the sleep timer on pause. At the end of a track
   * after the timer finished, it returns the next queue track's full length instead. Example:
   * totalSeconds 180 and playPosition 60000 give 120000.
   */
  public int getAudioLengthMs() {
    Log.i(TAG, "isWatchTimeFinish: " + watchTimeFinished);
    if ((watchTimeFinished || isPositionAtEnd()) && isWatchTimeReached()) {
      // 观看完
      if (currentDetail == null) {
        return 0;
      }
      // getAudioPlayLen is a seconds string, so "95" becomes 95000 ms.
      int audioLen = Integer
          .valueOf(getNextAudio(currentDetail.getAudioId()).getAudioPlayLen())
          * 1000;
      Log.i(TAG, "audioLen111: " + audioLen);
      return audioLen;
    } else {
      int length = (int) (totalSeconds * 1000 - playPosition);
      Log.i(TAG, "audioLen222: " + length);
      return length;
    }
  }

  /**
   * True within the last second of the track. Example: totalSeconds 180 gives a threshold of
   * 179000 ms.
   */
  private boolean isPositionAtEnd() {
    Log.i(TAG, "mCurrentPosition: " + playPosition + " time " + (totalSeconds - 1) * 1000);
    return playPosition >= (totalSeconds - 1) * 1000;
  }

  /**
   * Syncs the page with an already running session: PLAYING starts the ticker, BUFFERING starts
   * the spinner, and both show the pause icon. Without argument data, audioInfo is rebuilt from
   * the player's current audio and both loads are issued.
   */
  private void restorePlaybackState() {
    int playbackState = MediaManager.getInstance().getPlaybackStateValue();
    PlaybackStateCompat playbackStateCompat = MediaManager.getInstance().getPlaybackState();
    if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
      startProgressTimer();
      playIcon.setImageResource(R.drawable.story_audio_play_pause);
    } else if (playbackState == PlaybackStateCompat.STATE_BUFFERING) {
      startLoadingAnimation();
      playIcon.setImageResource(R.drawable.story_audio_play_pause);
    }
    currentDetail = MediaManager.getInstance().getCurrentAudio();
    if (audioInfo == null) {
      audioInfo = new AudioInfo();
      audioInfo.setId(currentDetail.getAudioId());
      audioInfo.setName(currentDetail.getAudioName());
      audioInfo.setImg(currentDetail.getAudioImage());
      audioInfo.setTime(Integer.valueOf(currentDetail.getAudioPlayLen()));
      audioInfo.setAlbumId(currentDetail.getAudioAlbumId());
      audioInfo.setAlbumName(currentDetail.getAudioAlbumName());
      updateAudioInfoViews();
      ((AudioPlayConstranct.Presenter) mPresenter).loadAudioDetail(audioInfo.getId());
      ((AudioPlayConstranct.Presenter) mPresenter)
          .loadAlbumInfo(audioInfo.getAlbumId(), audioInfo.getAlbumName());
    }
    // The reported position is applied unless the state is ERROR. The saved record then overrides
    // it, and the presenter receives the repeat mode.
    if (playbackState != PlaybackStateCompat.STATE_ERROR) {
      playPosition = playbackStateCompat.getPosition();
      playingTime.setText(DateUtils.formatElapsedTime(playPosition / 1000L));
      progressBar.setProgress((int) (playPosition / 1000L));
    }
    syncProgressFromRecord();
    updatePlayModeControls();
  }

  /**
   * Paused, stopped and none freeze the progress at the reported position. Playing clears the
   * finished and jump flags and sends message 2 so a pending post-seek timer restart fires.
   * Buffering stops the ticker but keeps the pause icon, so a tap pauses.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PlayStateChangedEvent event) {
    int playbackState = MediaManager.getInstance().getPlaybackStateValue();
    PlaybackStateCompat playbackStateCompat = MediaManager.getInstance().getPlaybackState();
    currentDetail = MediaManager.getInstance().getCurrentAudio();
    try {
      needReplay = false;
      switch (playbackState) {
        //没有进行播放
        case PlaybackStateCompat.STATE_NONE:
        case PlaybackStateCompat.STATE_STOPPED:
        case PlaybackStateCompat.STATE_PAUSED:
          if (playbackState != PlaybackStateCompat.STATE_ERROR) {
            playPosition = playbackStateCompat.getPosition();
            playingTime
                .setText(DateUtils.formatElapsedTime(playPosition / 1000L));
            progressBar.setProgress((int) (playPosition / 1000L));
          }
          Log.i(TAG, "onPlaybackStateChanged: " + isPositionAtEnd());
          stopProgressTimer();
          pauseLoadingAnimation();
          updatePlayButton(false);
          break;
        // 已缓冲，处于播放中
        case PlaybackStateCompat.STATE_PLAYING:
          // A fresh PLAYING state means playback resumed normally, so any pending post-timer
          // return point is dropped.
          firstPlaybackFlag = false;
          watchTimeFinished = false;
          jumpNextFlag = false;
          resumePosition = 0;
          startProgressTimer();
          pauseLoadingAnimation();

          updatePlayButton(true);
          fragmentHandler.sendEmptyMessage(2);
          break;
        // 正在缓冲
        case PlaybackStateCompat.STATE_BUFFERING:
          firstPlaybackFlag = false;
          stopProgressTimer();
          startLoadingAnimation();
          updatePlayButton(true);
          break;
        // 播放出错
        case PlaybackStateCompat.STATE_ERROR:
          needReplay = true;
          // Online, every error toasts; offline, the first error is silent and later ones toast
          // only while the page is resumed.
          if (NetworkUtil.isConnected(mActivity)) {
            ToastUtil.show(mActivity, "播放失败");
          } else {
            if (errorShownFlag && resumedFlag) {
              ToastUtil.show(mActivity, R.string.audio_play_net_fail);
            }
            errorShownFlag = true;
          }
          stopProgressTimer();
          pauseLoadingAnimation();
          updatePlayButton(false);
          break;
        default:
          break;
      }
      saveAlbumRecord();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A track change: audioInfo is rebuilt from the new bean, download and cache state are
   * refreshed, the network dialog is shown with live callbacks, and detail and album are reloaded.
   * A null currentDetail throws and lands in the catch, skipping the rest.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MetadataChangedEvent event) {
    currentDetail = MediaManager.getInstance().getCurrentAudio();
    try {
      loadCurrentAudio(currentDetail);
      refreshDownloadIcon();
      updateCacheState();
      showNetworkWarningDialogWithResume();
      updateAudioViews(currentDetail);
      ((AudioPlayConstranct.Presenter) mPresenter).loadAudioDetail(currentDetail.getAudioId());
      ((AudioPlayConstranct.Presenter) mPresenter)
          .loadAlbumInfo(currentDetail.getAudioAlbumId(), currentDetail.getAudioAlbumName());
      if (keepWatchTime) {
        Log.i(TAG, " onMetadataChanged keepWatchTime");
        restartTimer(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * A null queue keeps the previous lists; otherwise both structures are rebuilt from the same
   * queue so their indexes line up.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PlaylistChangedEvent event) {
    List<AudioDetailBean> queueItems = MediaManager.getInstance().getQueue();
    if (queueItems == null) {
      return;
    }
    indexToAudioId.clear();
    for (int i = 0; i < queueItems.size(); i++) {
      indexToAudioId.put(i, queueItems.get(i).getAudioId());
    }
    playList.clear();
    playList.addAll(queueItems);
  }

  /**
   * Secondary progress is in seconds, like the bar. Example: 50 percent of a 200 s track sets it
   * to 100. Events for other audio ids are ignored, compared as strings.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(BufferingEvent event) {
    if (String.valueOf(currentDetail.getAudioId()).equals(event.audioId)) {
      if (progressBar != null) {
        progressBar.setSecondaryProgress((int) (event.percent * this.totalSeconds / 100));
      }
      if (event.percent >= 100) {
        cached = true;
      }

    }
  }

  /**
   * Marks the timer as finished so the next play tap seeks back to resumePosition, resets the
   * timer, shows the play icon and stops the ticker.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TimerEndEvent timerEventEvent) {
    Log.i(TAG, "count timer end, isLocal: " + timerEventEvent.isLocal);
    watchTimeFinished = true;
    audioTimer.reset();
    if (playIcon != null) {
      playIcon.setImageResource(R.drawable.story_audio_play_play);
    }
    stopProgressTimer();
  }

  /**
   * Counts as cached when getNetUsage returns 2 or the cache manager holds an entry for the id.
   */
  private void updateCacheState() {
    cached = currentDetail.getNetUsage() == 2
        || AudioCacheManager.getCache(currentDetail.getAudioId()) != null;
    Log.i(TAG, "checkIsCache = " + cached);
  }

  /**
   * Linear scan over the index map; the last track wraps to the first, and an id not in the queue
   * gives null. Example: ids [5, 9, 12] with 12 returns playList.get(0).
   */
  public AudioDetailBean getNextAudio(int audioId) {
    for (int i = 0; i < indexToAudioId.size(); i++) {
      if (indexToAudioId.valueAt(i) == audioId) {
        if (i != indexToAudioId.size() - 1) {
          return playList.get(i + 1);
        } else {
          return playList.get(0);
        }
      }
    }
    return null;
  }

  /**
   * REPEAT_MODE_NONE means list repeat; any other mode is sent as single repeat.
   */
  private void updatePlayModeControls() {
    if (circleMode == PlaybackStateCompat.REPEAT_MODE_NONE) {
      ((AudioPlayConstranct.Presenter) mPresenter).setListRepeat();
    } else {
      ((AudioPlayConstranct.Presenter) mPresenter).setSingleRepeat();
    }
  }

  /**
   * Unlike the circle-mode button, this setter does not call audioTimer.saveCircleMode.
   */
  public void setCircleMode(int circleMode) {
    this.circleMode = circleMode;
    circleModeIcon.setImageDrawable(getCircleModeIcon(circleMode));
    updatePlayModeControls();
  }

  /**
   * Only re-arms a timer that is already counting, with the time left in the track. Example: total
   * 180 s at position 43500 gives 136500 ms.
   */
  private void restartTimer(long position) {
    if (audioTimer.isCounting()) {
      Log.i(TAG, " totalTime = " + (totalSeconds * 1000) + "  " + "lastPosition = " + position);
      int leftTime = (int) ((totalSeconds * 1000) - position);
      audioTimer.startCount(leftTime, true);
    }
  }

  /**
   * Adds one second to the recorded position: a record of 42500 ms gives 43500, so the label and
   * bar show 43 s and resumePosition becomes 43500.
   */
  private void syncProgressFromRecord() {
    int progress = (int) (PlayRecordManager.getInstance().getLastPosition() + 1000L);
    restartTimer(progress);

    playingTime.setText(DateUtils.formatElapsedTime(progress / 1000));
    progressBar.setProgress(progress / 1000);
    watchTimeFinished = false;
    resumePosition = progress;
  }

  /**
   * Passes the timer's time change on to the player service as a custom action with no extras.
   */
  @Override
  public void onChangeTime() {
    ((AudioPlayConstranct.Presenter) mPresenter).sendCustomAction("change_time", null, null);
  }

  /**
   * Prefers currentDetail's id over audioInfo's, since metadata events can change the track before
   * audioInfo is rebuilt; it also sets the downloaded flag.
   */
  private void refreshDownloadIcon() {
    String audioId = audioInfo.getId() + "";
    if (currentDetail != null) {
      audioId = currentDetail.getAudioId() + "";
    }
    DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioId);
    if (downloadInfo != null) {
      DownloadState downloadState = downloadInfo.getState();
      downloaded = downloadState == DownloadState.FINISHED;
      if (DownloadState.FINISHED == downloadState) {
        downloadIcon.setImageResource(R.drawable.story_audio_play_downloaded);
      } else {
        downloadIcon.setImageResource(R.drawable.story_audio_play_download);
      }
    } else {
      downloadIcon.setImageResource(R.drawable.story_audio_play_download);
      downloaded = false;
    }
    Log.i(TAG, " checkIsDownload = " + downloaded);
  }

  /**
   * Replaces audioInfo with the JSON held in getAudioContentUrl and attaches any existing download
   * record. No completion toast is shown here.
   */
  private void loadCurrentAudio(AudioDetailBean currentDetail) {
    if (currentDetail != null) {
      audioInfo = JsonUtils.fromJson(currentDetail.getAudioContentUrl(), AudioInfo.class);
      String audioId = String.valueOf(currentDetail.getAudioId());
      DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioId);
      audioInfo.setDownloadInfo(downloadInfo);
      updateDownloadState(false);
    }

  }

  /**
   * After a finished timer with jump-next set and the bar at the end, it advances by mode: list
   * repeat plays the next track, and single repeat replays the current one. Otherwise it plays,
   * and if the timer had finished, it seeks once to resumePosition and clears it.
   */
  public void playNextOrMedia() {
    Log.i(TAG, " Play isNeedJumpNext = " + jumpNextFlag);
    if (jumpNextFlag && isWatchTimeReached()) {
      if (circleMode == PlaybackStateCompat.REPEAT_MODE_NONE) {
        Log.i(TAG, " Play playNext ");
        ((AudioPlayConstranct.Presenter) mPresenter).playNext();
      } else {
        Log.i(TAG, " Play playMedia ");
        ((AudioPlayConstranct.Presenter) mPresenter).replayCurrent();
      }
    } else {
      Log.i(TAG, " Play playMedia isWatchTimeFinish = " + watchTimeFinished +
          " position = " + resumePosition);
      ((AudioPlayConstranct.Presenter) mPresenter).play();
      if (watchTimeFinished && resumePosition != 0) {
        ((AudioPlayConstranct.Presenter) mPresenter).seekTo(resumePosition);
        resumePosition = 0;
      }
    }
  }

  /**
   * Compares seekbar seconds with the last second: for 180 s, progress 179 or more counts.
   */
  private boolean isWatchTimeReached() {
    Log.i(TAG, "getSeekbarProgress: " + progressBar.getProgress() + " playlen = " + (totalSeconds - 1));
    return progressBar.getProgress() >= totalSeconds - 1;
  }

  @Override
  public boolean isTimerActive() {
    return timerActive;
  }

  /**
   * Records the timer flag and turns the countdown on or off with the given time.
   */
  public void updateTimer(boolean active, int time) {
    this.timerActive = active;
    if (active) {
      audioTimer.turnOn(time);
    } else {
      audioTimer.turnOff(time);
    }
  }

  /**
   * Any previous future is cancelled first so only one ticker runs. The first tick comes after 300
   * ms, then one every second; the background thread only posts to the main thread.
   */
  private void startProgressTimer() {
    stopProgressTimer();
    if (!executor.isShutdown()) {
      progressFuture = executor.scheduleAtFixedRate(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                        uiHandler.post(progressRunnable);
                                                        progressTicking = true;
                                                      }
                                                    }, 300, 1000,
          TimeUnit.MILLISECONDS);
    }
  }

  /**
   * cancel(false) lets a tick already running finish. Clearing progressTicking turns ticks already
   * posted into no-ops.
   */
  private void stopProgressTimer() {
    progressTicking = false;
    if (progressFuture != null) {
      progressFuture.cancel(false);
    }
  }

  /**
   * While playing, it extrapolates from the last reported position. Example: position 10000,
   * reported 1500 ms ago at speed 1.0, gives 11500, shown as 11 s. The display is clamped at
   * totalSeconds.
   */
  private void updateProgressTick() {
    final PlaybackStateCompat state = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState();
    if (state == null || !progressTicking) {
      return;
    }
    playPosition = state.getPosition();
    if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
      long timeDelta = SystemClock.elapsedRealtime() -
          state.getLastPositionUpdateTime();
      playPosition += (int) timeDelta * state.getPlaybackSpeed();
      if (playingTime != null) {
        if ((int) (playPosition / 1000L) >= totalSeconds) {
          playingTime.setText(DateUtils.formatElapsedTime(totalSeconds));
          progressBar.setProgress(totalSeconds);
        } else {
          playingTime.setText(DateUtils.formatElapsedTime((int) (playPosition / 1000L)));
          progressBar.setProgress((int) (playPosition / 1000L));
        }
      }
    }
  }

  private void updatePlayButton(boolean isPlaying) {
    if (isPlaying) {
      playIcon.setImageResource(R.drawable.story_audio_play_pause);
    } else {
      playIcon.setImageResource(R.drawable.story_audio_play_play);
    }
  }

  /**
   * Reloads audioInfo, then the header. getAudioPlayLen must parse as an integer; a non-numeric
   * value throws into the caller's catch.
   */
  private void updateAudioViews(AudioDetailBean audioTrack) {

    loadCurrentAudio(audioTrack);

    if (audioTrack.getAudioImage().endsWith(".gif")) {
      Glide.with(mActivity).asGif().load(audioTrack.getAudioImage()).apply(requestOptions)
          .into(itemImage);
    } else {
      Glide.with(mActivity).load(audioTrack.getAudioImage()).apply(requestOptions).into(itemImage);
    }

    totalSeconds = Integer.parseInt(audioTrack.getAudioPlayLen());
    int seconds = Integer.parseInt(audioTrack.getAudioPlayLen());
    playingTime.setText("00:00");
    playingDuration.setText(DateUtils.formatElapsedTime((int) seconds));

    itemName.setText(audioTrack.getAudioName());
    itemSubName.setText(audioTrack.getAudioSecondName());
    updateProgressBar();
  }

  /**
   * Restores the bar from the play record (milliseconds divided by 1000). Offline, seeking is
   * enabled only for cached or downloaded audio, and online the enabled state is left as it was. A
   * cached track fills the secondary progress.
   */
  private void updateProgressBar() {
    PlayRecordManager playRecordManager = PlayRecordManager.getInstance();
    int progress = playRecordManager.hasRecord(currentDetail) ?
        (int) playRecordManager.getLastPosition() / 1000 : 0;
    progressBar.setMax(totalSeconds);
    progressBar.setProgress(progress);
    boolean available = isAudioCached();
    if (!NetworkUtil.isConnected(mActivity)) {
      progressBar.setEnabled(available);
    }
    if (cached || available) {
      progressBar.setSecondaryProgress(totalSeconds);
    } else {
      progressBar.setSecondaryProgress(0);
    }
  }

  /**
   * Applies only to audio downloads whose id matches the page's audio, passing true so a
   * completion toast is allowed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(DownloadEvent downloadEvent) {
    if (audioInfo == null) {
      return;
    }
    if (downloadEvent.downloadInfo == null) {
      return;
    }
    if (downloadEvent.downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO && downloadEvent.downloadInfo
        .getAudioId().equals(String.valueOf(audioInfo.getId()))) {
      audioInfo.setDownloadInfo(downloadEvent.downloadInfo);
      updateDownloadState(true);
    }
  }

  /**
   * Reads the numeric state produced by refreshDownloadState. States 1 and 2 start the animation
   * once, guarded by downloadingFlag. State 5 shows the downloaded icon and toasts only if this
   * page saw the download running.
   */
  private void updateDownloadState(boolean toast) {
    if (downloadIcon == null) {
      return;
    }
    AudioDownloadHelper.refreshDownloadState(audioInfo, false);
    switch (audioInfo.getAudioDownloadState()) {
      case 0:
      case 4:
        downloadingFlag = false;
        stopDownloadAnimation();
        break;
      case 1:
      case 2:
        if (!downloadingFlag) {
          startDownloadAnimation();
          downloadingFlag = true;
        }
        break;
      case 3:
        downloadingFlag = false;
        stopDownloadAnimation();
        break;
      case 5:
        if (toast && downloadingFlag) {
          ToastUtil.show(AppContextHolder.getContext(), "下载完成");
        }
        downloadingFlag = false;
        stopDownloadAnimation();
        downloadIcon.setImageResource(R.drawable.story_audio_play_downloaded);
        break;
      default:
        break;
    }
  }

  /**
   * Unknown modes fall back to the list icon.
   */
  private Drawable getCircleModeIcon(int circleMode) {
    Drawable drawable;
    switch (circleMode) {
      case PlaybackStateCompat.REPEAT_MODE_NONE:
        drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_circle_mode_list);
        break;
      case PlaybackStateCompat.REPEAT_MODE_ONE:
        drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_circle_mode_single);
        break;
      default:
        drawable = ContextCompat.getDrawable(mActivity, R.drawable.story_audio_play_circle_mode_list);
    }
    return drawable;
  }

  /**
   * Shown on first open; here pause and continue do nothing and exit closes the screen.
   */
  private void showNetworkWarningDialog() {
    if (currentDetail == null) {
      return;
    }
    AnswerDialog.show(mActivity, currentDetail.getAudioId(), true,
        "输入答案，继续播放",
        "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
        new AnswerDialog.AnswerDialogCallback() {
          @Override
          public void onPausePlay() {

          }

          @Override
          public void onContinuePlay() {

          }

          @Override
          public void onExit() {
            mActivity.finish();
          }
        }, false);
  }

  /**
   * Version used on track changes: pause and continue go through the presenter, and continue uses
   * the same play path as the button.
   */
  private void showNetworkWarningDialogWithResume() {
    if (currentDetail == null) {
      return;
    }
    AnswerDialog.show(mActivity, currentDetail.getAudioId(), true,
        "输入答案，继续播放",
        "<font color = '#ff6d78'>非wifi</font>环境播放/缓存将产生<font color = '#ff6d78'>流量费用</font>",
        new AnswerDialog.AnswerDialogCallback() {
          @Override
          public void onPausePlay() {
            ((AudioPlayConstranct.Presenter) mPresenter).pause();
          }

          @Override
          public void onContinuePlay() {
            playNextOrMedia();
          }

          @Override
          public void onExit() {
            mActivity.finish();
          }
        }, false);
  }

  /**
   * Created once and re-registered on every resume; its callbacks only log.
   */
  private void registerHomeListener() {
    if (homeKeyListener == null) {
      homeKeyListener = new HomeKeyListener(mActivity);
      homeKeyListener.setCallback(new HomeKeyListener.HomeKeyCallback() {
        @Override
        public void onRecentApps() {
          Log.d(TAG, "recent");
        }

        @Override
        public void onLongPressHome() {
          Log.d(TAG, "longHome");
        }

        @Override
        public void onHome() {
          Log.d(TAG, "home");
        }
      });
    }
    homeKeyListener.register();
  }

  /**
   * Counts a track as available offline when it is cached or its download state value is 5. The
   * local variable shadows the cached field and leaves the field untouched.
   */
  private boolean isAudioCached() {
    if (audioInfo == null) {
      return false;
    }
    boolean cached;
    DownloadInfo downloadInfo = DownloadManager.getInstance()
        .getDownloadInfoByAudioId(audioInfo.getId() + "");
    cached = AudioCacheManager.getCache((int) audioInfo.getId()) != null
        || (downloadInfo != null && downloadInfo.getState().value() == 5);
    return cached;
  }

  private boolean isAudioDownloadFinished() {
    if (audioInfo == null) {
      return false;
    }
    DownloadInfo downloadInfo = DownloadManager.getInstance()
        .getDownloadInfoByAudioId(audioInfo.getId() + "");
    return downloadInfo != null && downloadInfo.getState() == DownloadState.FINISHED;
  }

  /**
   * Any call within 300 ms of the previous one returns true. lastClickTime is updated even for
   * rejected taps, so a run of taps each under 300 ms apart is all rejected: taps at 1000 and 1200
   * make the second one fast.
   */
  public static boolean isFastClick() {
    long curClickTime = System.currentTimeMillis();
    boolean isFlickerClick = (curClickTime - lastClickTime) < 300;
    lastClickTime = curClickTime;
    return isFlickerClick;
  }

  /**
   * Needs network and a loaded detail; builds the share path from type 2 and the detail id, e.g.
   * id 57 gives "pages/index/index?type=2&id=57".
   */
  @OnClick(R.id.common_main_toolbar_iv_right)
  public void onClickShareIcon() {
    if (!NetworkUtil.isConnected(mActivity)) {
      ToastUtil.showWarning(mActivity, R.string.common_no_net);
      return;
    }
    if (audioDetail == null) {
      return;
    }
    String type = "?type=2";
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("pages/index/index");
    stringBuilder.append(type);
    String param = "&id=" + audioDetail.getId();
    stringBuilder.append(param);

    ShareUtil.share(mActivity, "",
        audioDetail.getImg(), audioDetail.getName(), audioDetail.getSubName(),
        stringBuilder.toString());
    StoryAnalytics.getInstance().track(audioInfo, "分享单曲");
  }

  /**
   * Sends del or add based on the current flag; the local flag changes only when the presenter
   * calls setPraised.
   */
  @OnClick(R.id.story_audio_play_item_iv_like)
  public void onClickAudioLikeImg() {
    if (!NetworkUtil.isConnected(mActivity)) {
      ToastUtil.showWarning(mActivity, R.string.common_no_net);
      return;
    }
    if (audioDetail == null) {
      return;
    }
    String label = "";
    if (audioDetail.isLiked()) {
      ((AudioPlayConstranct.Presenter) mPresenter).updateAudioLike(audioDetail.getId(), "del");
      label = "取消收藏单曲";
    } else {
      ((AudioPlayConstranct.Presenter) mPresenter).updateAudioLike(audioDetail.getId(), "add");
      label = "收藏单曲";
    }
    StoryAnalytics.getInstance().track(audioInfo, label);
  }

  /**
   * Checks run in order: a cached copy is converted without network, then network is required,
   * then it stops if a download is running or finished. Exceptions are swallowed.
   */
  @OnClick(R.id.story_audio_play_item_iv_download)
  public void onClickAudioDownloadImg() {
    if (isFastClick()) {
      return;
    }
    try {
      StoryAnalytics.getInstance().track(audioInfo, "点击下载");
      AudioCacheBean audioCacheBean = AudioCacheManager.getCache(audioInfo.getAudioID());
      if (audioCacheBean != null) {
        // this audio is already cached
        if (AudioDownloadHelper.addFromCache(audioInfo, audioCacheBean)) {
          ToastUtil.show(AppContextHolder.getContext(), "下载完成");
        }
        return;
      }
      if (!NetworkUtil.isConnected(mActivity)) {
        ToastUtil.showWarning(mActivity, R.string.common_no_net);
        return;
      }
      if (downloadingFlag) {
        return;
      }
      if (isAudioDownloadFinished()) {
        return;
      }
      DownloadInfo downloadInfo = audioInfo.getDownloadInfo();
      if (downloadInfo != null) {
        DownloadState state = downloadInfo.getState();
        if (state == DownloadState.WAITING || state == DownloadState.STARTED
            || state == DownloadState.FINISHED) {
          return;
        }
      }
      AudioDownloadHelper.download(mActivity, audioInfo, new AudioDownloadCallback() {
        @Override
        public void onAdded() {
          ToastUtil.show(mActivity, "已添加到下载列表");
          startDownloadAnimation();
        }

        @Override
        public void onMobileData() {
          ToastUtil.show(mActivity, "正在使用流量网络下载");
        }
      }, "play");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Refused while buffering; otherwise the timer dialog opens.
   */
  @OnClick(R.id.story_audio_play_item_iv_timer)
  public void onClickAudioTimerImg() {
    PlaybackStateCompat state = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState();
    if (state != null && state.getState() == PlaybackStateCompat.STATE_BUFFERING) {
      ToastUtil.show(mActivity, "音频正在缓冲中，请稍后设置定时");
      return;
    }
    audioTimer.showTimerDialog(mActivity);
    StoryAnalytics.getInstance().track(audioInfo, "定时停止播放");
  }

  @OnClick(R.id.story_audio_play_item_iv_more)
  public void onClickAudioMoreImg() {
    showMorePopup();
    StoryAnalytics.getInstance().track(audioInfo, "点击更多操作");
  }

  /**
   * Cycles the mode, pushes it to the player, persists it through audioTimer and tells the
   * activity.
   */
  @OnClick(R.id.story_audio_play_item_iv_circle_mode)
  public void onClickPlayerCircleModeImg() {
    circleMode = nextCircleMode(circleMode);
    circleModeIcon.setImageDrawable(getCircleModeIcon(circleMode));
    updatePlayModeControls();
    String label = "";
    switch (circleMode) {
      case PlaybackStateCompat.REPEAT_MODE_NONE:
        label = "切换到列表循环";
        ToastUtil.show(mActivity, "已切换到列表循环");
        break;
      case PlaybackStateCompat.REPEAT_MODE_ONE:
        label = "切换到单曲循环";
        ToastUtil.show(mActivity, "已切换到单曲循环");
        break;
      default:
        break;
    }
    audioTimer.saveCircleMode(circleMode);
    ((AudioPlayActivity)mActivity).onCircleModeChanged(circleMode, "音频播放页");
    StoryAnalytics.getInstance().track(audioInfo, label);
  }

  /**
   * Relies on REPEAT_MODE_NONE being 0 and REPEAT_MODE_ONE being 1, so the index doubles as the
   * mode: (0+1)%2 is 1 and (1+1)%2 is 0.
   */
  private int nextCircleMode(int mode) {
    return (mode + 1) % circleModes.length;
  }

  /**
   * Skips back in the listed states only; other states, such as fast-forwarding, do nothing.
   */
  @OnClick(R.id.story_audio_play_item_iv_prev)
  public void onClickPlayerPrevImg() {
    if (skipPending) {
      skipPending = false;
    }
    int state = PlaybackStateCompat.STATE_NONE;
    if (((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState() != null) {
      state = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState().getState();
    }
    if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED
        || state == PlaybackStateCompat.STATE_NONE
        || state == PlaybackStateCompat.STATE_ERROR) {
      ((AudioPlayConstranct.Presenter) mPresenter).skipToPrevious();
    } else if (state == PlaybackStateCompat.STATE_PLAYING
        || state == PlaybackStateCompat.STATE_BUFFERING
        || state == PlaybackStateCompat.STATE_CONNECTING) {
      ((AudioPlayConstranct.Presenter) mPresenter).skipToPrevious();
    }
    StoryAnalytics.getInstance().track((AudioInfo) null, "上一首");
  }

  /**
   * Branch order matters: a pending retry after an error wins. Next, NONE with a known track
   * starts it through playAudio; paused or stopped, or NONE without a track, uses playNextOrMedia;
   * active states pause. Any other state also uses playNextOrMedia.
   */
  @OnClick(R.id.story_audio_play_item_iv_play)
  public void onClickPlayerControlImg() {
    try {
      if (isFastClick()) {
        Log.i(TAG, "clickControlPlay isFastClick return");
        return;
      }
      if (skipPending) {
        ((AudioPlayConstranct.Presenter) mPresenter).skipToNext();
        skipPending = false;
      }
      int state = PlaybackStateCompat.STATE_NONE;
      if (((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState() != null){
        state = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState().getState();
      }
      if (needReplay) {
        needReplay = false;
        ((AudioPlayConstranct.Presenter) mPresenter).retry();
        StoryAnalytics.getInstance().track(audioInfo, "开始播放");
      } else if (currentDetail != null && state == PlaybackStateCompat.STATE_NONE) {
        playAudio(currentDetail.getAudioToken(),
            currentDetail.getAudioBelongPlayQueueBeanString(), true);
        StoryAnalytics.getInstance().track(audioInfo, "开始播放");
      } else if (state == PlaybackStateCompat.STATE_PAUSED
          || state == PlaybackStateCompat.STATE_STOPPED
          || state == PlaybackStateCompat.STATE_NONE) {
        playNextOrMedia();
        if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED) {
          StoryAnalytics.getInstance().track(audioInfo, "继续播放");
        } else {
          StoryAnalytics.getInstance().track(audioInfo, "开始播放");
        }
      } else if (state == PlaybackStateCompat.STATE_PLAYING
          || state == PlaybackStateCompat.STATE_BUFFERING
          || state == PlaybackStateCompat.STATE_CONNECTING) {
        ((AudioPlayConstranct.Presenter) mPresenter).pause();
        if (audioTimer.isCounting()) {
          // On pause, the running countdown is reset to the rest of the track, so the timer
          // matches where playback stopped.
          audioTimer.setRemainingTime((long) getAudioLengthMs());
        }
        StoryAnalytics.getInstance().track(audioInfo, "暂停播放");
      } else {
        playNextOrMedia();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Mirrors the previous button: only the listed states skip forward.
   */
  @OnClick(R.id.story_audio_play_item_iv_next)
  public void onClickPlayerNextImg() {
    if (skipPending) {
      skipPending = false;
    }
    int state = PlaybackStateCompat.STATE_NONE;
    if (((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState() != null) {
      state = ((AudioPlayConstranct.Presenter) mPresenter).getPlaybackState().getState();
    }
    if (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED
        || state == PlaybackStateCompat.STATE_NONE
        || state == PlaybackStateCompat.STATE_ERROR) {
      ((AudioPlayConstranct.Presenter) mPresenter).skipToNext();
    } else if (state == PlaybackStateCompat.STATE_PLAYING
        || state == PlaybackStateCompat.STATE_BUFFERING
        || state == PlaybackStateCompat.STATE_CONNECTING) {
      ((AudioPlayConstranct.Presenter) mPresenter).skipToNext();
    }
    StoryAnalytics.getInstance().track((AudioInfo) null, "下一首");
  }

  @OnClick(R.id.story_audio_play_item_iv_menu)
  public void onClickPlayerMenuImg() {
    ((AudioPlayActivity)mActivity).showPlayList();
    StoryAnalytics.getInstance().track(audioInfo, "播放列表弹窗");
  }

  /**
   * Opens the album page through route 1 with its id and name; nothing happens before an album
   * with a nonzero id has loaded.
   */
  @OnClick(R.id.story_audio_play_album)
  public void onClickAlbumItem() {
    try {
      if (albumInfo == null) {
        return;
      }
      Bundle bundle = new Bundle();
      bundle.putLong("album_id", albumInfo.getId());
      bundle.putString("album_name", albumInfo.getName());
      RouteNavigator.getInstance().navigate(1, bundle);
      StoryAnalytics.getInstance().track(audioInfo, "点击专辑信息");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends del or add from the current flag; the local flag changes in setCollected.
   */
  @OnClick(R.id.story_audio_play_item_album_iv_like)
  public void onClickAlbumLikeImg() {
    try {
      if (albumInfo == null) {
        return;
      }
      String label = "";
      if (albumInfo.isLiked()) {
        ((AudioPlayConstranct.Presenter) mPresenter).updateAlbumLike(albumInfo.getId(), "del");
        label = "取消收藏专辑";
      } else {
        ((AudioPlayConstranct.Presenter) mPresenter).updateAlbumLike(albumInfo.getId(), "add");
        label = "收藏专辑";
      }
      StoryAnalytics.getInstance().track(audioInfo, label);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The downloading drawable must be an AnimationDrawable for this cast; the reference is kept so
   * stopDownloadAnimation can stop it.
   */
  private void startDownloadAnimation() {
    downloadIcon.setImageResource(R.drawable.story_audio_downloading_animation);
    downloadAnimation = (AnimationDrawable) downloadIcon.getDrawable();
    downloadAnimation.start();
  }

  private void stopDownloadAnimation() {
    if (downloadAnimation != null) {
      downloadAnimation.stop();
      downloadAnimation = null;
    }
  }

  /**
   * Built once and reused. A background drawable is set because PopupWindow needs one for outside
   * taps to dismiss it, and the popup is placed 100dp above the more icon's drop-down position.
   */
  private void showMorePopup() {
    if (morePopup == null) {
      View view = LayoutInflater.from(mActivity)
          .inflate(R.layout.story_audio_play_more_option_popup_view, null);
      morePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      morePopup.setFocusable(true);
      morePopup.setTouchable(true);
      morePopup.setOutsideTouchable(true);
      morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      View feedbackView = view.findViewById(R.id.story_audio_play_more_option_tv_feedback);
      feedbackView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          StoryAnalytics.getInstance().track(audioInfo, "点击更多-意见反馈");
          Router.getInstance().build("/story/setting/feedback").navigation();
          morePopup.dismiss();
        }
      });
    }
    morePopup.showAsDropDown(moreIcon, 0, DimenUtil.dpToPx(-100), Gravity.TOP);
  }

  /**
   * Spins one full turn every 5 s forever, from rotation-360 to rotation. Example: rotation 120
   * animates from -240 to 120.
   */
  private void startLoadingAnimation() {
    if (loadingAnimator == null && loadingIcon != null) {
      loadingIcon.setVisibility(View.VISIBLE);
      loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "Rotation", rotation - 360, rotation);
      loadingAnimator.setDuration(5000);
      loadingAnimator.setInterpolator(new LinearInterpolator());
      loadingAnimator.setRepeatCount(-1);
      loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          rotation = (float) animation.getAnimatedValue();
        }
      });
    }
    loadingAnimator.start();
  }

  /**
   * Ends and drops the animator and resets the angle to 0, so the next spin starts fresh.
   */
  public void releaseLoadingAnimation() {
    if (loadingAnimator != null && loadingIcon != null) {
      loadingIcon.setVisibility(View.GONE);
      loadingAnimator.end();
      loadingAnimator = null;
      loadingIcon.clearAnimation();
      rotation = 0;
    }
  }

  /**
   * Unlike release, it keeps the angle, so the next start continues from where it stopped.
   */
  public void pauseLoadingAnimation() {
    if (loadingAnimator != null && loadingIcon != null) {
      loadingIcon.setVisibility(View.GONE);
      loadingAnimator.pause();
      loadingAnimator = null;
      loadingIcon.clearAnimation();
    }
  }

  /**
   * Cancels before starting so the toolbar icon animation restarts from the beginning.
   */
  private void startToolbarAnimation() {
    stopToolbarAnimation();
    if (toolbarIconAnimation != null) {
      toolbarIconAnimation.start();
    }
  }

  private void stopToolbarAnimation() {
    if (toolbarIconAnimation != null) {
      toolbarIconAnimation.cancel();
    }
  }

  /**
   * Showing is immediate, while hiding waits 300 ms, so a quick show/hide pair still leaves the
   * layout up briefly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LoadingEvent loadingEvent) {
    if (loadingLayout == null) {
      return;
    }
    if (loadingEvent.show) {
      loadingLayout.setVisibility(View.VISIBLE);
    } else {
      l.just(1).delay(300, TimeUnit.MILLISECONDS).subscribeOn(a.a.i.a_2.d())
              .observeOn(a.a.a.b.a_2.a())
              .subscribe(new a.a.d.g<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                  loadingLayout.setVisibility(View.GONE);
                }
              });
    }
  }

  /**
   * Starts a track by media id; the extras pass the queue string and whether the queue is resumed.
   */
  protected void playAudio(String token, String queue, boolean resume){
    Bundle extras = new Bundle();
    extras.putString("bundle_key_queue_type", queue);
    extras.putBoolean("bundle_key_is_retake_queue", resume);
    MediaManager.getInstance().playFromMediaId(token, extras);
  }

  /**
   * Static, and holding only a weak reference, so pending messages do not keep a destroyed
   * fragment alive; a cleared reference drops the message.
   */
  static class FragmentHandler extends Handler {

    WeakReference<AudioPlayFragment> fragmentRef;

    private FragmentHandler(AudioPlayFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      AudioPlayFragment fragment = fragmentRef.get();
      if (fragment == null) {
        return;
      }
      switch (msg.what) {
        // Message 1 marks that a user seek was sent.
        case 1:
          Log.i(TAG, "handleMessage: audio seek finish");
          fragment.seekFinished = true;
          break;
        // Message 2 arrives on each PLAYING state and re-arms the timer only if a seek preceded
        // it.
        case 2:
          if (fragment.seekFinished) {
            Log.i(TAG, "handleMessage: audio buffer finish change time");
            Log.i(TAG, " seek keepWatchTime");
            fragment.restartTimer(fragment.seekPosition);
            fragment.seekFinished = false;
          }
          break;
        default:
          break;
      }
    }
  }
}
