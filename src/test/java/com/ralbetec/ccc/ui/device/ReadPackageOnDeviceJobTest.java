package com.ralbetec.ccc.ui.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout;
import com.ralbetec.ccc.ui.mqtt.MqttConnector;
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
 * The read packages on the device: from the device tab, the bound reading pen's detail page (小熊点读笔, bound to the
 * account 10002 in the device service's data; a speaker's page has no 点读包 folder) opens its 点读包 folder; the
 * albums of the package files the device stand-in holds show with the count it holds (GET_BOOK_LIST, then the device
 * service); an album opens with its books; a book deleted from its row leaves the device (DEVICE_DELETE_FILE) and
 * its row turns to 未下载; 下载全部 has the device service queue the missing books to the device, which downloads
 * them; back on the list the album counts them all. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadPackageOnDeviceJobTest {

    @Test
    public void devicePackagesListDeleteAndDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        Billing.makeMember(10002, 3014);
        assertTrue(StartSteps.signIn(app, home, "xiaogang@example.com", "xiaogang123"));
        StartSteps.tap(home.findViewById(com.ralbetec.jalnoren.android.main.R.id.ll_home_device_tab));
        StartSteps.tap(Taps.waitForText("小熊点读笔", 30));
        assertTrue(StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceDetailActivity) instanceof DeviceDetailActivity);
        assertTrue(StartSteps.waitFor(40, () -> MqttConnector.Companion.getInstance().isDeviceConnected("P2C81D4A10")));
        assertNotNull(Taps.waitForText("在线", 20));

        // the detail's 我的文件夹 row, below the screen's edge: scrolled to, as a user does
        RecyclerView rows = (RecyclerView) Taps.waitForView(R.id.rv, 20);
        View folder = null;
        for (int i = 0; folder == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            folder = Taps.waitForView(R.id.device_detail_mine_folder_book, 1);
        }
        StartSteps.tap(folder);
        Activity packages = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceReadPackageActivity);
        assertNotNull(Taps.waitForText("3册（已下载2册）", 30));
        StartSteps.tap(Taps.waitForText("幼儿英语点读", 5));
        assertNotNull(Taps.waitForText("动物单词", 20));

        DeviceStandIn device = StartSteps.deviceServer.device("P2C81D4A10");
        View label = Taps.waitForText("字母歌", 5);
        while (!(label instanceof SwipeMenuLayout)) {
            label = (View) label.getParent();
        }
        View row = label;
        StartSteps.tap(row.findViewById(R.id.btn_delete));
        StartSteps.tap(Taps.waitForView(R.id.tv_first, 10));
        assertTrue(StartSteps.waitFor(20, () -> !device.bookFiles().contains("/book/ey_abc.bnf")));
        assertTrue(StartSteps.waitFor(10, () -> row.findViewById(R.id.tv_download).isShown()));

        assertNotNull(Taps.waitForText("下载全部（2本）", 10));
        StartSteps.tap(Taps.waitForView(R.id.iv_submit, 5));
        assertTrue(StartSteps.waitFor(20, () -> device.bookFiles().contains("/book/ey_abc.bnf")
                && device.bookFiles().contains("/book/ey_animal.bnf")));
        packages.onBackPressed();
        assertNotNull(Taps.waitForText("3册（已下载3册）", 30));
        assertFalse(packages.isFinishing());
    }
}
