/*
 * Drives a download end to end under Robolectric, with the media-session and audio-track shadows
 * in place. The test starts the content server, reports a connected Wi-Fi network, binds the media
 * services, consents, waits for the home page and signs in. It then opens an audio from the home
 * list, downloads it through the player menu, checks the DownloadManager record, browses 我的下载 and
 * the manager route, and deletes the download. The steps must run in order because each one taps
 * views on activities opened earlier. The DownloadManager singleton, read through downloaded(),
 * carries the download's state between steps.
 */
package com.ralbetec.jalnoren.android.story.mine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.android.main.MediaSessionRelay;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.RealTimeAudioTrack;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.audio2.AudioPlayActivityV2;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The download job from the app's start: a signed-in user's 下载 in the player's more menu, then 下载 in the
 * quality popup, queues the audio; its source comes from the content server and the file is saved; 我的下载
 * shows it under 声音 and its album under 专辑, the batch-delete page counts it beside the storage bar, and 我的下载's
 * 编辑 deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class,
        RealTimeAudioTrack.class})
public class DownloadJobTest {

    @Test
    public void playerDownloadShowsInMyDownloadsAndDeletes() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network report connected Wi-Fi for every later step of the test.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        // Waits until home's R.id.rv is a RecyclerView, because the audio row is searched for
        // inside that list.
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        StartSteps.tap(home.findViewById(R.id.ll_home_home_tab));
        RecyclerView list = home.findViewById(R.id.rv);
        View[] audioRow = new View[1];
        // Each poll scrolls to the last adapter position and looks for an audio row. The position
        // is 0 when there is no adapter, and max() keeps an empty list at 0 rather than -1. The
        // one-element array lets the lambda hand back the found row. This wait is not asserted, so
        // if no row appears the tap below gets null.
        StartSteps.waitFor(30, () -> {
            list.scrollToPosition(list.getAdapter() == null ? 0 : Math.max(0, list.getAdapter().getItemCount() - 1));
            audioRow[0] = list.findViewById(R.id.rm_v2_item_audio_fill_line_cl);
            return audioRow[0] != null;
        });
        StartSteps.tap(audioRow[0]);
        // Accepts the player only once its end-time label reads 05:20, so the audio's length is
        // known before the menu is used.
        Activity page = StartSteps.runUntil(app, 30, activity -> activity instanceof AudioPlayActivityV2
                && "05:20".contentEquals(((TextView) activity.findViewById(R.id.play_audio_end_time)).getText()));
        StartSteps.tap(page.findViewById(R.id.v_click_more_btn));
        // the menu and the quality popup show over the page
        StartSteps.waitFor(10, () -> shown(page, R.id.more_download_layout));
        StartSteps.tap(page.findViewById(R.id.more_download_layout));
        StartSteps.waitFor(10, () -> shown(page, R.id.audio_download_btn));
        StartSteps.tap(page.findViewById(R.id.audio_download_btn));
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());

        // the source comes from the server and the file is saved
        StartSteps.waitFor(30, () -> downloaded() != null && downloaded().getState() == DownloadState.FINISHED);
        DownloadInfo info = downloaded();
        assertEquals(DownloadState.FINISHED, info.getState());
        // The source URL is the server's base plus /audiofile/2001, the same id that downloaded()
        // looks up.
        assertEquals(server.baseUrl() + "/audiofile/2001", info.getDownloadUrl());
        // A missing file also reports length 0, so this checks both that the file exists and that
        // it has content.
        assertTrue(new File(info.getFileSavePath()).length() > 0);

        // 我的下载: the audio under 声音, its album under 专辑
        StartSteps.tap(page.findViewById(R.id.play_back_btn));
        StartSteps.tap(home.findViewById(R.id.ll_home_mine_tab));
        StartSteps.tap(home.findViewById(R.id.enter_download));
        Activity downloads = StartSteps.runUntil(app, 10, activity -> activity instanceof MineDownloadActivity
                && StartSteps.shownText(activity, "小熊过河（上）") != null);
        assertNotNull(StartSteps.shownText(downloads, "小熊过河（上）"));
        StartSteps.tapText(downloads, "专辑");
        // The album tab's count reads 已下载1集 for the single downloaded audio.
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(downloads, "已下载1集") != null));

        // the batch-delete page (its route) shows the count and the storage bar
        ARouter.getInstance().build("/listen/download/manager").navigation();
        Activity manager = StartSteps.runUntil(app, 10, activity -> activity instanceof MineDownloadManagerActivity);
        TextView memory = manager.findViewById(R.id.story_mine_download_tv_memory);
        assertTrue(StartSteps.waitFor(10, () -> memory.getText().toString().startsWith("共1首")));
        assertTrue(manager.findViewById(R.id.story_mine_download_pb_memory).isShown());
        // Closes the manager page; the next taps go to the downloads activity that stays
        // referenced from before.
        manager.finish();

        // 编辑 in 我的下载 deletes it
        StartSteps.tapText(downloads, "声音");
        StartSteps.tap(downloads.findViewById(R.id.common_toolbar_tv_right));
        StartSteps.tapText(downloads, "小熊过河（上）");
        StartSteps.tap(downloads.findViewById(R.id.tv_del));
        // Deletion is asynchronous, so the wait lasts until DownloadManager no longer returns a
        // record for 2001.
        StartSteps.waitFor(10, () -> downloaded() == null);
        assertNull(downloaded());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        server.stop();
    }

    // Returns null when DownloadManager holds no record for audio id 2001.
    private static DownloadInfo downloaded() {
        return DownloadManager.getInstance().getDownloadInfoByAudioId("2001");
    }

    // Returns false for a missing view. isShown() is true only when the view and all its ancestors
    // are visible.
    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
