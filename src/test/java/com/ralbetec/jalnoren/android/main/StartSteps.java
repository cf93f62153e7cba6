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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.ccc.mqtt.connect.ConnectService;
import com.ralbetec.jalnoren.android.ad.api.http.ApiHttpClient;
import com.ralbetec.jalnoren.android.ad.mvp.AdModel;
import com.ralbetec.jalnoren.android.ad.xm.http.XMAdHttpClient;
import com.ralbetec.jalnoren.android.cloundbos.BosClient;
import com.ralbetec.jalnoren.android.privacy.LaunchActivity;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.android.story.picbook.audio.provider.PicBookProviderModel;
import com.ralbetec.jalnoren.android.sharjah.network.SharjahApi;
import com.ralbetec.jalnoren.android.sharjah.util.SharjahConfig;
import com.ralbetec.jalnoren.base.net.ApiConfigUrl;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.account.campaign.CampaignWelfareGetActivity;
import com.ralbetec.jalnoren.story.account.model.StoryUrls;

import account.AccountManager;
import accountserver.AccountServer;
import adserver.AdCompanyServer;
import adserver.AdServer;
import analyticsserver.AnalyticsServer;
import app.device2.CryptoUtils;
import config.HostConfig;
import configserver.ConfigServer;
import contentserver.ContentServer;
import deviceserver.BleDeviceStandIn;
import deviceserver.DeviceServer;
import encrypt.EncryptType;
import navigation.AccountHelper;
import net.fenroto.EnvHostInterceptor;
import storageserver.StorageServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The steps of the app's start that the start command and the tests that go through the start share. */
public final class StartSteps {

