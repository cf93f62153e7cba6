/*
 * Starts the app, signs in at the home screen and opens the bound speaker's detail page from the
 * device tab. It then opens the page's entries one by one: downloads, firmware update, the music
 * folder, the course records folder and the favourites folder. Each child page is finished before
 * the detail page's next entry is tapped. Texts are awaited with timed polls, because the pages
 * fill in only after their services answer.
 */
package com.ralbetec.ccc.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.base.model.BaseViewModel;
import com.ralbetec.ccc.ui.device.fragment.download.view.DeviceDownloadListView;
import com.ralbetec.ccc.ui.jalrivel.page.records.JalrivelRecordsActivity;
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelRecordsViewModel;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.hybridapp.MiniProgramPage;
import com.ralbetec.jalnoren.story.hybridapp.ui.MineFavAudioListOfSpeakerActivity;

import java.io.File;
import java.util.List;

import configserver.Billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The device's files and downloads: from the device tab, the bound speaker's detail page opens its download manager
 * (the device service's download tasks of the speaker: in progress, and done on the 已下载 tab, dated as answered), its
 * firmware update (the device service's newer firmware), and its folders: music (the memory page: the folders the
 * speaker holds, over MQTT), 益智 (the finished plans of the course service) and 收藏 (the bundled mini program's page
 * of the speaker's favourites, which it asks the device service for). Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFilesJobTest {

    @Test
    public void foldersAndEntriesOfTheDevicePageShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set on the shadow ConnectivityManager before the services
        // bind, so code that asks for the active network sees a connected one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        // runUntil returns the first activity that matches the predicate. The app's start gets a
        // longer limit (90) than the later page opens (20).
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        Billing.makeMember(10001, 3014);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        StartSteps.tap(home.findViewById(com.ralbetec.jalnoren.android.main.R.id.ll_home_device_tab));
        StartSteps.tap(Taps.waitForText("小熊故事机", 30));
        Activity detail = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceDetailActivity);
        // The detail page's entries are tapped only after it shows the device as 在线.
        assertTrue(Taps.waitFor(40, () -> StartSteps.shownText(detail, "在线") != null));

        StartSteps.tap(Taps.waitForView(R.id.device_detail_info_download, 20));
        Activity downloads = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceDownloadManagerActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(downloads, "三只小猪") != null));
        StartSteps.tapText(downloads, "已下载");
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(downloads, "小熊过河") != null));
        View list = StartSteps.shownText(downloads, "小熊过河");
        // Climbs from the shown row text up the parent chain to the DeviceDownloadListView. With
        // no such ancestor, the climb ends in a failed cast or a null parent.
        while (!(list instanceof DeviceDownloadListView)) {
            list = (View) list.getParent();
        }
        long finished = ((DeviceDownloadListView) list).getMAdapter().getData().get(0).getFinishDate();
        // The expected date is formatted from the first finished item's own timestamp in the
        // yyyy/MM/dd pattern, so the check holds for whatever date the device service answers.
        assertNotNull(StartSteps.shownText(downloads, DateFormat.format("yyyy/MM/dd", finished).toString()));
        downloads.finish();

        StartSteps.tap(Taps.waitForView(R.id.device_detail_info_firmware_update, 20));
        Activity update = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceUpdateActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(update, "最新版本：1.3.0") != null));
        assertNotNull(StartSteps.shownText(update, "新增夜灯定时关闭，提升联网稳定性"));
        assertNotNull(StartSteps.shownText(update, "发现新版本"));
        update.finish();

        // the folders row, below the screen's edge: scrolled to, as a user does
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.rv);
        // Scrolling to the last adapter position brings the folder row into layout. A RecyclerView
        // only creates views for the positions it lays out, so without this step the folder button
        // could not be found.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        StartSteps.tap(Taps.waitForView(R.id.device_detail_mine_speaker_folder_music, 20));
        Activity memory = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceMemoryActivity);
        assertTrue(memory instanceof DeviceMemoryActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(memory, "/music/睡前故事") != null));
        assertNotNull(StartSteps.shownText(memory, "3首"));
        memory.finish();

        StartSteps.tap(Taps.waitForView(R.id.device_detail_mine_speaker_folder_jalrivel, 20));
        Activity records = StartSteps.runUntil(app, 20, activity -> activity instanceof JalrivelRecordsActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(records, "睡前古诗") != null));
        assertNotNull(StartSteps.shownText(records, "一晚一首古诗"));
        // the records shown, the page's load state is no longer loading
        Fragment recordsPage = ((FragmentActivity) records).getSupportFragmentManager()
                .findFragmentById(R.id.selsaria_jalrivel_records_fragment);
        // ViewModelProvider with the fragment as owner returns the view model kept in that
        // fragment's store, which is the page's own if the page created it there. It is read only
        // after the records are shown.
        assertEquals(BaseViewModel.LOAD_STATE_SUCCESS,
                new ViewModelProvider(recordsPage).get(JalrivelRecordsViewModel.class).mLoadState.getValue());
        records.finish();

        StartSteps.tap(Taps.waitForView(R.id.device_detail_mine_speaker_folder_fav, 20));
        Activity favourites = StartSteps.runUntil(app, 20, activity -> activity instanceof MineFavAudioListOfSpeakerActivity);
        // The hybrid page's WebView is the first child of its container. The URL it last loaded
        // names the local file the mini program runs from.
        WebView web = (WebView) ((ViewGroup) favourites.findViewById(
                com.ralbetec.jalnoren.story.hybridapp.R.id.activity_hybrid_webview_container)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(StartSteps.waitFor(30, () -> new File(url.substring("file://".length(), url.indexOf('?'))).exists()));
        // The texts read back from the mini program page must match this list in this exact order:
        // title, count, then the two favourites.
        assertEquals(List.of("本地收藏", "共2首", "小熊起床了", "两只老虎"), MiniProgramPage.open(web).texts());
    }
}
