/*
 * Application class that starts launch tracing, sets up privacy interception and then initializes
 * each process differently. The "launcher" process gets only a context holder and launcher setup.
 * A process the privacy manager intercepts gets only ARouter. Every other process gets full
 * SetupInitializer setup. attachBaseContext runs first and onCreate repeats the attach step if
 * AppContextHolder is still uninitialized. The nested LifecycleCallbacks records activity starts
 * and stops in SettingProvider, ActivationReporter and two static fields, and sends each lifecycle
 * event to Aiolos through join points built in the static initializer and IPCIntercept's around
 * advice.
 */
package com.ralbetec.jalnoren.android.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.modulebase.library.bean.SettingProviderBean;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.perftrace.PerfTraceManager;
import com.ralbetec.android.perftrace.TraceSwitch;
import com.ralbetec.android.perftrace.launch.LaunchTracer;
import com.ralbetec.jalnoren.android.main.analytics.AnalyticsHelper;
import com.ralbetec.jalnoren.android.main.setup.SetupInitializer;
import com.ralbetec.jalnoren.android.main.util.SleepModeHelper;
import com.ralbetec.jalnoren.base.analysis.ActivationReporter;
import com.ralbetec.jalnoren.base.analysis.CommonParams;
import com.ralbetec.android.util.ProcessUtils;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import privacy.PrivacyManager;

import annotation.methodinstance.MethodInstanceAnnotation;

import logging.Logger2;

import kotlin.Unit;

public class MainApplication extends BaseApplication {
    /**
     * Passed to PrivacyManager as the intercepted process and matched by ProcessUtils.isProcess to
     * choose the launcher path.
     */
    public static final String PROCESS_LAUNCHER = "launcher";

    private static final String TAG = MainApplication.class.getSimpleName();