    /** The device service stand-in (with its MQTT broker and devices) that startContentServer started. */
    public static DeviceServer deviceServer;
    /** The speaker in set-up mode beside the phone (Bluetooth) that startContentServer started. */
    public static BleDeviceStandIn speaker;
    /** The analytics host stand-in that startContentServer started. */
    public static AnalyticsServer analyticsServer;
    /** The cloud storage stand-in (voice comments) that startContentServer started. */
    public static StorageServer storageServer;
    /** The activities that runUntil started and that have not finished. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private StartSteps() {
    }

    /**
     * Starts the content server stand-in on this machine and points the story host and the API host at it; starts
     * the config server stand-in and points the config, story and pay services at it; and the device server, with a
     * speaker in set-up mode.
     */
    public static ContentServer startContentServer() throws Exception {
        // the stand-ins (JDK HTTP servers) keep an idle connection as long as the app's OkHttp pools do (5 min), not
        // the JDK's 30 s: a GET on a pooled connection the server has closed fails where retries are off
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        ContentServer server = ContentServer.start(new File("stubs/contentserver/content.json"));
        System.setProperty(AudioPlayHelper.StoryHostProvider.BASE_URL_PROPERTY, server.baseUrl());
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl() + "/");
        System.setProperty(PicBookProviderModel.BASE_URL_PROPERTY, server.baseUrl());
        // the comment server's host too (its answers are the content server's), and the storage of its voice uploads
        System.setProperty(EnvHostInterceptor.COMMENT_BASE_URL_PROPERTY, server.baseUrl());
        storageServer = StorageServer.start();
        System.setProperty(BosClient.BASE_URL_PROPERTY, storageServer.baseUrl());
        // the config, story and pay services' stand-in
        configServer = ConfigServer.start(new File("stubs/configserver/config.json"));
        System.setProperty(ApiConfigUrl.BASE_URL_PROPERTY, configServer.baseUrl());
        System.setProperty(StoryUrls.BASE_URL_PROPERTY, configServer.baseUrl());
        System.setProperty(AccountManager.PAY_BASE_URL_PROPERTY, configServer.baseUrl());
        // the device's storage has room for downloads (2 GB free; the app's downloads need 200 MB)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // the ad server and the ad companies' own servers (XM, the API companies)
        System.setProperty(AdModel.BASE_URL_PROPERTY, AdServer.start(new File("stubs/adserver/ad_places.json")).baseUrl());
        String adCompanies = AdCompanyServer.start(new File("stubs/adserver/company_ads.json")).baseUrl();
        System.setProperty(XMAdHttpClient.BASE_URL_PROPERTY, adCompanies);
        System.setProperty(ApiHttpClient.BASE_URL_PROPERTY, adCompanies);
        // the device and course services, the MQTT broker and the data file's devices on it
        deviceServer = DeviceServer.start(new File("stubs/deviceserver/devices.json"));
        System.setProperty(EnvHostInterceptor.DEVICE_BASE_URL_PROPERTY, deviceServer.baseUrl());
        System.setProperty(EnvHostInterceptor.COURSE_BASE_URL_PROPERTY, deviceServer.baseUrl());
        // the NFC card service's host (its cards are the device server's)
        System.setProperty(EnvHostInterceptor.NFC_BASE_URL_PROPERTY, deviceServer.baseUrl());
        // the data file's new speaker S1B3F09F3A in set-up mode, in reach of the phone's Bluetooth, and the Wi-Fi it sees
        speaker = new BleDeviceStandIn("JLN-S1-9F3A", "A4:7C:2E:90:9F:3A", "S1B3F09F3A", deviceServer, Map.of("home", "12345678"));
        speaker.start();
        AccountServer accounts = AccountServer.start(new File("stubs/accountserver/accounts.json"));
        System.setProperty(HostConfig.BASE_URL_PROPERTY, accounts.baseUrl());
        // the analytics host (the analytics SDK's uploads)
        analyticsServer = AnalyticsServer.start();
        System.setProperty(SharjahApi.BASE_URL_PROPERTY, analyticsServer.baseUrl());
        return server;
    }

    /** The records of behaviours that the analytics host received in the app's uploads, decrypted, in order. */
    public static List<JsonObject> uploadedRecords() {
        List<JsonObject> records = new ArrayList<>();
        for (AnalyticsServer.Received request : analyticsServer.received()) {
            if (request.path.endsWith("/ActionData/EventData")) {
                String json = CryptoUtils.decryptWith(EncryptType.XXTEA, SharjahConfig.getKey(), request.body);
                JsonParser.parseString(json).getAsJsonArray().forEach(record -> records.add(record.getAsJsonObject()));
            }
        }
        return records;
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

    /**
     * The phone's shared storage has room, as a phone's has: 2 GB free (Robolectric's file system reports none, and
     * the app downloads nothing with 200 MB or less free).
     */
    public static void freeStorage() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
    }

    /** The config, story and pay services' stand-in that {@link #startContentServer} started. */
    public static ConfigServer configServer;

    /** The account of the account server's data file (stubs/accountserver/accounts.json). */
    public static final String EMAIL = "xiaoming@example.com";
    public static final String PASSWORD = "xiaoming123";
    /** The code the account server's mail and SMS carry. */
    public static final String CODE = "246810";

    /**
     * Signs in from the home page as a user does: 我的 → 登录 opens the email login, the account is typed
     * there and 登录 tapped; returns once the app holds the signed-in user (false if it did not).
     */
    public static boolean signIn(Application app, Activity home, String email, String password) throws Exception {
        tap(home.findViewById(R.id.ll_home_mine_tab));
        tap(home.findViewById(R.id.btn_user_login));
        // the login screen is a fragment of that activity: its fields are there once the fragment's view is
        Activity login = runUntil(app, 10, activity -> activity.getClass().getSimpleName().equals("LoginWithEmailActivity")
                && activity.findViewById(R.id.et_email_num) != null);
        type(login.findViewById(R.id.et_email_num), email);
        type(login.findViewById(R.id.et_password), password);
        tap(login.findViewById(R.id.v_submit_login));
        return waitFor(10, AccountHelper.AccountState::isLoggedIn);
    }

    /**
     * The home page's first dialogs, one at a time as the app shows them: the user puts off the update config's
     * dialog (以后再说) and closes the config's campaign page that follows it.
     */
    public static void closeHomeDialogs(Application app) throws Exception {
        tap(Taps.waitForText("以后再说", 30));
        tap(runUntil(app, 10, activity -> activity instanceof CampaignWelfareGetActivity)
                .findViewById(R.id.account_campaign_welfare_dlg_iv_close));
    }

    /**
     * A user's tap on the view: it lands on the view or the clickable one that holds it (a tap within 500 ms of
     * the last one is dropped by the app: ClickThrottle).
     */
    public static void tap(View view) throws Exception {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A user's tap on the text shown in the activity. */
    public static void tapText(Activity activity, String text) throws Exception {
        tap(shownText(activity, text));
    }

    /** The shown view of that id in the app's windows (activities, dialogs, popups), the topmost first. */
    @SuppressWarnings("unchecked")
    public static View shownView(int id) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view in the activity that shows that text, or null. */
    public static View shownText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the text into the input field. */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or the time is up; whether it holds. */
    public static boolean waitFor(int seconds, BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return condition.getAsBoolean();
    }

    /**
     * The phone's media decoder, which this host has not: Robolectric's MediaPlayer refuses a source it was not told
     * of; here each source that the app hands it plays for a second (the length of the app's prompt sounds).
     */
    public static void decodeSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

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
     * the last one started (null if none). An activity that it started and that finishes is paused, stopped and
     * destroyed, as the activity manager does.
     */
    public static Activity runUntil(Application app, int seconds, Predicate<Activity> done) throws Exception {
        Activity shown = null;
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                started.add(controller);
                shown = controller.setup().get();
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
                if (controller.get().isFinishing()) {
                    started.remove(controller);
                    controller.pause().stop().destroy();
                }
            }
            if (shown != null && done.test(shown)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return shown;
            }
        }
        return shown;
    }
}
