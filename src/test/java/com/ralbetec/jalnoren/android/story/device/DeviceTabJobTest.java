package com.ralbetec.jalnoren.android.story.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.ccc.ui.device.DeviceDetailActivity;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import configserver.Billing;
import deviceserver.DeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The device tab of a member (the test's own call makes the account a member in the billing stand-in: the device
 * list area is the members'): the card of the device bound to the account in the device service opens the device's
 * detail page, which connects to the device stand-in over the MQTT broker and shows it online; the volume control's
 * plus raises the device's volume a step, and the page shows the level the device answers. Runs after the app's
 * start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabJobTest {

    @Test
    public void memberOpensBoundDeviceAndRaisesItsVolume() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        Billing.makeMember(10001, 3014);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        StartSteps.tap(home.findViewById(R.id.ll_home_device_tab));
        View card = Taps.waitForText("小熊故事机", 30);
        assertNotNull(card);
        StartSteps.tap(card);
        Activity detail = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceDetailActivity);
        assertTrue(detail instanceof DeviceDetailActivity);
        assertTrue(Taps.waitFor(40, () -> {
            TextView online = detail.findViewById(com.ralbetec.ccc.ui.R.id.tv_device_online);
            return online != null && online.isShown() && "在线".contentEquals(online.getText());
        }));

        DeviceStandIn device = StartSteps.deviceServer.device("S1A7C2E905");
        int volume = device.volume();
        TextView level = (TextView) Taps.waitForView(com.ralbetec.ccc.ui.R.id.tv_volume_control_status, 20);
        assertEquals("第" + volume + "档", level.getText().toString());
        Taps.tap(Taps.waitForView(com.ralbetec.ccc.ui.R.id.iv_add_vol, 5));
        assertTrue(StartSteps.waitFor(20, () -> device.volume() == volume + 1));
        assertTrue(StartSteps.waitFor(10, () -> ("第" + (volume + 1) + "档").contentEquals(level.getText())));
    }
}
