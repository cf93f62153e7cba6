/*
 * Hosts the home screen and drives app start-up around a single HomeFragment. On a fresh start
 * initWidget registers for EventBus events and runs initComponents, which attaches the fragment,
 * sets up accounts, messaging and like sync, and routes the launch intent. It then requests remote
 * config and schedules playback resets and delayed tag loading. When the system hands back a saved
 * state, initWidget instead finishes and relaunches the activity with the saved extras. Later
 * intents and bus events (tab or column jumps, login changes, playback state) are passed to
 * homeFragment.handleIntentAction or to the account and stats helpers, and the back key reaches a
 * two-press exit only after the fragment and open popups have had their turn.
 */
package com.ralbetec.jalnoren.android.main.v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.jalnoren.aiolos.Aiolos;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.story.dynamichost.DomainSuffixManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.audio.like.LikeRecordManager;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.main.setup.ProcessLifecycleObserver;
import com.ralbetec.jalnoren.android.main.util.DownloadActionUtil;
import com.ralbetec.jalnoren.android.main.util.SchemeOpenAppManager;
import com.ralbetec.jalnoren.android.main.v2.fragment.HomeFragment;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.android.story.ccc.NfcIntentHandler;
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipPromptPolicy;
import com.ralbetec.jalnoren.android.story.playrecently.PlayRecentlyManage;
import com.ralbetec.jalnoren.android.story.recommend.v2.RunnableWrapper;
import com.ralbetec.jalnoren.android.story.recommend.v2.TurnPageColumnEvent;
import com.ralbetec.jalnoren.android.story.recommend.v2.TurnHomeEvent;
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioAudioStateObserver;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.base.config.ConfigPreloadKtKt;
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper;
import com.ralbetec.jalnoren.base.dialog.UpdateDialogController;
import com.ralbetec.jalnoren.story.account.campaign.CampaignWelfarePopup;
import com.ralbetec.jalnoren.base.manager.AppScoreGuideManager;
import com.ralbetec.jalnoren.base.utils.ServiceConfig;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.account.babyInfo.BabyAgeSwitcher;
import com.ralbetec.jalnoren.story.account.helpers.AccountManager;
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager;
import com.ralbetec.jalnoren.story.ccc.AlbumPlayerLauncher;
import com.ralbetec.jalnoren.story.tag.TagManager;
import com.ralbetec.ccc.ui.mqtt.MqttManager;

import navigation.AccountHelper;
import app.albumcache.PlayRecordHelper;
import app.eventbus.EventBusHelper;
import cache.CacheEvent;
import app.config3.VersionCallback;
import dialog2.DialogManager;
import logging.Logger2;
import com.jalnoren.aiolos.util.LogUtil;
import events.LoginEvent;
import events.LoginRefreshEvent;
import annotation.methodtype.MethodTypeAnnotation;
import app.model2.CodedName;
import playback.PlaybackMode;
import version.ResetRepeatModeAction;
import privacy.PrivacyManager;
import app.router.ProtocolRouter;
import router.RouteNavigator;
import rx.SchedulerTransformer;
import app.stats.AppOpenDayTracker;
import app.stats.PreferenceStore;
import app.stats.UsageTracker;
import app.util2.ContextUtilsKt;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

public class HomeActivity extends BaseActivity {

    public static final String EXTRA_COLUMN_LIST = "ColumnList";
    public static final String EXTRA_COLUMN_INFO = "columnInfo";
    public static final String EXTRA_COLUMN_POS = "columnInTabPosition";


    /**
     * Created at the end of initComponents, so it stays null on the relaunch path; checkUpdate and
     * the first RunnableWrapper event call register on it.
     */
    private UpdateDialogController dialog;

    /**
     * Assigned only in initFragmentLayout, which runs only on the fresh-start path, the same path
     * that registers this activity with EventBus.
     */
    private HomeFragment homeFragment;

    /**
     * True when initWidget received a saved instance state; it selects the relaunch branch there
     * and is logged and checked in initFragmentLayout.
     */
    private boolean isForceClose = false;

    /**
     * Time in ms of the last back press that showed the exit prompt; starting at 0 makes the very
     * first press show the prompt rather than exit.
     */
    private long mLastClickTime = 0;

