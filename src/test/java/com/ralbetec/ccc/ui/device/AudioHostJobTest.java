package com.ralbetec.ccc.ui.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.mqtt.manager.MqttManager;
import app.route4.RouteNavigator;

import com.ralbetec.ccc.ui.cache.DeviceInfoCache;
import com.ralbetec.ccc.ui.mqtt.MqttConnector;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The device's audio manager: a signed-in user with a bound speaker opens its "我的歌单" as the app's own call does
 * (RouteNavigator.openMinePlaylist, the player's "sync to device" entry); the device's play lists that the device
 * service holds show, fixed ones and online albums; a local play list (睡前故事) opens its detail page with the files the
 * speaker holds in that folder (DEVICE_MEMORY). Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioHostJobTest {

    @Test
    public void minePlaylistsOfTheDeviceShowAndALocalListOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        // a play list opens only on a network, with the device online and its topic connected (checkDeviceReady)
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        assertTrue(StartSteps.waitFor(20, () -> MqttManager.getInstance().isLoggedIn()));

        RouteNavigator.openMinePlaylist("S1A7C2E905");
        Activity host = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioHostActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(host, "小熊很忙") != null));
        assertNotNull(StartSteps.shownText(host, "本地收藏"));
        assertNotNull(StartSteps.shownText(host, "我的歌单"));

        assertTrue(StartSteps.waitFor(20, () -> DeviceInfoCache.findById("S1A7C2E905") != null
                && DeviceInfoCache.findById("S1A7C2E905").isOnline() && MqttConnector.Companion.getInstance().isDeviceConnected("S1A7C2E905")));
        StartSteps.tapText(host, "睡前故事");
        Activity detail = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioDetailActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(detail, "三只小猪.mp3") != null));
        assertNotNull(StartSteps.shownText(detail, "共3首"));
    }
}
