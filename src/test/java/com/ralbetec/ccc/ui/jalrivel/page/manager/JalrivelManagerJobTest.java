package com.ralbetec.ccc.ui.jalrivel.page.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.mqtt.manager.MqttManager;
import app.route4.RouteNavigator;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plan manager list ("管理") of a bound speaker: a signed-in user opens it as the app's own call does
 * (RouteNavigator.openPage with the device, which the device router sends to the manager list route); the plans the
 * device service holds for the device show (the data file's plan of 睡前古诗: its daily start hour), and so does a plan of
 * 21 天好习惯, whose course has no bar colour. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class JalrivelManagerJobTest {

    @Test
    public void plansOfTheDeviceShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        assertTrue(StartSteps.waitFor(20, () -> MqttManager.getInstance().isLoggedIn()));

        long added = 1765000000000L + 3 * 60 * 60 * 1000;
        HttpURLConnection request = (HttpURLConnection) new URL(StartSteps.deviceServer.baseUrl() + "/app/AddJalrivelSchedule").openConnection();
        request.setRequestMethod("POST");
        request.setRequestProperty("AccountID", "10001");
        request.setDoOutput(true);
        request.getOutputStream().write(("{\"deviceID\":\"S1A7C2E905\",\"courseID\":101,\"startTime\":" + added + "}").getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\":true"));

        RouteNavigator.openPage("S1A7C2E905");
        Activity manager = StartSteps.runUntil(app, 20, activity -> activity instanceof JalrivelManagerListActivity);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(1765000000000L);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(manager, "每天" + start.get(Calendar.HOUR_OF_DAY) + "点") != null));
        start.setTimeInMillis(added);
        assertTrue(StartSteps.shownText(manager, "每天" + start.get(Calendar.HOUR_OF_DAY) + "点") != null);
    }
}
