/*
 * Runs the car-play main screen, hosting CarplayMenuFragment in the left pane plus two overlays,
 * one for disliking and one for disfollowing a video. Key presses, deep links and report requests
 * are all routed from here. The overlays open from @Subscribe handlers that act only on events
 * with scene 1 and start set; the $2 and $3 listeners close them again. A report moves through
 * ReportViewModel: its state observer drives the dialogs, and its result observer shows toasts. A
 * playback listener attached in onStart dismisses the report when the video stops, and deep links
 * are read in onResume and cleared once handled.
 */
package com.ss.android.ugc.aweme.carplay.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bytedance.apm.trace.fps.FpsTracer;
import com.bytedance.common.utility.Logger;
import com.ralbetec.android.util.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.dmt.ui.dialog.DmtDialog;
import com.bytedance.mediacenter.MediaCenter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvonia.CoroutineBuilders;
import com.ss.android.cloudcontrol.library.utils.Worker;
import com.ss.android.common.applog.EagleEye;
import com.ss.android.sdk.app.OnAccountRefreshListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.analytics.EventTracker;
import com.ss.android.ugc.aweme.anim.AnimationPreloader;
import com.ss.android.ugc.aweme.app.AppLocationHelper;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.StartupProfiler;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity;
import com.ss.android.ugc.aweme.base.component.ComponentTypes;
import com.ss.android.ugc.aweme.base.preferences.SharedPrefsFactory;
import com.ss.android.ugc.aweme.cache.CacheStore;
import com.ss.android.ugc.aweme.carplay.CarplayController;
import com.ss.android.ugc.aweme.carplay.common.ActionItem;
import com.ss.android.ugc.aweme.carplay.env.CarplayEnv;
import com.ss.android.ugc.aweme.carplay.main.home.HomeFeedFragment;
import com.ss.android.ugc.aweme.carplay.main.state.CarplayStateHolder;
import com.ss.android.ugc.aweme.carplay.nearby.ui.NearbyPageFragment;
import com.ss.android.ugc.aweme.carplay.playmode.PlayMode;
import com.ss.android.ugc.aweme.carplay.report.ReportDataSource;
import com.ss.android.ugc.aweme.carplay.report.ReportDataSources;
import com.ss.android.ugc.aweme.carplay.report.ReportDialogFragment;
import com.ss.android.ugc.aweme.carplay.report.ReportDialogHelper;
import com.ss.android.ugc.aweme.carplay.report.ReportDialogHelper$RedirectClickListener;
import com.ss.android.ugc.aweme.carplay.report.ReportDialogHelper$SuccessClickListener;
import com.ss.android.ugc.aweme.carplay.report.ReportEvent;
import com.ss.android.ugc.aweme.carplay.report.ReportFinishedEvent;
import com.ss.android.ugc.aweme.carplay.report.ReportResult;
import com.ss.android.ugc.aweme.carplay.report.ReportState;
import com.ss.android.ugc.aweme.carplay.report.ReportSubmitter;
import com.ss.android.ugc.aweme.carplay.report.ReportViewModel;
import com.ss.android.ugc.aweme.carplay.report.ReportViewModel$SubmitTask;
import com.ss.android.ugc.aweme.carplay.speed.SpeedAlertHelper$1;
import com.ss.android.ugc.aweme.carplay.speed.SpeedAlertHelper$2;
import com.ss.android.ugc.aweme.carplay.speed.SpeedAlertHelper$3;
import com.ss.android.ugc.aweme.carplay.speed.SpeedAlertHelper$4;
import com.ss.android.ugc.aweme.carplay.startup.CarPlayStartHook;
import com.ss.android.ugc.aweme.carplay.voicecontrol.TabSwitchEvent;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlManager;
import com.ss.android.ugc.aweme.discover.migarate.KeyboardUtils;
import com.ss.android.ugc.aweme.feed.event.DisfollowEvent;
import com.ss.android.ugc.aweme.feed.event.DislikeEvent;
import com.ss.android.ugc.aweme.feed.event.NearbyDislikeEvent;
import com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.DisLikeAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.FeedFragment;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.login.loginlog.LoginLogRecord;
import com.ss.android.ugc.aweme.login.loginlog.LoginLogger;
import com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver;
import com.ss.android.ugc.aweme.main.MainPageDelegate;
import com.ss.android.ugc.aweme.main.MainTabPreferences;
import com.ss.android.ugc.aweme.net.NetworkChangeReceiver;
import com.ss.android.ugc.aweme.player.state.PlaybackEventListener;
import com.ss.android.ugc.aweme.player.state.PlaybackStatus;
import com.ss.android.ugc.aweme.player.state.PlayerEvents;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.utils.AccountRefreshUtils;
import com.ss.android.ugc.aweme.utils.WorkerTasks$1;
import com.ss.android.ugc.aweme.utils.permission.PermissionResultHandler;
import com.ss.android.ugc.aweme.video.VideoConfig;
import com.ss.android.ugc.common.component.activity.IActivityComponent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPlayMainActivity extends AmeSSActivity implements
    OnAccountRefreshListener, BackPressInterceptor,
    UserManager.OnUserLoginSuccessListener {

  /**
   * Holds the last path segment of the launch URI; it is recomputed on each resume and set to null
   * in onStop.
   */
  public String lastPathSegment = null;
  @BindView(2131427591) DisFollowAwemeLayout mDisFollowAwemeLauout;
  @BindView(2131427593) DisLikeAwemeLayout mDisLikeAwemeLayout;
  @BindView(2131427740) FrameLayout fragmentLeft;
  /**
   * This is the left-pane menu, and its currentFragment is what back handling, deep-link routing
   * and the close listeners inspect.
   */
  public CarplayMenuFragment carplayMenuFragment;
  private FpsTracer fpsTracer = new FpsTracer("CarPlayMainActivity");
  private MainPageDelegate mainDelegate;
  private NetworkChangeReceiver connectivityReceiver;
  /**
   * Holds the action of the last deep-link tab switch, either go_to_teen or go_to_recommend, and
   * stays empty until one is handled.
   */
  public String pendingRouteAction = "";
  private ReportViewModel reportViewModel;
  private ReportDialogHelper reportHelper;
  /**
   * get the last path of url or intent data from which activity is started by.
   */
  private static String parseLastPathSegment(Activity activity) {
    Uri uri = null;
    Intent intent = activity.getIntent();
    String action = intent.getAction();
    // Actions starting with com.ss.android.sdk. carry their target in the open_url extra, which
    // takes precedence over the intent data. An empty extra falls back to the data.
    if (!StringUtils.isEmpty(action) && action.indexOf("com.ss.android.sdk.") == 0) {
      String uriStr = intent.getStringExtra("open_url");
      if (!StringUtils.isEmpty(uriStr)) {
        uri = Uri.parse(uriStr);
      }
    }
    if (uri == null) {
      uri = intent.getData();
    }
    if (uri != null) {
      // Only the final segment is returned, so a path of /aweme/detail yields detail. With neither
      // an extra nor data, the result is null.
      return uri.getLastPathSegment();
    }
    return null;
  }

  private void enterDislikeMode() {
    // Mode 2 marks an open overlay, and the close listeners check for it before restoring the
    // earlier mode.
    PlayMode.setMode(2);
    carplayMenuFragment.fadeOut();
    mDisLikeAwemeLayout.show();
    mDisLikeAwemeLayout.setInDislikeMode(true);
  }

  /**
   * Used as the OK callback of the redirect dialog in handleReportState.
   */
  private static void setPlayerAutoPlay() {
    PlaybackStatus.INSTANCE.setActive(true);
  }

  private void hideKeyboard() {
    KeyboardUtils.hideSoftInput(findViewById(android.R.id.content));
  }

  /**
   * Used as the dismiss callback when a report dialog closes, so that playback becomes active
   * again.
   */
  private static void setPlayerActive() {
    PlaybackStatus.INSTANCE.setActive(true);
  }

  @Override
  public boolean dispatchKeyEvent(final KeyEvent event) {
    // When D-pad control is off, every key goes straight to the default dispatch.
    if (AppFeatureConfig.isDpadControlEnabled()) {
      switch (event.getKeyCode()) {
        // The center key is consumed on both press and release but acts only on release. A click
        // pauses playback if it is playing and resumes it otherwise, so one click toggles exactly
        // once.
        case KeyEvent.KEYCODE_DPAD_CENTER:
          boolean playing = PlaybackStatus.isPlaying();
          if (playing && event.getAction() == KeyEvent.ACTION_UP) {
            Logger.i("CarPlayMainActivity", "pause");
            VoiceControlManager.getInstance().pause();
          } else if (!playing && event.getAction() == KeyEvent.ACTION_UP) {
            Logger.i("CarPlayMainActivity", "resumePlay");
            VoiceControlManager.getInstance().resume();
          }
          return true;
        // Down and up act on release and return true. The press half breaks out of the switch and
        // reaches the default dispatch.
        case KeyEvent.KEYCODE_DPAD_DOWN:
          if (event.getAction() == KeyEvent.ACTION_UP) {
            Logger.i("CarPlayMainActivity", "keycode:down");
            VoiceControlManager.getInstance().playNext();
            return true;
          } else {
            break;
          }
        case KeyEvent.KEYCODE_DPAD_UP:
          if (event.getAction() == KeyEvent.ACTION_UP) {
            Logger.i("CarPlayMainActivity", "keycode:up");
            VoiceControlManager.getInstance().playPrevious();
            return true;
          } else {
            break;
          }
        // Left and right are always consumed, so they have no effect.
        case KeyEvent.KEYCODE_DPAD_LEFT:
          Logger.i("CarPlayMainActivity", "dpad left return true");
          return true;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          Logger.i("CarPlayMainActivity", "dpad right return true");
          return true;
        default:
          break;
      }
    }
    return super.dispatchKeyEvent(event);
  }
  @Override
  public void onAccountRefresh(boolean b, int i) {
    AccountRefreshUtils.refresh();
  }

  @Override
  public void onBackPressed() {
    // The delegate's back handling runs only when the menu exists and did not consume back itself.
    // With no menu fragment, back is ignored.
    if (this.carplayMenuFragment != null && !this.carplayMenuFragment.handleBackPressed()) {
      mainDelegate.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    Logger.d("check_switch", "mainactivity oncreate");
    StartupProfiler.record(getSupportFragmentManager(), "StartupProfilerXel", true);
    super.onCreate(bundle);

    AwemeApplication.getApplication();
    CarPlayStartHook.run();

    setContentView(R.layout.activity_car_play_main);

    // In SDK builds the start hook runs a second time, after the layout is set.
    if (AppFeatureConfig.isSdkBuild()) {
      AwemeApplication.getApplication();
      CarPlayStartHook.run();
    }
    FragmentManager fm = getSupportFragmentManager();
    carplayMenuFragment = (CarplayMenuFragment) fm.Y("menu_fragment_tag");
    // A null result for menu_fragment_tag means a fresh CarplayMenuFragment is built. The same tag
    // is passed to the transaction below.
    if (carplayMenuFragment == null) {
      carplayMenuFragment = new CarplayMenuFragment();

    }
    Logger.d("check_switch", "mainactivity initCarPlayMenu");
    fm.i().s(R.id.fragment_left, carplayMenuFragment, "menu_fragment_tag").h();
    mainDelegate = new MainPageDelegate(this);
    mainDelegate.onCreate();

    Worker.postWorker(new WorkerTasks$1());
    VideoConfig.enabled = true;
    MainTabPreferences mainTabPreferences = SharedPrefsFactory.get(this, MainTabPreferences.class);
    // These two settings stop the swipe-up guide and mark the follow guide as already shown for
    // this screen.
    mainTabPreferences.setShouldShowSwipeUpGuide1(false);
    mainTabPreferences.setFollowGuideShown(true);
    SpipeData.instance().addAccountListener(this);
    // EagleEye init runs on the serial AsyncTask executor, off the main thread.
    AsyncTask.SERIAL_EXECUTOR.execute(
        new Runnable() {
          @Override
          public final void run() {
            EagleEye.init(getApplicationContext());
          }
        });
    getLifecycle().a(new CaptchaLifeCycleObserver(this));

    UserManager.inst().addOnUserLoginSuccessListener(this);
    // Logged-in users preload the like animation now; users who log in later get the preload from
    // onLoginSuccess.
    if (UserManager.inst().isLogin()) {
      Log.d("rowan", "main login preload");
      AnimationPreloader.getInstance().preload("anim_likes_explode");
    }

    mDisLikeAwemeLayout.configure(true, true, true);
    // Auto-play is on only when the play mode is 1 at creation; the disfollow overlay uses the
    // same rule below.
    mDisLikeAwemeLayout.setAutoPlay(PlayMode.getMode() == 1);
    mDisLikeAwemeLayout.setListener(new CarPlayMainActivity$2(this));

    // The list is cleared first so the disfollow menu holds exactly three items in this order:
    // disfollow (6), carousel (4) and report (5).
    mDisFollowAwemeLauout.items.clear();
    mDisFollowAwemeLauout.items.add(
        new ActionItem(
            6,
            R.drawable.icon_disfollow,
            R.string.car_play_no_follow));
    mDisFollowAwemeLauout.items.add(
        new ActionItem(
            4,
            R.drawable.icon_new_press_autoplay,
            R.string.carousel));
    mDisFollowAwemeLauout.items.add(
        new ActionItem(
            5,
            R.drawable.icon_press_report,
            R.string.report));
    mDisFollowAwemeLauout.setAutoPlay(PlayMode.getMode() == 1);
    mDisFollowAwemeLauout.setListener(new CarPlayMainActivity$3(this));

    String s = getIntent().getStringExtra("extra_deeplink");
    // The configured scheme inside the deep-link extra is replaced with aweme before the link is
    // handed to the router.
    if (!TextUtils.isEmpty(s)) {
      RouterManager.getInstance()
          .open(s.replace(AppFeatureConfig.INSTANCE.getScheme(), "aweme"));
    }
    if (connectivityReceiver == null) {
      connectivityReceiver = new NetworkChangeReceiver();
    }
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    // The receiver is unregistered in onDestroy when it is non-null.
    registerReceiver(connectivityReceiver, intentFilter);

    reportViewModel = ReportViewModel.get(this);
    reportHelper = new ReportDialogHelper(this, getSupportFragmentManager());
    // Both observers are attached only after reportHelper exists, because handleReportState
    // depends on it.
    reportViewModel.state.observe(this, this::handleReportState);
    reportViewModel.result.observe(this, this::showReportResult);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.d("check_switch", "mainactivity ondestroy");
    LoginHelper.onDestroy(this);
    LoginLogger loginLogger = LoginLogger.getInstance();
    // Collected login logs are saved under login_log with the current time, but only when at least
    // one log exists.
    if (!loginLogger.logs.isEmpty()) {
      LoginLogRecord record = new LoginLogRecord();
      record.logs = loginLogger.logs;
      record.timestamp = System.currentTimeMillis();
      Log.v("milo", "ss " + record.toString());
      CacheStore.getInstance().put(AwemeApplication.getApplication(), "login_log", record);
    }
    // Removes the listeners added in onCreate and onStart, the receiver, and the playback
    // listener.
    UserManager.inst().removeOnUserLoginSuccessListener(this);
    SpipeData.instance().removeAccountListener(this);
    if (connectivityReceiver != null) {
      unregisterReceiver(connectivityReceiver);
    }
    PlaybackStatus.INSTANCE.removeListener(stateListener);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CarplayStateHolder carplayStateHolder) {
    // The app exits only while the view is valid and the holder is non-null.
    if (this.isViewValid() && carplayStateHolder != null) {
      this.mainDelegate.exitApp();
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, final KeyEvent event) {
    // Key releases go to MediaCenter when either media-key or media-center support is on, and they
    // still reach the default handling afterwards.
    if (AppFeatureConfig.isMediaKeyEnabled() || AppFeatureConfig.isMediaCenterEnabled()) {
      MediaCenter.getInstance().onKeyEvent(keyCode);
    }

    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onMultiWindowModeChanged(final boolean b) {
    super.onMultiWindowModeChanged(b);
    // With the flag off, a multi-window change only runs the default handling.
    if (!AppFeatureConfig.isMultiWindowInitEnabled()) {
      return;
    }

    AwemeApplication.getApplication();
    CarPlayStartHook.run();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent == null) {
      return;
    }

    // setIntent makes onResume and parseLastPathSegment read this new intent's data.
    setIntent(intent);
    // The exit request does not return early, so a carplay_control payload in the same intent
    // still reaches VoiceControlManager.
    if (intent.getBooleanExtra("extra_exit_app", false)) {
      mainDelegate.exitApp();
    }

    String controlJson = intent.getStringExtra("carplay_control");
    if (!TextUtils.isEmpty(controlJson)) {
      VoiceControlManager.getInstance().handleControl(controlJson);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    fpsTracer.stop();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // PermissionResultHandler receives the result codes before the default handling runs. Location
    // is requested afterwards when the call given ACCESS_FINE_LOCATION returns 0.
    PermissionResultHandler.onResult(requestCode, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (androidx.core.content.a.a(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
      AppLocationHelper.getInstance(this).requestLocation();
    }
  }

  @Override
  public void onResume() {
    fpsTracer.start();
    // Recomputed on every resume, so it reflects any intent set by onNewIntent.
    lastPathSegment = parseLastPathSegment(this);
    lastPathSegment = parseLastPathSegment(this);
    boolean matched = false;
    Intent intent = getIntent();
    // A match needs intent data containing the detail prefix. The scheme part of that prefix gains
    // an _SDK suffix in SDK builds.
    if (intent != null && intent.getData() != null) {
      String s = intent.getData().toString();
      StringBuilder sb = new StringBuilder();
      if (AppFeatureConfig.isSdkBuild()) {
        sb.append("snssdk2955_SDK");
      } else {
        sb.append("snssdk2955");
      }
      sb.append("://aweme/detail");
      matched = s.contains(sb.toString());
    } else {
      matched = false;
    }

    // opened through a video detail deep link
    if (matched) {
      // A detail deep link is logged as launch_log with launch_method set to system_rec.
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("launch_method", "system_rec");
      } catch (JSONException exception) {
        exception.printStackTrace();
      }
      EventTracker.onEvent("launch_log", null, null, null, jsonObject);
      // Switches to tab 1 unless the current tab is already a FeedFragment.
      if (!(carplayMenuFragment.currentFragment instanceof FeedFragment)) {
        carplayMenuFragment.switchToTab(1);
      }

      TabSwitchEvent event = new TabSwitchEvent();
      matched = false;
      Intent intent2 = getIntent();
      if (intent2 != null && intent2.getData() != null) {
        // Data containing /teen routes to go_to_teen and anything else to go_to_recommend. The
        // chosen action is also kept in pendingRouteAction.
        matched = intent2.getData().toString().contains("/teen");
      }

      if (matched) {
        event.setAction("go_to_teen");
        pendingRouteAction = "go_to_teen";
      } else {
        event.setAction("go_to_recommend");
        pendingRouteAction = "go_to_recommend";
      }
      // The tab event goes out 150 ms later. Setting the intent data to null means a later resume
      // no longer matches and will not replay this link.
      Worker.postMain(() -> postVoiceControlEvent(event), 150);
      getIntent().setData(null);
    }
    super.onResume();
    LoginHelper.onResume(this);
    Fresco.getImagePipeline().a();
  }

  private static void postVoiceControlEvent(TabSwitchEvent event) {
    EventBus.c().l(event);
  }

  @Override
  public void onStart() {
    super.onStart();
    Logger.d("check_switch", "mainactivity onstart");
    // With manual checking on, bean_video_security_warning in Settings.System picks the
    // speed-alert helper. A value of 0, or a missing entry since 0 is the default, selects
    // SpeedAlertHelper$1; any other value selects $2.
    if (AppFeatureConfig.isManualSpeedCheckEnabled()) {
      Logger.d("SpeedSettingsMonitor", "manually check bean_video_security_warning");
      if (Settings.System.getInt(getContentResolver(), "bean_video_security_warning", 0)
          == 0) {
        Logger.d("SpeedSettingsMonitor", "bean_video_security_warning in Settings.System is 0");
        Worker.postMain(new SpeedAlertHelper$1());
      } else {
        Logger.d("SpeedSettingsMonitor", "bean_video_security_warning in Settings.System is 1");
        Worker.postMain(new SpeedAlertHelper$2());
      }
    } else {
      // Otherwise the speed environment decides. A null environment or null speed env counts as
      // not forbidden and selects $4.
      if (CarplayController.getCarplayEnv() != null
          && CarplayController.getCarplayEnv().getSpeedEnv() != null
          && CarplayController.getCarplayEnv().getSpeedEnv()
          .isVideoForbidden(AwemeApplication.getApplication()))  {
        Logger.d("SpeedSettingsMonitor", "checkSpeedSetting, should show speed alert");
        Worker.postMain(new SpeedAlertHelper$3());
      } else {
        Logger.d("SpeedSettingsMonitor", "checkSpeedSetting, cancel speed alert");
        Worker.postMain(new SpeedAlertHelper$4());
      }
    }
    // Added on every start and removed in onDestroy; the same instance is used for both.
    PlaybackStatus.INSTANCE.addListener(stateListener);
  }

  @Override
  public void onStop() {
    super.onStop();
    Logger.d("check_switch", "mainactivity onstop");
    // Stopping dismisses any open report and clears lastPathSegment until the next resume.
    reportViewModel.dismiss();
    lastPathSegment = null;
  }

  @Override
  public SparseArray<IActivityComponent> registerComponents() {
    SparseArray sparseArray = super.registerComponents();
    CarplayEnv carplayEnv = CarplayController.getCarplayEnv();
    // The account component is appended only when every link of the environment chain down to it
    // is non-null.
    if (carplayEnv != null && carplayEnv.getAccountEnv() != null
        && carplayEnv.getAccountEnv().getAccountComponent() != null) {
      sparseArray.append(
          ComponentTypes.ACCOUNT,
          CarplayController.getCarplayEnv().getAccountEnv().getAccountComponent());
    }

    return sparseArray;
  }

  @Override
  protected int configDefaultRigsterFlags() {
    return 1;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BackPressEvent event) {
    // Applies the same rule as onBackPressed to back requests that arrive as events.
    if (carplayMenuFragment != null && !carplayMenuFragment.handleBackPressed()) {
      mainDelegate.onBackPressed();
    }
  }

  /**
   * Called only from the Success branch, where the cast is valid. It takes the target from that
   * state for a ReportFinishedEvent whose first argument is true.
   */
  private static void postReportEvent(ReportState state) {
    EventBus.c()
        .l(
            new ReportFinishedEvent(true,
                ((ReportState.Success) state).target));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NearbyDislikeEvent event) {
    // Only events with scene 1 and start set enter dislike mode; the nearby variant opens the same
    // overlay as a regular dislike.
    if (event.scene == 1 && event.start) {
      enterDislikeMode();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DislikeEvent event) {
    if (event.scene == 1 && event.start) {
      enterDislikeMode();
    }
  }

  @Override
  public final void onLoginSuccess(User user) {
    // The avatar reload and animation preload happen only while the view is valid and the user is
    // non-null. The avatar step is skipped when no menu exists.
    if (this.isViewValid() && user != null) {
      if (carplayMenuFragment != null) {
        carplayMenuFragment.loadAvatar(user.getAvatarThumb());
      }
      Log.d("rowan", "main login preload2");
      AnimationPreloader.getInstance().preload("anim_likes_explode");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DisfollowEvent event) {
    if (event.scene == 1 && event.start) {
      // Opens the disfollow overlay. The mask and list start at alpha 0 and fade in together, the
      // mask over 150 ms and the list over 300 ms.
      PlayMode.setMode(2);
      carplayMenuFragment.fadeOut();
      mDisFollowAwemeLauout.resetAnimation();
      mDisFollowAwemeLauout.contentView.setVisibility(View.VISIBLE);
      mDisFollowAwemeLauout.setVisibility(View.VISIBLE);
      mDisFollowAwemeLauout.adapter.notifyDataSetChanged();
      mDisFollowAwemeLauout.maskView.setAlpha(0.0F);
      mDisFollowAwemeLauout.listView.setAlpha(0.0F);
      ObjectAnimator maskAnimator =
          ObjectAnimator.ofFloat(mDisFollowAwemeLauout.maskView, "alpha", 0.0F, 1.0F);
      maskAnimator.setDuration(150L);
      ObjectAnimator listAnimator =
          ObjectAnimator.ofFloat(mDisFollowAwemeLauout.listView, "alpha", 0.0F, 1.0F);
      listAnimator.setDuration(300L);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.play(maskAnimator).with(listAnimator);
      animatorSet.start();
      mDisFollowAwemeLauout.setInDisfollowMode(true);
    }
  }

  @Override
  public final boolean shouldInterceptBack() {
    // Back is intercepted when the menu is missing, or when the current tab is a HomeFeedFragment
    // or NearbyPageFragment. Any other tab, including a null fragment, is not intercepted.
    if (carplayMenuFragment == null) {
      return true;
    } else {
      Fragment currFragment = carplayMenuFragment.currentFragment;
      if (!(currFragment instanceof HomeFeedFragment)) {
        if (!(currFragment instanceof NearbyPageFragment)) {
          return false;
        }
      }

      return true;
    }
  }

  private void handleReportState(ReportState state) {
    // A Loading state pauses playback and shows a ReportDialogFragment under the state's tag, but
    // only when fragmentManager.Y(tag) returns null.
    if (state instanceof ReportState.Loading) {
      PlaybackStatus.INSTANCE.setPaused(true);
      ReportDialogHelper helper = reportHelper;
      String tag = ((ReportState.Loading) state).tag;
      if (helper.fragmentManager.Y(tag) == null) {
        new ReportDialogFragment().show(helper.fragmentManager, tag);
      }
    } else if (state instanceof ReportState.Closed) {
      // A Closed state dismisses the dialog and reactivates playback from the dismiss callback.
      // The keyboard is hidden 200 ms later.
      reportHelper
          .dismissDialog(((ReportState.Closed) state).tag, () -> setPlayerActive());
      Worker.postMain(this::hideKeyboard, 200);
    } else if (state instanceof ReportState.Success) {
      ReportDialogHelper helper = reportHelper;
      String tag = ((ReportState.Success) state).tag;
      // A Success state dismisses the dialog without a callback and shows a confirmation dialog.
      // Its OK button runs the callback that sends ReportFinishedEvent.
      ReportDialogHelper.Callback callback = () -> postReportEvent(state);
      helper.dismissDialog(tag, null);
      new DmtDialog.Builder(helper.context)
          .setTitle(helper.context.getResources().getString(R.string.report))
          .setMessage(helper.context.getResources().getString(R.string.report_success))
          .setPositiveButton(helper.context.getResources().getString(R.string.button_ok),
              new ReportDialogHelper$SuccessClickListener(callback))
          .create()
          .showDmtDialog();
    } else if (state instanceof ReportState.Redirect) {
      ReportDialogHelper helper = reportHelper;
      String tag = ((ReportState.Redirect) state).tag;
      // A Redirect state follows the same pattern, except that OK only reactivates playback. Any
      // state not listed here is ignored.
      ReportDialogHelper.Callback callback = () -> setPlayerAutoPlay();
      helper.dismissDialog(tag, null);
      new DmtDialog.Builder(helper.context)
          .setTitle(helper.context.getResources().getString(R.string.report))
          .setMessage(helper.context.getResources().getString(R.string.report_redirect_to_mobile))
          .setPositiveButton(helper.context.getResources().getString(R.string.button_ok),
              new ReportDialogHelper$RedirectClickListener(callback))
          .create()
          .showDmtDialog();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ReportEvent event) {
    // A report needs the video, its aid and its author uid. If any of them is missing, the method
    // only logs an error.
    if (event.aweme != null && !TextUtils.isEmpty(event.aweme.getAid())
        && !TextUtils.isEmpty(event.aweme.getAuthorUid())) {
      ReportDataSource dataSource = ReportDataSources.DEFAULT;
      ReportSubmitter submitter =
          new ReportSubmitter(event.aweme.getAid(),
              event.aweme.getAuthorUid());
      ReportViewModel viewModel = reportViewModel;
      // The new submitter is installed and the model reset before Loading is set. Setting Loading
      // reaches handleReportState through the observer added in onCreate; the submit task is
      // launched afterwards.
      viewModel.submitter = submitter;
      viewModel.reset();
      viewModel.state.setValue(new ReportState.Loading("Report"));
      CoroutineBuilders.launch(viewModel, null, null,
          new ReportViewModel$SubmitTask(viewModel, dataSource), 3, null);
    } else {
      Log.e(
          "CarPlatMainActivity",
          "onEvent: CarIxsaViaEvent aweme == null || aid == null || authorUId == null");
    }
  }

  private void showReportResult(ReportResult result) {
    // A Failure toast shows the error code and message, and a Duplicate has its own toast. Any
    // other result shows nothing.
    if (result instanceof ReportResult.Failure) {
      UIUtils.displayToast(this,
          getString(R.string.report_fail, ((ReportResult.Failure) result).code,
              ((ReportResult.Failure) result).message));
    } else if (result instanceof ReportResult.Duplicate) {
      UIUtils.displayToast(this,
          getString(R.string.duplicate_report));
    }
  }

  private void handleVideoStateEvent(PlayerEvents.Status.Changed state) {
    // Only a Stopped state closes the report; every other state change is ignored.
    if (state.newState instanceof PlaybackStatus.State.Stopped) {
      reportViewModel.dismiss();
    }
  }

  /**
   * Field initializers run when the activity is constructed, so this listener exists before
   * onStart adds it. Keeping one instance lets onDestroy remove the same object.
   */
  private final PlaybackEventListener stateListener = state -> handleVideoStateEvent(state);
}
