/*
 * Sets up the application singleton that a host application drives. with builds a Builder whose
 * constructor calls init on the current instance, and init makes that object the static instance.
 * init then configures logging, API constants, activity tracking, routing, launch timing and a
 * VIEW-intent receiver, and in the super-app configuration it loads a class chosen by name.
 * sLaunchTime is shared with AdsAppActivity, which reads it to report main-page time. A runnable
 * posted during init clears it after three seconds unless an activity was marked created.
 * Device-id listeners are either called at once or queued in a list exposed through
 * getDidListeners.
 */
package com.ss.android.ugc.aweme.app;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.ixvonia.ActivityTracker;
import com.ss.android.cloudcontrol.library.utils.Worker;
import com.ss.android.common.AppContext;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.config.AppConfig;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.constants.AppConsts;
import com.ss.android.linkselector.LinkSelector;
import com.ss.android.newmedia.app.TtProperties;
import com.ss.android.newmedia.logsdk.AppLogApiProcessHook;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.ugc.aweme.AppForegroundState;
import com.ss.android.ugc.aweme.BuildConfig;
import com.ss.android.ugc.aweme.app.application.HostBaseApplication;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;
import com.ss.android.ugc.aweme.app.event.AwemeSDKContext;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlReceiver;
import com.ss.android.ugc.aweme.debug.DebugConfig;
import com.ss.android.ugc.aweme.framework.core.Framework;
import com.ss.android.ugc.aweme.framework.util.AppProvider;
import com.ss.android.ugc.aweme.router.RouterInitializer;
import com.ss.android.ugc.aweme.utils.AppEventDispatcher;
import com.ss.android.ugc.aweme.utils.DefaultEventListener;
import com.ss.android.ugc.aweme.utils.LogcatHandler;
import com.ss.android.ugc.common.app.BaseApplication;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AwemeApplication extends BaseMediaApplication {
    public static final String TAG = "AwemeApplication";
    /**
     * Launch timestamp in milliseconds, where -1 means none. This class changes it only through
     * resetLaunchTime.
     */
    private static long sLaunchTime = -1L;
    private static boolean vertical = true;
    private AppContext appContextFromHost;
    private BaseApplication mApp;
    /**
     * Copy-on-write, so iteration sees a stable snapshot while other threads register.
     * getDidListeners hands out this live list, not a copy.
     */
    private CopyOnWriteArrayList<AwemeApplication.DidAvailableListener> didAvailableListeners;

    /**
     * Eagerly created default instance. Each init call overwrites it with the object init runs on.
     */
    private static AwemeApplication instance = new AwemeApplication();

    public interface DidAvailableListener {
        public void onDidAvailable();
    }
    public AwemeApplication() {
        super("aweme", "aweme-android");
        this.didAvailableListeners = new CopyOnWriteArrayList<AwemeApplication.DidAvailableListener>();
    }

    /**
     * If the host application returns no resources, shows a long toast and kills the current
     * process.
     */
    private void checkAppReplacingState() {
        if (hostApplication.getResources() == null) {
            Toast.makeText(this.getApplication(), "getResource is null! Exit Process!!!", Toast.LENGTH_LONG).show();
            Process.killProcess(Process.myPid());
        }

    }
    public static Application getApplication() {
        return BaseMediaApplication.hostApplication;
    }

    public static AwemeApplication getInstance() {
        return AwemeApplication.instance;
    }

    public static long getLaunchTime() {
        return AwemeApplication.sLaunchTime;
    }
    private void initShared() {
        LinkSelector.init(BaseMediaApplication.hostApplication);
        AppConfig.getInstance(getApplication()).setDebug(DebugConfig.isOpen());
        AppStateHolder.getInstance().init();
    }

    public static boolean isVertical() {
        return AwemeApplication.vertical;
    }

    public static void resetLaunchTime(long lLaunchTime) {
        AwemeApplication.sLaunchTime = lLaunchTime;
    }

    public static void setVertical(boolean vertical) {
        AwemeApplication.vertical = vertical;
    }

    /**
     * Calling with runs init immediately, inside the Builder constructor.
     */
    public static AwemeApplication.Builder with(Application application, int v) {
        return new AwemeApplication.Builder(application, v);
    }

    @Override
    public AppContext getAppContextFromHost() {
        return this.appContextFromHost;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    @Override
    public String getAbGroup() {
        return null;
    }

    /**
     * Returns the tracker's top activity, or null when it has none.
     */
    public Activity getCurrentActivity() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            return activity;
        }
        return null;
    }

    public List<DidAvailableListener> getDidListeners() {
        return this.didAvailableListeners;
    }

    /**
     * The static instance is reassigned before super.init, so any getInstance call made after this
     * point returns this object. The same object is returned at the end.
     */
    @Override
    public BaseMediaApplication init(Application application, int v) {
        AwemeApplication.instance = this;
        super.init(application, v);
        AppFeatureConfig appFeatureConfig  = AppFeatureConfig.INSTANCE;
        if (appFeatureConfig.isSuperApp()) {
            int isLocalTestChannel;

            Application hostApplication = BaseMediaApplication.hostApplication;
            String channel;
            if (hostApplication == null) {
                channel = TtProperties.inst(getApplication()).getString("meta_umeng_channel", "carplay_default");
            }
            else {
                channel = TtProperties.inst(hostApplication).getString("meta_umeng_channel", "carplay_default");
            }
            // The match ignores case, so for example CARPLAY_LOCAL_TEST also counts as the local
            // test channel.
            if ("carplay_local_test".equalsIgnoreCase(channel)) {
                isLocalTestChannel = 1;
                Logger.i("ChannelInfo", "LocalTestChannel : true");
            } else {
                isLocalTestChannel = 0;
                Logger.i("ChannelInfo", "LocalTestChannel : false");
            }

            // Debug logging is on for the local test channel, or when a debug.flag file exists in the app cache
            boolean isOpenFile;
            if (isLocalTestChannel != 0) {
                isOpenFile = true;
            } else {
                isOpenFile = false;
                // Any exception while building the path or checking the file leaves isOpenFile
                // false.
                try {
                    String packageName = this.getApplication().getPackageName();
                    String fileName = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + packageName + "/cache/" + "debug.flag";
                    isOpenFile = new File(fileName).exists();
                } catch (Exception e3) {
                }
            }
            // Passes log level 7 when debug is off and 1 when it is on. A LogcatHandler is
            // registered in both cases.
            if (!isOpenFile) {
                Log.d("setlog", "not enable debug");
                Logger.setLogLevel(7);
            } else {
                Log.d("setlog", "enable debug");
                Logger.setLogLevel(1);
            }
            Logger.registerLogHandler(new LogcatHandler());
        }

        // mApp wraps the host application. Its onCreate runs later, after framework setup and the
        // launch-timer start.
        this.mApp = new HostBaseApplication(BaseMediaApplication.hostApplication);
        AppEventDispatcher.getInstance().addListener(new DefaultEventListener());
        this.setApiConsts();
        ActivityTracker activityTracker = ActivityTracker.INSTANCE;
        Application hostApplication = getApplication();
        hostApplication.registerActivityLifecycleCallbacks(activityTracker);
        SpipeData.init(application.getApplicationContext());
        application.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        this.initShared();
        Framework.FrameworkParams frameworkParams = new Framework.FrameworkParams();
        frameworkParams.currentFlavor = BuildConfig.FLAVOR;
        frameworkParams.initializer = new RouterInitializer();
        frameworkParams.channel = getChannel();
        // Framework debug is fixed to false here, whatever DebugConfig reports.
        frameworkParams.debug = false;
        frameworkParams.application = application;
        Framework.init(frameworkParams);
        // The timer starts only when monitoring is enabled and state is -1, which moves state to
        // 0. The check after mApp.onCreate moves 0 to 1. A repeated init therefore neither
        // restarts the timer nor logs completion again.
        LaunchMonitor disposer = LaunchMonitor.getInstance(application);
        if (disposer.enabled) {
            if(disposer.state == -1) {
                disposer.timer.start();
                disposer.state = 0;
                Logger.d(LaunchMonitor.TAG, "monitorApplicationOnCreateStart: " + disposer.timer.toString());
            }
        }
        // Runs on the main thread after 3000 ms. If AwemeSDKContext has not been told an activity
        // was created, the launch time is cleared to -1, so a later main-page time is not reported
        // against it.
        Worker.postMain(new Runnable() {

            @Override  // java.lang.Runnable
            public void run() {
                if (!AwemeSDKContext.getInstance().isActivityCreate()) {
                    AwemeApplication.resetLaunchTime(-1L);
                }
            }
        }, 3000);
        AppProvider.initApp(application);
        Logger.d("SDKTest", "NetworkUtils.setApiProcessHook");
        NetworkUtils.setApiProcessHook(new AppLogApiProcessHook());
        // Runs after most setup. The process is killed here if the host has no resources.
        this.checkAppReplacingState();
        BaseApplication baseApplication = this.mApp;
        if (baseApplication != null) {
            baseApplication.onCreate();
        }
        LaunchMonitor disposer2 = LaunchMonitor.getInstance(application);
        if (disposer2.enabled) {
            if(disposer2.state == 0) {
                disposer2.state = 1;
                Logger.d(LaunchMonitor.TAG, "monitorApplicationOnCreateComplete: " + disposer2.timer.toString());
            }
        }
        // The receiver matches VIEW intents in the default and browsable categories whose scheme
        // comes from AppFeatureConfig.
        IntentFilter carplayIntentFilter = new IntentFilter("android.intent.action.VIEW");
        carplayIntentFilter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        carplayIntentFilter.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
        carplayIntentFilter.addDataScheme(AppFeatureConfig.INSTANCE.getScheme());
        BaseMediaApplication.hostApplication.registerReceiver(new VoiceControlReceiver(), carplayIntentFilter);
        AppFeatureConfig confige = AppFeatureConfig.INSTANCE;
        if (confige.isSuperApp()) {
            this.superAppInit();
        }
        return AwemeApplication.instance;
    }

    public boolean isAppBackground() {
        return AppForegroundState.getInstance().isInBackground;
    }

    @Override
    protected boolean isBuildDebug() {
        return DebugConfig.isOpen();
    }

    /**
     * A null listener is ignored. If the server device id is already non-empty, the listener runs
     * at once and is not stored. Otherwise it is queued in didAvailableListeners for whatever code
     * drains getDidListeners.
     */
    public void registerDidAvailableListener(AwemeApplication.DidAvailableListener listener) {
        if (listener == null) {
            return;
        }
        if (!TextUtils.isEmpty(TeaAgent.getServerDeviceId())) {
            Logger.i("did_check", "already has did, called directly");
            TeaAgent.getServerDeviceId();
            listener.onDidAvailable();
            return;
        }
        Logger.i("did_check", "no did, add listener");
        this.didAvailableListeners.add(listener);
    }

    /**
     * Protected, so a subclass can supply other constants. init calls it before activity tracking
     * and framework setup.
     */
    protected void setApiConsts() {
        AppConsts.setApiHostHs("api.example");
        AppConfig.setDomainConfigUrl("/ies/network/aweme/");
        AppConsts.setAppName("aweme");
        AppConsts.setFlavorName(BuildConfig.FLAVOR);
    }

    /**
     * Checks the configuration flags in a fixed order and takes the first match as a class name.
     * With no match, or a matching platform flag whose variant matches neither check, it returns
     * without loading anything. The class is loaded through the application's class loader, built
     * with its no-argument constructor, and its init method is invoked by reflection. Lookup,
     * access and instantiation failures are printed and ignored.
     */
    private void superAppInit() {
        try {
            Logger.d("SDKTest", "Flavor Test OK in AwemeApplication");
            String superAppClassName = null;
            if (AppFeatureConfig.INSTANCE.isGeely()) {
                superAppClassName = "com.ss.android.ugc.aweme.carplay.main.superappGeely.SuperAppGeelyApplication";
            } else if (AppFeatureConfig.INSTANCE.isChangan()) {
                Logger.d("SDKTest", "initC211Application");
                if (AppFeatureConfig.INSTANCE.isChanganC211()) {
                    superAppClassName = "com.ss.android.ugc.aweme.carplay.main.superappChangan.SuperAppChangAnC211Application";
                } else if (AppFeatureConfig.INSTANCE.isChanganCd569()) {
                    superAppClassName = "com.ss.android.ugc.aweme.carplay.main.superappChangan.SuperAppChangAnCd569Application";
                }
            } else if (AppFeatureConfig.INSTANCE.isGuangqiA20()) {
                superAppClassName = "com.ss.android.ugc.aweme.carplay.main.superappGuangqi.SuperAppGuangQiA20Application";
            } else if (AppFeatureConfig.INSTANCE.isDatong()) {
                superAppClassName = "com.ss.android.ugc.aweme.carplay.main.superappDatong.SuperAppDatongApplication";
            }
            if(superAppClassName == null) return;
            Class onClass = getApplication().getClassLoader().loadClass(superAppClassName);
            ReflectUtils.invokeMethod(onClass, "init", onClass.newInstance());
        } catch (ClassNotFoundException e4) {
            e4.printStackTrace();
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Runs init in its constructor and keeps the result in mClient.
     */
    public static class Builder {
        private AwemeApplication mClient;

        public Builder(Application application, int v) {
            this.mClient = (AwemeApplication)AwemeApplication.getInstance().init(application, v);
        }
    }

}
