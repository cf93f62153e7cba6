package com.ralbetec.ccc.ui.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.route4.RouteNavigator;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The read packages (点读包): from a started app, the device tab's quick entry opens its route with no device engine
 * (isNeedMqttEngine false, as DeviceQuickEntryHandler does); the albums the device service lists show, and an album
 * opens its detail with its books. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadPackageJobTest {

    @Test
    public void readPackageAlbumsShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);

        RouteNavigator.navigate("/selsaria/path_activity_book_package", false, extras -> {
            extras.putBoolean("isNeedMqttEngine", false);
            return kotlin.Unit.INSTANCE;
        });
        Activity packages = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceReadPackageActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(packages, "幼儿英语点读") != null));
        assertNotNull(StartSteps.shownText(packages, "三字经"));
        assertNotNull(StartSteps.shownText(packages, "点读包"));

        // an album opens its detail: the album and its books from the device service
        StartSteps.tapText(packages, "三字经");
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(packages, "三字经（上）") != null));
        assertNotNull(StartSteps.shownText(packages, "三字经（下）"));
        assertNotNull(StartSteps.shownText(packages, "下载点读包"));
    }
}