    /**
     * closeEarly is false on the first call from attachBaseContext and true on the retry from
     * onCreate. The retry skips rebuilding PrivacyManager and skips a second onAppBackground
     * signal, and repeats only the context and setup attach.
     */
    private void initForProcess(Context context, boolean closeEarly) {
        if (!closeEarly) {
            PrivacyManager.Builder.getInstance()
                    .setDebugEnabled(false)
                    .setContext(context)
                    .setInterceptProcesses(PROCESS_LAUNCHER)
                    .build();
            PrivacyManager.getInstance()
                    .setEnabled(true);
        }
        // The launcher process stops after AppContextHolder.init, so
        // SetupInitializer.attachBaseContext never runs there.
        if (ProcessUtils.isProcess(context, PROCESS_LAUNCHER)) {
            Log.e(TAG, "attachBaseContext at launcher process return");
            AppContextHolder.init(context);
            if (!closeEarly) {
                PerfTraceManager.INSTANCE.onAppBackground();
            }
            return;
        }
        // When privacy interception applies, the setup attach is skipped entirely.
        if (PrivacyManager.getInstance()
                .checkIntercept(this)) {
            if (!closeEarly) {
                PerfTraceManager.INSTANCE.onAppBackground();
            }
            return;
        }
        // Reached only outside the launcher process and only when no privacy interception applies.
        SetupInitializer.getInstance().attachBaseContext(context);
        if (!closeEarly) {
            PerfTraceManager.INSTANCE.onAppBackground();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Tracing is configured and started before super.attachBaseContext, so the earliest
        // startup work falls inside the trace.
        TraceSwitch.INSTANCE.setEnabled(false);
        PerfTraceManager perfTraceManager = PerfTraceManager.INSTANCE;
        perfTraceManager.preInit(this, LaunchTracer.Companion.create(this));
        perfTraceManager.start();
        super.attachBaseContext(base);
        initForProcess(base, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // preInit runs in every process, before the process branches below.
        SetupInitializer.getInstance().preInit(this);
        if (ProcessUtils.isProcess(this, PROCESS_LAUNCHER)) {
            Log.e(TAG, "onCreate at launcher process return");
            AppContextHolder.init(this);
            SetupInitializer.getInstance().initLauncherProcess(this);
            // Each return path of onCreate releases the tracer started in attachBaseContext.
            PerfTraceManager.INSTANCE.release();
            return;
        }
        if (PrivacyManager.getInstance()
                .checkIntercept(this)) {
            Log.e(TAG, "onCreate at need show privacy");
            // Only ARouter is set up on this path; SetupInitializer.init is skipped.
            ARouter.init(this);
            PerfTraceManager.INSTANCE.release();
            return;
        }
        Log.d(TAG, "MainApplication onCreate");
        try {
            // An IllegalStateException here means the attach step never initialized the context
            // holder, so it is run again with closeEarly true before full init.
            AppContextHolder.checkInit();
        } catch (IllegalStateException exception) {
            initForProcess(this, true);
        }

        SetupInitializer.getInstance().init(this);
        PerfTraceManager.INSTANCE.release();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger2.tag("devlog").d("onTrimMemory level: %s", level);
        // TRIM_MEMORY_MODERATE is 60, so only MODERATE (60) and COMPLETE (80) are tracked; for
        // example, BACKGROUND (40) is only logged.
        if (level >= TRIM_MEMORY_MODERATE) {
            CommonParams.trackEvent("性能监控-低内存情况", map -> putLevel(level, map));
        }
    }

    /**
     * Stores the level as a decimal string under "Level" (80 becomes "80") and returns Unit to
     * satisfy the Kotlin lambda type.
     */
    private static Unit putLevel(int level, HashMap map) {
        map.put("Level", level + "");
        return Unit.INSTANCE;
    }

    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity == null) {
                return;
            }
            try {
                // Aiolos is told about the start before any bookkeeping, so a later failure in
                // this block does not stop that report.
                onAiolosActivityStarted(activity.getClass().getName());
                Context context = activity.getApplicationContext();
                Logger2.d(TAG, "onActivityStarted: " + activity.getClass().getName());
                String activityName = activity.getClass().getSimpleName();
                // Marks the activity as started by its simple name, while onActivityStopped passes
                // the full class name in a different argument position.
                SettingProvider.setSettingProviderBeanByActivity(context, true, "", activityName);
                if ("SplashActivity".equals(activityName)) {
                    // When a splash screen starts while the last recorded activity is the home
                    // screen or one of the two picture-book landscape players, finishAllActivity
                    // is called with the splash activity.
                    Activity lastActivity = BaseApplication.getLastActivity();
                    if (lastActivity != null) {
                        String lastActivityName = lastActivity.getClass().getSimpleName();
                        if ("HomeActivity".equals(lastActivityName)
                                || "PicBookPlayNormalLandscapeActivity".equals(lastActivityName)
                                || "PicBookPlayLrcLandscapeActivity".equals(lastActivityName)) {
                            BaseApplication.finishAllActivity(activity);
                        }
                    }
                } else {
                    SettingProviderBean settingProviderBean = SettingProvider.getSettingProviderBean(context);
                    // Only when the activity count is exactly 1 and the sleep status is nonzero
                    // does the app route to /main/splash; a count of 2, or a status of 0, does
                    // nothing.
                    if (settingProviderBean != null && 1 == settingProviderBean.getActivityExistCount()) {
                        if (SleepModeHelper.getSleepStatus() != 0) {
                            // VideoPlayActivity is exempt, so video playback is not replaced by
                            // the splash route.
                            if (!"VideoPlayActivity".equals(activityName)) {
                                ARouter.getInstance().build("/main/splash").navigation();
                            }
                        }
                    }
                }
                // The instance hashCode pairs this start with the recordActivityOnStop call for
                // the same activity.
                ActivationReporter.recordActivityOnStart(activity.hashCode());
            } catch (Exception e) {
                // Failures are only printed, so errors in this tracking never break an activity
                // start.
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity == null) {
                return;
            }
            Logger2.d(TAG, "onActivityCreated: " + activity.getClass()
                    .getName());
            onAiolosActivityCreated(activity.getClass()
                    .getName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == null) {
                return;
            }
            onAiolosActivityResumed(activity.getClass()
                    .getName());

            AnalyticsHelper.INSTANCE.viewActivating(activity);

            Logger2.d(TAG, "onActivityResumed: " + activity.getClass()
                    .getName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The toast is cancelled before the null check, so it is dismissed even when no
            // activity is given.
            ToastUtils.cancel();
            if (activity == null) {
                return;
            }
            onAiolosActivityPaused(activity.getClass()
                    .getName());
            Logger2.d(TAG, "onActivityPaused: " + activity.getClass()
                    .getName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == null) {
                return;
            }
            try {
                onAiolosActivityStopped(activity.getClass()
                        .getName());
                Logger2.d(TAG, "onActivityStopped: " + activity.getClass()
                        .getName());
                SettingProvider.setSettingProviderBeanByActivity(activity.getApplicationContext(), false, activity.getClass()
                        .getName(), "");
                // outTime and lastActivity hold the time and full class name of the most recent
                // stop, overwritten by each stop.
                outTime = System.currentTimeMillis();
                lastActivity = activity.getClass()
                        .getName();
                ActivationReporter.recordActivityOnStop(activity.hashCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == null) {
                return;
            }
            onAiolosActivityDestroyed(activity.getClass()
                    .getName());
            Logger2.d(TAG, "onActivityDestroyed: " + activity.getClass()
                    .getName());
        }
    }

    // AspectJ join points for the Aiolos lifecycle methods, routed through IPCIntercept.
    private static JoinPoint.StaticPart activityCreatedPoint;
    /**
     * Built once by initJoinPoints in the static initializer and shared by every call of the
     * matching onAiolosActivity method.
     */
    private static JoinPoint.StaticPart activityStartedPoint;
    private static JoinPoint.StaticPart activityResumedPoint;
    private static JoinPoint.StaticPart activityPausedPoint;
    private static JoinPoint.StaticPart activityStoppedPoint;
    private static JoinPoint.StaticPart activityDestroyedPoint;

    private static void initJoinPoints() {
        // Each static part below describes a method-execution of a public static method (modifier
        // bits 1 + 8 = 9) taking one String activityName and returning void.
        Factory factory = new Factory("MainApplication.java", MainApplication.class);
        activityCreatedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onAiolosActivityCreated", "com.ralbetec.jalnoren.android.main.MainApplication", "java.lang.String", "activityName", "", "void"), 288);
        activityStartedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onAiolosActivityStarted", "com.ralbetec.jalnoren.android.main.MainApplication", "java.lang.String", "activityName", "", "void"), 294);
        activityResumedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onAiolosActivityResumed", "com.ralbetec.jalnoren.android.main.MainApplication", "java.lang.String", "activityName", "", "void"), 300);
        activityPausedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onAiolosActivityPaused", "com.ralbetec.jalnoren.android.main.MainApplication", "java.lang.String", "activityName", "", "void"), 306);
        activityStoppedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onAiolosActivityStopped", "com.ralbetec.jalnoren.android.main.MainApplication", "java.lang.String", "activityName", "", "void"), 312);
        activityDestroyedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "onAiolosActivityDestroyed", "com.ralbetec.jalnoren.android.main.MainApplication", "java.lang.String", "activityName", "", "void"), 318);
    }

    /**
     * Each aiolosOn* method forwards the class name to the Aiolos callback of the same lifecycle
     * stage.
     */
    static final void aiolosOnCreate(String className, JoinPoint joinPoint) {
        Aiolos.getInstance().onCreate(className);
    }

    static final void aiolosOnDestroy(String className, JoinPoint joinPoint) {
        Aiolos.getInstance().onDestory(className);
    }

    static final void aiolosOnPause(String className, JoinPoint joinPoint) {
        Aiolos.getInstance().onPause(className);
    }

    static final void aiolosOnResume(String className, JoinPoint joinPoint) {
        Aiolos.getInstance().onResume(className);
    }

    static final void aiolosOnStart(String className, JoinPoint joinPoint) {
        Aiolos.getInstance().onStart(className);
    }

    static final void aiolosOnStop(String className, JoinPoint joinPoint) {
        Aiolos.getInstance().onStop(className);
    }

    @MethodInstanceAnnotation
    @Keep
    public static void onAiolosActivityCreated(String activityName) {
        // Aiolos is not called directly here. The argument and a join point for this method are
        // packed into an array and handed, as a closure, to IPCIntercept's around advice.
        Object[] objArr = new Object[]{activityName, Factory.makeJP(activityCreatedPoint, null, null, activityName)};
        IPCIntercept.aspectOf().around(new MainApplicationCreatedClosure(objArr).linkClosureAndJoinPoint(65536));
    }

    @MethodInstanceAnnotation
    @Keep
    public static void onAiolosActivityStarted(String activityName) {
        Object[] objArr = new Object[]{activityName, Factory.makeJP(activityStartedPoint, null, null, activityName)};
        // Same routing as onAiolosActivityCreated, using the started join point.
        IPCIntercept.aspectOf().around(new MainApplicationStartedClosure(objArr).linkClosureAndJoinPoint(65536));
    }

    @MethodInstanceAnnotation
    @Keep
    public static void onAiolosActivityResumed(String activityName) {
        Object[] objArr = new Object[]{activityName, Factory.makeJP(activityResumedPoint, null, null, activityName)};
        // Same routing, using the resumed join point.
        IPCIntercept.aspectOf().around(new MainApplicationResumedClosure(objArr).linkClosureAndJoinPoint(65536));
    }

    @MethodInstanceAnnotation
    @Keep
    public static void onAiolosActivityStopped(String activityName) {
        Object[] objArr = new Object[]{activityName, Factory.makeJP(activityStoppedPoint, null, null, activityName)};
        // Same routing, using the stopped join point.
        IPCIntercept.aspectOf().around(new MainApplicationStoppedClosure(objArr).linkClosureAndJoinPoint(65536));
    }

    @MethodInstanceAnnotation
    @Keep
    public static void onAiolosActivityDestroyed(String activityName) {
        Object[] objArr = new Object[]{activityName, Factory.makeJP(activityDestroyedPoint, null, null, activityName)};
        // Same routing, using the destroyed join point.
        IPCIntercept.aspectOf().around(new MainApplicationDestroyedClosure(objArr).linkClosureAndJoinPoint(65536));
    }

    @MethodInstanceAnnotation
    @Keep
    public static void onAiolosActivityPaused(String activityName) {
        Object[] objArr = new Object[]{activityName, Factory.makeJP(activityPausedPoint, null, null, activityName)};
        // Same routing, using the paused join point.
        IPCIntercept.aspectOf().around(new MainApplicationPausedClosure(objArr).linkClosureAndJoinPoint(65536));
    }

    /**
     * Holds the class-load time until the first activity stop replaces it.
     */
    public static long outTime = System.currentTimeMillis();
    /**
     * Stays empty until the first activity stop records a class name.
     */
    public static String lastActivity = "";

    static {
        // Runs at class load, so the join point fields exist before any lifecycle callback uses
        // them; without it they would be null.
        initJoinPoints();
    }

}
