package com.ralbetec.jalnoren.android.story.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.ccc.ui.cache.DeviceInfoCache;
import com.ralbetec.ccc.ui.device.DeviceDetailActivity;
import com.ralbetec.ccc.ui.device.DeviceInfoActivity;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import configserver.Billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Unbinding from the device pages, as a member (the test's own call makes the account one in the billing stand-in):
 * the device tab's card → the detail page → its cover (the device info page) → 解除绑定, confirmed; the device
 * service drops the device from the account, and the device tab no longer shows its card. Runs after the app's
 * start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUnbindJobTest {

    @Test
    public void unbindingRemovesTheDeviceFromTheAccountAndTheTab() throws Exception {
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
        StartSteps.tap(Taps.waitForText("小熊故事机", 30));
        assertTrue(StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceDetailActivity) instanceof DeviceDetailActivity);
        StartSteps.tap(Taps.waitForView(com.ralbetec.ccc.ui.R.id.device_detail_info_big_cover, 20));
        Activity info = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceInfoActivity);
        assertTrue(info instanceof DeviceInfoActivity);
        // the last row of the device info list, below the screen's edge: scrolled to, as a user does
        RecyclerView rows = (RecyclerView) Taps.waitForView(com.ralbetec.ccc.ui.R.id.rv_form_list, 20);
        assertTrue(StartSteps.waitFor(10, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        StartSteps.tap(Taps.waitForText("解除绑定", 20));
        StartSteps.tap(Taps.waitForView(com.ralbetec.ccc.ui.R.id.tv_first, 10));

        assertTrue(StartSteps.waitFor(20, () -> !StartSteps.deviceServer.boundTo("10001").contains("S1A7C2E905")));
        assertNotNull(Taps.waitForText("解除绑定成功", 10));
        assertTrue(StartSteps.waitFor(10, () -> DeviceInfoCache.findById("S1A7C2E905") == null));
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(home, "小熊故事机") == null));
    }
}
