package com.ralbetec.ccc.ui.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.mqtt.manager.MqttManager;
import app.route4.RouteNavigator;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's audio manager: a signed-in user with a bound speaker opens its "我的歌单" as the app's own call does
 * (RouteNavigator.openMinePlaylist, the player's "sync to device" entry); the device's play lists that the device
 * service holds show, fixed ones and online albums. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioHostJobTest {

    @Test
    public void minePlaylistsOfTheDeviceShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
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
    }
}
