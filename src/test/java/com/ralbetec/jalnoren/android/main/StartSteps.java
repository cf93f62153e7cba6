package com.ralbetec.jalnoren.android.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import com.ralbetec.jalnoren.android.ad.api.http.ApiHttpClient;
import com.ralbetec.jalnoren.android.ad.mvp.AdModel;
import com.ralbetec.jalnoren.android.ad.xm.http.XMAdHttpClient;
import com.ralbetec.jalnoren.android.privacy.LaunchActivity;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.android.story.picbook.audio.provider.PicBookProviderModel;
import com.ralbetec.jalnoren.network.ApiClient;

import account.AccountManager;

import com.ralbetec.ccc.mqtt.connect.ConnectService;
import com.ralbetec.jalnoren.base.net.ApiConfigUrl;
import com.ralbetec.jalnoren.story.account.model.StoryUrls;

import configserver.ConfigServer;
import adserver.AdCompanyServer;
import contentserver.ContentServer;
import deviceserver.DeviceServer;
import net.fenroto.EnvHostInterceptor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.function.Predicate;

/** The steps of the app's start that the start command and the tests that go through the start share. */
public final class StartSteps {

    /** The device service stand-in (with its MQTT broker and devices) that startContentServer started. */
    public static DeviceServer deviceServer;

    private StartSteps() {
    }

    /**
     * Starts the content server stand-in on this machine and points the story host and the API host at it; starts
     * the config server stand-in and points the config, story and pay services at it; and the device server.
     */
    public static ContentServer startContentServer() throws Exception {
        ContentServer server = ContentServer.start(new File("stubs/contentserver/content.json"));
        System.setProperty(AudioPlayHelper.StoryHostProvider.BASE_URL_PROPERTY, server.baseUrl());
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl() + "/");
        System.setProperty(PicBookProviderModel.BASE_URL_PROPERTY, server.baseUrl());
        // the comment server's host too (its answers are the content server's)
        System.setProperty(EnvHostInterceptor.COMMENT_BASE_URL_PROPERTY, server.baseUrl());
        // the config, story and pay services' stand-in
        configServer = ConfigServer.start(new File("stubs/configserver/config.json"));
        System.setProperty(ApiConfigUrl.BASE_URL_PROPERTY, configServer.baseUrl());
        System.setProperty(StoryUrls.BASE_URL_PROPERTY, configServer.baseUrl());
        System.setProperty(AccountManager.PAY_BASE_URL_PROPERTY, configServer.baseUrl());
        // the device's storage has room for downloads (2 GB free; the app's downloads need 200 MB)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // the ad server's stand-in answers in the process, from its data file; the ad companies' own servers
        // (XM, the API companies) are a stand-in on this machine
        System.setProperty(AdModel.DATA_PROPERTY, "stubs/adserver/ad_places.json");
        String adCompanies = AdCompanyServer.start(new File("stubs/adserver/company_ads.json")).baseUrl();
        System.setProperty(XMAdHttpClient.BASE_URL_PROPERTY, adCompanies);
        System.setProperty(ApiHttpClient.BASE_URL_PROPERTY, adCompanies);
        // the device and course services, the MQTT broker and the data file's devices on it
        deviceServer = DeviceServer.start(new File("stubs/deviceserver/devices.json"));
        System.setProperty(EnvHostInterceptor.DEVICE_BASE_URL_PROPERTY, deviceServer.baseUrl());
        System.setProperty(EnvHostInterceptor.COURSE_BASE_URL_PROPERTY, deviceServer.baseUrl());
        return server;
    }

    /**
     * The app's MQTT services answer a bind with their own binder, as the system would: the app's connection
     * service (ConnectClientAidl binds it) and the Paho service under it (MqttAndroidClient binds it).
     */
    public static void bindMqttServices(Application app) throws Exception {
        Intent connect = new Intent().setClass(app, ConnectService.class).setPackage(app.getPackageName());
        Intent paho = new Intent().setClassName(app, "org.eclipse.paho.android.service.MqttService");
        for (Intent bind : new Intent[]{connect, paho}) {
            Service service = Robolectric.buildService(Class.forName(bind.getComponent().getClassName()).asSubclass(Service.class), bind)
                    .create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        }
    }

    /** The config, story and pay services' stand-in that {@link #startContentServer} started. */
    public static ConfigServer configServer;

    /** The app's media browser services answer a bind with their own binder, as the system would. */
    public static void bindMediaBrowserServices(Application app) throws Exception {
        String action = "android.media.browse.MediaBrowserService";
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), 0)) {
            ComponentName component = new ComponentName(app, info.serviceInfo.name);
            Intent bind = new Intent(action).setComponent(component);
            Service service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));
        }
    }

    /** Starts the launcher and gives the privacy consent as the user does: a tap on "同意". */
    public static void consent(Application app) throws Exception {
        Robolectric.buildActivity(LaunchActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        tapConsent();
    }

    /** The tap on "同意" in the shown privacy dialog. */
    public static void tapConsent() throws Exception {
        // the dialog takes no tap within 800 ms (wall clock) of its making (BaseDialogFragment.isFastClick):
        // the user reads it first
        Thread.sleep(1_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dlg_tv_ok).performClick();
    }

    /**
     * Runs the main looper and starts each activity asked for, as the activity manager would (the splash's
     * timers run on the wall clock), until the last one started satisfies done or the time is up; returns
     * the last one started (null if none).
     */
    public static Activity runUntil(Application app, int seconds, Predicate<Activity> done) throws Exception {
        Activity shown = null;
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shown = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            if (shown != null && done.test(shown)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return shown;
            }
        }
        return shown;
    }
}