    /**
     * Bound to the main looper so the deferred deep-link dispatch in initComponents runs on the UI
     * thread.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * A press more than 2000 ms after the last prompt shows the toast and restarts the window; a
     * press inside it exits. Example: prompt at t=10000, a press at 11500 (gap 1500) exits, a
     * press at 12500 (gap 2500) prompts again.
     */
    private void handleBackPress() {
        try {
            if ((System.currentTimeMillis() - mLastClickTime) > 2000) {
                ToastUtils.show(HomeActivity.this, getString(R.string.back_exit_prompt));
                mLastClickTime = System.currentTimeMillis();
            } else {
                // The exit path notifies Aiolos and ends the analytics session before leaving the
                // screen.
                Aiolos.getInstance().onExit();
                SharjahAssistHelper.analyticsTerminate(null);
                // Debug builds finish the activity; other builds send a HOME intent, which puts
                // the app in the background and leaves this activity alive.
                if (BBDeveloper.getInstance().getDeveloperBean().isDebug()) {
                    finish();
                } else {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bb_activity_home;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected boolean isUseFragment() {
        return true;
    }

    /**
     * commitAllowingStateLoss lets the transaction commit even after state has been saved,
     * accepting that the change may not be kept if the activity is later restored.
     */
    private void initFragmentLayout() {
        Logger2.debug("MainActivity", "initFragmentLayout isForceClose: " + isForceClose);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        homeFragment = new HomeFragment();
        if (isForceClose) {
            ft.replace(R.id.bb_layout_fragment_container, homeFragment);
        } else {
            ft.add(R.id.bb_layout_fragment_container, homeFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The fragment is attached first, then app-wide services, then launch extras; the update
     * dialog controller is created last.
     */
    private void initComponents() {
        initFragmentLayout();
        AudioPlayHelper.PlayInterceptors.init(this);
        MqttManager.getInstance().register();//mqtt初始化
        // In global mode the account SDK is set up in handleDeviceInitResult once the domain
        // suffix fetch reports back; otherwise it is set up right away with the same arguments.
        if (ServiceConfig.isGlobalMode()) {
            // 先请求域名后台，域名确定后再进行后续请求
            DomainSuffixManager.getInstance().fetchRemoteSuffix(this::handleDeviceInitResult);
        } else {
            AccountHelper.AccountState.Companion.initAccountSdk(this, false, "YOUR_WECHAT_APP_ID");
        }

        AccountHelper.AccountState.Companion.setSourceTag("YOUR_WECHAT_APP_ID");
        AccountHelper.AccountState.Companion.initShanYan("YOUR_SHANYAN_APP_ID");
        AccountHelper.AccountState.Companion.setLoginCallback(ProtocolRouter::new);
        //对Vip弹框设置拦截
        VipPopupManager.getInstance().setInterceptor(new ClaimVipPromptPolicy());
        // Only for a valid login: the player launcher timer is started with the account id, and
        // crash reports are tagged with that id as a string.
        if (AccountHelper.AccountState.Companion.isLoginValid()) {
            AlbumPlayerLauncher.updateTimer(true, AccountManager.Companion.getInstance().getAccountId());
            long accountId = AccountHelper.AccountState.Companion.getAccountId();
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId("" + accountId);
        }
        // 执行喜点同步
        LikeRecordManager.Companion.getInstance().syncLikes(this);

        // 读取设备访问天数信息
        Map<String, String> hashMapData = new Gson().fromJson(SharjahAssistHelper.getDeviceInitInfo(),
                new TypeToken<Map<String, String>>() {
                }.getType());
        // Gson returns null for a null or empty JSON string, in which case both usage values are
        // left untouched.
        if (hashMapData != null) {
            // The isEmpty check comes first because isDigitsOnly accepts an empty string; a value
            // such as "12a" fails isDigitsOnly and is skipped, while "12" becomes a usage day
            // count of 12.
            if (!TextUtils.isEmpty(hashMapData.get("visitTotalDay")) && TextUtils.isDigitsOnly(hashMapData.get("visitTotalDay"))) {
                UsageTracker.getInstance().setUsageDayCount(Integer.valueOf(hashMapData.get("visitTotalDay")));
            }
            if (!TextUtils.isEmpty(hashMapData.get("visitLastDay"))) {
                UsageTracker.getInstance().setCurrentAudio(hashMapData.get("visitLastDay"));
            }
        }

        //处理启动参数
        if (getIntent() != null) {
            // The same bundle feeds handleLaunchExtras now and the deep-link dispatch 500 ms
            // later; it is null when the intent has no extras.
            Bundle bundle = getIntent().getExtras();


            handleLaunchExtras(bundle);
            //处理完首页跳转，再延迟分发深链
            mMainThreadHandler.postDelayed(() -> {
                // Wrapped in runIfActivityAlive with this activity because the dispatch runs 500
                // ms after setup.
                ContextUtilsKt.runIfActivityAlive(HomeActivity.this, context -> {
                    SchemeOpenAppManager.getInstance().dispatchDeepLink(bundle);
                    return null;
                });
            }, 500);
        }

        dialog = new UpdateDialogController(this);
    }

    /**
     * After a 300 ms timer, the shared PLAY mode's quality is set back to 1 for non-VIP users;
     * e.g. quality 2 with a non-VIP account becomes 1, and stays 2 for a VIP. Runs at start and on
     * each login or login-refresh event.
     */
    private void checkPlayQuality() {
        Observable.timer(300, TimeUnit.MILLISECONDS).map(aLong -> {
            //重置音质
            PlaybackMode mode = PlaybackMode.PLAY;
            if (mode.getQuality() != 1
                    && !AccountHelper.Companion.isVipUser()) {
                mode.setQuality(1);
                LogUtil.debug("Reset play quality to normal quality");
            }
            return true;
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Runs once per fresh start from initWidget; the reset logic lives entirely in
     * ResetRepeatModeAction.
     */
    private void resetRepeatMode() {
        ResetRepeatModeAction action = new ResetRepeatModeAction();
        action.perform();
    }

    @SuppressLint("CheckResult")
    private void handleLaunchExtras(Bundle bundle) {
        // A null bundle means the intent carried no extras, so there is nothing to route.
        if (bundle == null) {
            return;
        }

        String from = bundle.getString("from");
        // getInt returns 0 when go_type is absent, and that 0 is still passed to navigate.
        int goType = bundle.getInt("go_type");
        // 来自开屏广告或通知时延迟跳转
        if ("splashAd".equals(from) || "notification".equals(from)) {
            // Only splash-ad and notification launches navigate, 1200 ms later on the main thread;
            // any other "from" value is ignored here.
            Observable.timer(1200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                RouteNavigator.getInstance().navigate(goType, bundle);
            });
        }

    }

    /**
     * On the scheduler chosen by SchedulerTransformer, removes play records for each doll album id
     * in the global config; any exception is printed and the chain still completes.
     */
    private void triggerCacheTasks() {
        Observable.just(1).map(integer -> {
            try {
                List<Long> list = GlobalConfigDataHelper.Companion.getInstance().getDollAlbumIds();
                for (Long id : list) {
                    PlayRecordHelper.removeAlbumRecords(id);
                }
                // A single CacheEvent is posted after the loop, and only when at least one album
                // id was processed.
                if (!list.isEmpty()) {
                    EventBusHelper.post(new CacheEvent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }).compose(SchedulerTransformer.create()).subscribe();
    }

    @SuppressLint("CheckResult")
    public void asyncAudioTag() {
        Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            if (!isFinishing() && !isDestroyed()) {
                TagManager.getInstance().loadDefaultTags();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void checkUpdate() {
        // Returns early when finishing; otherwise registers the update dialog after 2000 ms on the
        // main thread, which needs dialog from initComponents.
        if (isFinishing()) {
            return;
        }
        Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            dialog.register();
        });
    }

    /**
     * Callback for the domain suffix fetch, returning null as the Kotlin Unit value. A non-empty
     * result first clears privacy data through releaseResources; in every case the account SDK is
     * then set up.
     */
    private Unit handleDeviceInitResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            releaseResources();
        }
        AccountHelper.AccountState.Companion.initAccountSdk(this, false, "YOUR_WECHAT_APP_ID");
        return null;
    }

    private void releaseResources() {
        PrivacyManager.getInstance().clearData();
    }


    private void requestConfig() {
        // Version data is stored as-is; on success the config is stored as JSON, then score-guide
        // conditions are reset, config images preloaded and triggerCacheTasks run, in that order.
        BBConfig.getInstance().request(new VersionCallback() {
            @Override
            public void onVersionData(VerData verDataBean) {
                GlobalConfigDataHelper.Companion.getInstance().setVerData(verDataBean);
            }

            @Override
            public void onSuccess(Object obj) {
                GlobalConfigDataHelper.Companion.getInstance().updateConfig(GsonUtils.toJson(obj));

                // 重置评分数据
                AppScoreGuideManager.Companion.getInstance().resetConditionsFromConfig();
                ConfigPreloadKtKt.preloadConfigImages(HomeActivity.this);
                triggerCacheTasks();
            }

            @Override
            public void onError(String s) {
                // On failure a non-empty cached config is passed to onSuccess so the same
                // follow-up steps run; the error is logged whether or not a cache existed.
                Map<String, CopyOnWriteArrayList<ServerCommonBean>> redisConfigList = BBConfig.getInstance().getConfig();
                if (redisConfigList != null && !redisConfigList.isEmpty()) {
                    //使用缓存配置
                    onSuccess(redisConfigList);
                }

                Logger2.error("ConfigFactory", "onError = " + s);
            }
        });
    }

    @Override
    public void loadData() {
        // Any exception from starting downloads is printed and swallowed so it cannot interrupt
        // activity setup.
        try {
            DownloadActionUtil.startDownloadsOnAppStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // A non-null saved state means the system recreated this activity; it finishes and starts
        // a fresh HomeActivity carrying the extras that onSaveInstanceState stored under "bundle".
        isForceClose = savedInstanceState != null;
        if (isForceClose) {
            finish();
            Intent intent = new Intent(this, HomeActivity.class);
            Bundle mBundle = savedInstanceState.getBundle("bundle");
            ActivityOptions options = null;
            if (mBundle != null) {
                intent.putExtras(mBundle);
                // getInt yields 0 when displayId is missing; only a non-zero id on API 26 or
                // higher, where setLaunchDisplayId exists, targets a specific display.
                int displayId = mBundle.getInt("displayId");
                if (displayId != 0 && Build.VERSION.SDK_INT >= 26) {
                    options = ActivityOptions.makeBasic();
                    options.setLaunchDisplayId(displayId);
                }
            }
            try {
                if (options == null) {
                    startActivity(intent);
                } else {
                    startActivity(intent, options.toBundle());
                }
                // Zero transition animations hide the finish-and-relaunch swap.
                overridePendingTransition(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Registration happens only on the fresh-start path; onDestroy unregisters on both
            // paths.
            EventBus.getDefault().register(this);

            AppOpenDayTracker.getInstance().recordOpenToday();
            UsageTracker.getInstance().restore();
            //每次启动APP的时候音速重置为1.0
            PreferenceStore.getInstance().putFloat("audio_speed", 1.0f);
            // initComponents precedes the later steps because it creates homeFragment and dialog,
            // which events and timed callbacks use.
            initComponents();
            requestConfig();
            // Bound to this activity's lifecycle.
            PlayRecentlyManage.getInstance().start(getLifecycle(), 6);
            checkPlayQuality();
            asyncAudioTag();
            resetRepeatMode();
            RadioAudioStateObserver.get().register();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogManager.getInstance().clearCache();
        RadioAudioStateObserver.get().unregister();
        EventBus.getDefault().unregister(this);
        Activity currActivity = BaseApplication.currentActivity();
        // Account state is released only when no activity is current or the current one has the
        // same simple class name, so a HomeActivity destroyed while another screen is current
        // leaves it intact.
        if (currActivity == null || getClass().getSimpleName().equals(currActivity.getClass().getSimpleName())) {
            AccountHelper.AccountState.Companion.release();
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBgThread(CodedName event) {
        // Runs on a background thread; a playback state value of 3 starts the duration timer and
        // marks the process foreground, any other value stops the timer and clears the flag.
        if (MediaManager.Companion.getInstance().getPlaybackStateValue() == 3) {
            UsageTracker.getInstance().startDurationTimer(3);
            ProcessLifecycleObserver.Companion.setForeground(true);
        } else {
            UsageTracker.getInstance().stopDurationTimer();
            ProcessLifecycleObserver.Companion.setForeground(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RunnableWrapper wrapper) {
        // The shared flag makes the first RunnableWrapper event register the update dialog and
        // the campaign popup exactly once. Later events, including those delivered to a new
        // instance, only run the wrapped function.
        if (RunnableWrapper.isEnabled()) {
            wrapper.getFunction().run();
            return;
        }

        RunnableWrapper.setEnabled(true);

        dialog.register();
        CampaignWelfarePopup.Companion.getInstance().enqueue();
        wrapper.getFunction().run();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //从桌面小组件进入时按默认方式处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent() != null && "/widgets".equals(getIntent().getStringExtra("DeepLinkPath"))) {
            // When launched from the home-screen widget path, back gets the default handling
            // instead of the two-press exit.
            return super.onKeyDown(keyCode, event);
        }
        // A repeat count of 0 ignores auto-repeat from a held key; every first press is consumed
        // by returning true, whether or not anything handled it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //HomeFragment和弹框都未处理时才执行退出逻辑
            boolean isHandledPop = homeFragment != null && homeFragment.handleBackPress();
            boolean isShowVipPop = VipPopupManager.getInstance().isPopupShowing();
            boolean isShowBabyAgeInfoPop = BabyAgeSwitcher.getInstance().isPopupShowing();
            if (!isHandledPop && !isShowVipPop && !isShowBabyAgeInfoPop) {
                handleBackPress();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String action = bundle.getString("action");
            // Tab and column actions reach the fragment after 1200 ms on the main thread; any
            // other action goes through the launch-extra rules.
            if ("toTab".equals(action) || "toColumn".equals(action)) {
                Observable.timer(1200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    openColumnFromIntent(bundle, aLong);
                });
            } else {
                handleLaunchExtras(bundle);
            }
        }

        //分发深链跳转
        SchemeOpenAppManager.getInstance().dispatchDeepLink(bundle);

        // 接收NFC触发
        if(NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())){
            // Only NDEF-discovered intents are passed to the NFC handler, after the deep-link
            // dispatch above.
            NfcIntentHandler.getInstance().handleIntent(intent);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent() != null) {
            // Stores the current intent's extras under "bundle" so initWidget can read them back
            // with getBundle on recreation.
            outState.putParcelable("bundle", getIntent().getExtras());
        }
    }

    @MethodTypeAnnotation(type = 1)
    public boolean isInterceptUpdate() {
        // Always reports that updates are not intercepted.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void turnHomeEvent(TurnHomeEvent event) {
        // Passes the event's bundle straight to the fragment, with no null check on it.
        homeFragment.handleIntentAction(event.getBundle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void turnPageColumn(TurnPageColumnEvent event) {
        // Ignored unless this activity is on top. The column id is wrapped as a one-element
        // "columns" array under action "toColumn", the same action name onNewIntent routes to the
        // fragment.
        Activity activity = ActivityUtils.getTopActivity();
        if (!(activity instanceof HomeActivity)) {
            return;
        }
        String columnId = event.getColumnID();
        int ageTagValue = event.getAgeTaValue();
        Bundle bundle = new Bundle();
        bundle.putString("action", "toColumn");
        bundle.putStringArray("columns", new String[]{columnId});
        bundle.putInt("ageTagValue", ageTagValue);
        //通知HomeFragment跳入特定栏目
        homeFragment.handleIntentAction(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Logged out: prefetches the phone number and resets reported user data to zeros and an
        // empty signature; logged in: reports the account id, signature and VIP type and dates.
        if (!event.isLogin()) {//未登录
            AccountHelper.AccountState.Companion.prefetchShanYanPhone();

            //将上报的用户数据清空
            SharjahAssistHelper.loginAction(0, "", 0, 0, 0);
        } else {
            //登录上报用户基础信息
            UserBean userBean = AccountHelper.AccountState.Companion.getUserBean();
            SharjahAssistHelper.loginAction(userBean.getAccountID(), userBean.getLoginSignature(), userBean.getVipType(), userBean.getVipStartTime(), userBean.getVipEndTime());
        }
        // Runs for both login states: saves the account id, updates the player timer, syncs likes
        // and rechecks play quality.
        AccountManager.Companion companion = AccountManager.Companion;
        companion.getInstance().saveAccountId();
        AlbumPlayerLauncher.updateTimer(event.isLogin(), companion.getInstance().getAccountId());
        //登录后同步一次喜点数据
        LikeRecordManager.Companion.getInstance().syncLikes(this);
        checkPlayQuality();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRefreshEvent event) {
        // A login refresh only re-runs the VIP-based quality check.
        checkPlayQuality();
    }


    @Override
    public void clickShareAnchorReport(String type) {
        // Forwarded only when the fragment exists, since it is absent on the relaunch path.
        if (homeFragment != null) {
            homeFragment.selectAnchor(type);
        }
    }

    /**
     * Called from onNewIntent's 1200 ms timer; the bundle is passed to the fragment unchanged.
     */
    private void openColumnFromIntent(Bundle bundle, Long aLong) throws Exception {
        homeFragment.handleIntentAction(bundle);
    }
}
