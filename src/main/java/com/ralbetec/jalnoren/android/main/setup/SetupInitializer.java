package com.ralbetec.jalnoren.android.main.setup;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteRegister;
import com.ralbetec.android.business2.busnetwork.base.BusinessNetwork;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.jalnoren.story.hybridapp.SdkInitializer;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.ServiceManager;
import com.ralbetec.jalnoren.base.browser.BrowserLauncher;
import com.ralbetec.jalnoren.base.browser.BrowserPageOpener;
import com.ralbetec.jalnoren.android.main.MainApplication;
import com.ralbetec.jalnoren.android.story.nfc.AudioElreZoHelper;
import com.ralbetec.jalnoren.android.push.PushInitUtil;
import com.ralbetec.jalnoren.android.sharjah.SharjahSDK;

import com.ralbetec.jalnoren.network.ApiClient;

import app.channel.ChannelManager;
import logging.Logger2;

/**
 * The app's start-up steps, run by MainApplication and, after the user agrees to the privacy terms,
 * by LaunchActivity. Until then only preInit runs: nothing that collects data or talks to a server.
 */
public final class SetupInitializer {
    private static final String TAG = "SetupInitializer";
    private static final SetupInitializer INSTANCE = new SetupInitializer();

    private boolean initialized;

    private SetupInitializer() {
    }

    public static SetupInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Every process, before the privacy check: the application context and the channel code.
     */
    public void preInit(Application application) {
        AppContextHolder.init(application);
        ChannelManager.getInstance().init(application, "");
    }

    /**
     * The process named "launcher" needs no more than preInit gives it.
     */
    public void initLauncherProcess(Application application) {
        Logger2.d(TAG, "launcher process");
    }

    public void attachBaseContext(Context base) {
        AppContextHolder.init(base);
    }

    /**
     * The start of a process whose user has already agreed.
     */
    public void init(Application application) {
        onCreate(application);
    }

    /**
     * Everything the app sets up once the user has agreed; runs once per process.
     */
    public synchronized void onCreate(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        ARouter.init(application);
        RouteRegister.registerRouteGroups(application.getClassLoader());
        application.registerActivityLifecycleCallbacks(new MainApplication.LifecycleCallbacks());
        ProcessLifecycleObserver.Companion.register();
        // AppInitializer (network client, MQTT, image loader, SVGA, LoadSir, ServiceRouter, routes).
        boolean debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The business network (converters, cache sign, server time, header injectors) on the API host
        // that ApiClient holds.
        BusinessNetwork.getDefault()
                .setChannelCode(ChannelManager.getInstance().getChannel())
                .setDebug(debug)
                .init(ApiClient.getInstance().getBaseUrl());
        // The config module (its service host, store and response converter), which the global config, the
        // home page's config request and the update dialog ask; the default package type, no data processing.
        BBConfig.getInstance().initModuleApp(BBConfig.DEFAULT_STATUS, debug, false);
        AudioElreZoHelper.getInstance().init(application, debug, ChannelManager.getInstance().getChannel());
        // The H5 mini-program runtime (its host services, web view factory and bundled pages).
        SdkInitializer.INSTANCE.init(TAG, debug);
        // The in-app browser (its style, page protocols and page calls), and the opener of the app's web pages.
        BrowserLauncher.Companion.getInstance().init(application, debug, "YOUR_WECHAT_APP_ID");
        ServiceManager.setWebPageOpener(new BrowserPageOpener());
        application.registerActivityLifecycleCallbacks(NfcActivityFilter.getInstance());
        // The analytics SDK (behaviour records and their upload worker; the first commit holds no app or
        // Umeng key of its own) and the push channel.
        SharjahSDK.getInstance().init(application, "", "", ChannelManager.getInstance().getChannel());
        PushInitUtil.start(application);
    }
}
