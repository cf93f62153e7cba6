package com.ralbetec.ccc.ui.jalrivel.page.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.mqtt.manager.MqttManager;
import app.route4.RouteNavigator;

import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.cache.DeviceInfoCache;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "My plans" of a bound speaker: a signed-in user with two speakers opens it as the app's own call does
 * (RouteNavigator.openSearch with the device, which the device router sends to the my-plans route). The device
 * service's plan of the speaker (the data file's 睡前古诗, 14 days, ended) shows: its last day is chosen (today is past
 * it) and that day's task in the task list, run and played through. The header picks the other speaker, which has
 * no plan. Back on the first speaker with two plans of today, one task is listened to early (the speaker reports it,
 * the row shows it playing), and listening early to one cancelled meanwhile is refused (the list reloads and shows it
 * cancelled). Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class JalrivelMineJobTest {

    @Test
    public void plansOfTheDeviceShowByDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        // the account's second speaker, as its set-up would bind it
        StartSteps.deviceServer.bind("10001", "S1B3F09F3A");
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        assertTrue(StartSteps.waitFor(20, () -> MqttManager.getInstance().isLoggedIn()
                && DeviceInfoCache.listAll().size() == 2));

        RouteNavigator.openSearch("S1A7C2E905");
        Activity mine = StartSteps.runUntil(app, 20, activity -> activity instanceof JalrivelMineActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(mine, "睡前古诗") != null
                && StartSteps.shownText(mine, "第14天") != null && StartSteps.shownText(mine, "已完成") != null));
        assertTrue(StartSteps.shownText(mine, "2025年12月") != null);

        StartSteps.tap(mine.findViewById(R.id.jalrivel_header_placeholder));
        assertTrue(StartSteps.waitFor(5, () -> StartSteps.shownText(mine, "新故事机") != null));
        StartSteps.tapText(mine, "新故事机");
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(mine, "还没有熏听计划") != null));

        // the speaker gets two plans starting in two minutes, as its add page makes them: today's two tasks are to come
        for (String course : new String[] {"101", "102"}) {
            post("AddJalrivelSchedule", "{\"deviceID\":\"S1A7C2E905\",\"courseID\":" + course
                    + ",\"startTime\":" + (System.currentTimeMillis() + 120_000) + "}");
        }
        StartSteps.tap(mine.findViewById(R.id.jalrivel_header_placeholder));
        assertTrue(StartSteps.waitFor(5, () -> StartSteps.shownText(mine, "小熊故事机") != null));
        StartSteps.tapText(mine, "小熊故事机");
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(mine, "21 天好习惯") != null));
        // listen to the first early: the course service starts it on the speaker, which reports it; the row shows it playing
        StartSteps.tapText(mine, "提前熏听");
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(mine, "熏听中") != null));
        // the second is cancelled from another phone meanwhile: listening to it early is refused, and the list shows why
        post("CancelJalrivelTask", "{\"deviceID\":\"S1A7C2E905\",\"scheduleDataID\":2001}");
        StartSteps.tapText(mine, "提前熏听");
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(mine, "已取消") != null));
    }

    /** A request of the signed-in account to the course service. */
    private static void post(String name, String body) throws Exception {
        HttpURLConnection request = (HttpURLConnection) new URL(StartSteps.deviceServer.baseUrl() + "/app/" + name).openConnection();
        request.setRequestMethod("POST");
        request.setRequestProperty("AccountID", "10001");
        request.setDoOutput(true);
        request.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));
    }
}
