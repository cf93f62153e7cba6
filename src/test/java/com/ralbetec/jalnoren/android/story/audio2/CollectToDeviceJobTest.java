/*
 * Drives the app from its start to a collect-to-speaker action and checks the result in three
 * places: the player's dialog, the analytics record and the speaker's favourites page. Setup runs
 * through StartSteps helpers in order: content server, a Wi-Fi network marked active on the
 * ConnectivityManager shadow, the media browser and MQTT services, consent, the home page and
 * sign-in. After each tap, waitFor or runUntil polls until the next page or text appears. albumTag
 * searches both the queued and the uploaded analytics records for the event's tag.
 */
package com.ralbetec.jalnoren.android.story.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.route4.RouteNavigator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.ccc.ui.cache.DeviceInfoCache;
import com.ralbetec.ccc.ui.device.AudioCustomActivity;
import com.ralbetec.ccc.ui.device.AudioHostActivity;
import com.ralbetec.ccc.ui.mqtt.MqttConnector;
import com.ralbetec.jalnoren.android.main.MediaSessionRelay;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.RealTimeAudioTrack;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.sharjah.report.ReportDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * "收藏到设备" from the phone player's more menu, signed in with one bound speaker: the device service keeps the audio
 * in the speaker's favourites, whose page (本地收藏 on the audio manager's mine tab) then lists it. Runs after the app's
 * start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class,
        RealTimeAudioTrack.class})
public class CollectToDeviceJobTest {

    @Test
    public void anAudioCollectedToTheSpeakerShowsInItsFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        // Waits up to 90 s for a HomeActivity that already holds its R.id.rv list, so the
        // cast-free lookup of the list further down finds a RecyclerView.
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);
        StartSteps.closeHomeDialogs(app);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        // Sign-in alone does not show the speaker is known to the app; this waits up to 20 s until
        // DeviceInfoCache holds the bound speaker's id, which the playlist and MQTT steps below
        // reuse.
        assertTrue(StartSteps.waitFor(20, () -> DeviceInfoCache.findById("S1A7C2E905") != null));

        StartSteps.tap(home.findViewById(R.id.ll_home_home_tab));
        RecyclerView list = home.findViewById(R.id.rv);
        // One-element arrays let the polling lambda write back its found row and its scroll
        // counter, since a Java lambda can only capture effectively final locals.
        View[] audioRow = new View[1];
        int[] position = {0};
        assertTrue(StartSteps.waitFor(30, () -> {
            int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (rows > 0) {
                // Each poll scrolls one row further and wraps with the modulo: with 5 rows, polls
                // go to 0, 1, 2, 3, 4, 0, and so on, so every row comes on screen in turn; with no
                // adapter or no rows, the scroll is skipped and the modulo never divides by zero.
                list.scrollToPosition(position[0]++ % rows);
            }
            audioRow[0] = StartSteps.shownText(home, "小熊过河（上）");
            return audioRow[0] != null;
        }));
        StartSteps.tap(audioRow[0]);
        Activity player = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioPlayActivityV2);
        StartSteps.tap(player.findViewById(R.id.v_click_more_btn));
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(player, "收藏到设备") != null));
        // the audio the player plays now (its queue goes on after the first)
        String collected = ((TextView) player.findViewById(R.id.play_song_title)).getText().toString();
        // The exact title is kept so the favourites page is later checked for this same text;
        // startsWith lets the shown title carry more after 小熊过河.
        assertTrue(collected.startsWith("小熊过河"));
        StartSteps.tapText(player, "收藏到设备");
        // the device service took it: the app shows its first "collected" dialog
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(player, "已收藏至“小熊故事机”") != null));
        // its analytics record keeps of the album's operation tags (睡前故事,限时免费) those under 目标标签
        assertTrue(StartSteps.waitFor(10, () -> albumTag("设备资源-添加资源") != null));
        // albumTag is read twice: the wait above only needs a record to exist, which is when
        // albumTag stops returning null, while this compares its tag; a record without a tag gives
        // "" and fails here.
        assertEquals("睡前故事", albumTag("设备资源-添加资源"));

        // Opens the speaker's playlist host directly by route, with the same speaker id, instead
        // of through taps.
        RouteNavigator.openMinePlaylist("S1A7C2E905");
        Activity host = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioHostActivity);
        // Both conditions are polled together, so 本地收藏 is tapped only once the MQTT connector
        // reports this speaker connected.
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(host, "本地收藏") != null
                && MqttConnector.Companion.getInstance().isDeviceConnected("S1A7C2E905")));
        StartSteps.tapText(host, "本地收藏");
        Activity favourites = StartSteps.runUntil(app, 20, activity -> activity instanceof AudioCustomActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(favourites, collected) != null));
        // Checked only after the collected title has appeared, so the list is loaded when its
        // total of 3 is read.
        assertTrue(StartSteps.shownText(favourites, "共3首") != null);
    }

    /** The AlbumTag of the app's analytics record of that event, queued or uploaded ("" without one; null with no record). */
    private static String albumTag(String eventCode) {
        List<JsonObject> records = new ArrayList<>();
        // At most 100 queued records are read, each parsed from its JSON data; they come before
        // the uploaded ones, so a queued match wins.
        ReportDataManager.getInstance().getRecords(100).forEach(record -> records.add(JsonParser.parseString(record.data).getAsJsonObject()));
        records.addAll(StartSteps.uploadedRecords());
        for (JsonObject record : records) {
            if (record.get("eventCode").getAsString().equals(eventCode)) {
                // Follows eventArg, then args, then AlbumTag; for example
                // {"eventCode":"设备资源-添加资源","eventArg":{"args":{"AlbumTag":"睡前故事"}}} yields 睡前故事.
                JsonElement tag = record.getAsJsonObject("eventArg").getAsJsonObject("args").get("AlbumTag");
                return tag == null ? "" : tag.getAsString();
            }
        }
        // null means no record of the event yet, which keeps the caller's waitFor polling.
        return null;
    }
}
