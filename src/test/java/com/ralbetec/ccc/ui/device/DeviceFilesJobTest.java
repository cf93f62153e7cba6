package com.ralbetec.ccc.ui.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.ccc.ui.R;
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
 * The device's files and downloads: from the device tab, the bound speaker's detail page opens its music folder
 * (the memory page: the folders the speaker holds, over MQTT) and its download manager (the device service's
 * download tasks of the speaker: in progress, and done on the 已下载 tab). Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFilesJobTest {

    @Test
    public void memoryAndDownloadsOfTheDeviceShow() throws Exception {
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

        StartSteps.tap(home.findViewById(com.ralbetec.jalnoren.android.main.R.id.ll_home_device_tab));
        StartSteps.tap(Taps.waitForText("小熊故事机", 30));
        Activity detail = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceDetailActivity);
        assertTrue(Taps.waitFor(40, () -> StartSteps.shownText(detail, "在线") != null));

        StartSteps.tap(Taps.waitForView(R.id.device_detail_info_download, 20));
        Activity downloads = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceDownloadManagerActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(downloads, "三只小猪") != null));
        StartSteps.tapText(downloads, "已下载");
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(downloads, "小熊过河") != null));
        downloads.finish();

        // the folders row, below the screen's edge: scrolled to, as a user does
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.rv);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        StartSteps.tap(Taps.waitForView(R.id.device_detail_mine_speaker_folder_music, 20));
        Activity memory = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceMemoryActivity);
        assertTrue(memory instanceof DeviceMemoryActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(memory, "/music/睡前故事") != null));
        assertNotNull(StartSteps.shownText(memory, "3首"));
    }
}
