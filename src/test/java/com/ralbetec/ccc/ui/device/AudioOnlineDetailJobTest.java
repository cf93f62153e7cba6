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
 * The device's audio manager: a signed-in user with a bound speaker opens its "我的歌单" and taps an online album
 * (小熊很忙, type "2"); its detail page (/navigation/detail_online_map_local: the speaker's audio module is version 3)
 * shows the album and its audios as the device service's album pages give them; back on the tab, its favourites
 * (本地收藏, type "4") open in their page with their audios. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioOnlineDetailJobTest {

    @Test
    public void anOnlineAlbumAndTheFavouritesOfTheMineTabOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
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
        assertTrue(StartSteps.waitFor(20, () -> DeviceInfoCache.findById("S1A7C2E905") != null
                && DeviceInfoCache.findById("S1A7C2E905").isOnline() && MqttConnector.Companion.getInstance().isDeviceConnected("S1A7C2E905")));

        StartSteps.tapText(host, "小熊很忙");
        Activity detail = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioDetailActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(detail, "小熊做晚饭") != null));
        assertNotNull(StartSteps.shownText(detail, "共3首"));
        assertNotNull(StartSteps.shownText(detail, "小熊一家忙碌又快乐的一天"));

        // back on the mine tab, the device's favourites (本地收藏, type "4") open with the list's record and, after the
        // speaker's download list (GET_AUDIO_DOWNLOADED, audio module version 3), its audios
        detail.finish();
        StartSteps.tapText(host, "本地收藏");
        Activity favourites = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioCustomActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(favourites, "共2首") != null));
        assertNotNull(StartSteps.shownText(favourites, "设备里收藏的故事"));
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(favourites, "两只老虎") != null));
        assertNotNull(StartSteps.shownText(favourites, "小熊起床了"));
    }
}
