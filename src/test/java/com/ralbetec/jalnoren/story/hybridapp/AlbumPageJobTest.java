package com.ralbetec.jalnoren.story.hybridapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.main.MediaSessionRelay;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The album page job from the app's start: after the consent, a tap on an album of the home page opens the
 * H5 album page, which loads the bundled mini program (unpacked at the start) with the album in its query;
 * the page shows the album's name and its audios, which it asks of the host, and a tap on an audio plays
 * the album from that audio. For an album the server does not have, the page shows its error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class})
public class AlbumPageJobTest {

    @Test
    public void homeAlbumTapShowsItsAudiosAndPlaysTheTappedOne() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        // the phone is on Wi-Fi (on mobile data the player first asks for a parent's approval)
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(com.ralbetec.jalnoren.android.main.R.id.rv) instanceof RecyclerView);
        RecyclerView list = home.findViewById(com.ralbetec.jalnoren.android.main.R.id.rv);
        View[] album = new View[1];
        waitFor(() -> (album[0] = list.findViewById(com.ralbetec.jalnoren.story.listen.R.id.cl_album_3_icon)) != null);

        album[0].performClick();
        Activity page = StartSteps.runUntil(app, 30, activity -> activity instanceof AlbumDetailHybridActivity);
        assertTrue(page instanceof AlbumDetailHybridActivity);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.activity_hybrid_webview_container)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("albumID%3D1001"));
        File index = new File(url.substring("file://".length(), url.indexOf('?')));
        waitFor(index::exists);

        MiniProgramPage shown = MiniProgramPage.open(web);
        assertEquals("小熊过河", shown.text("title"));
        assertEquals(List.of("小熊过河（上）", "小熊过河（下）"), shown.rows());
        shown.tapRow(1);
        waitFor(() -> MediaManager.getInstance().getCurrentAudio() != null);
        assertEquals(2002, MediaManager.getInstance().getCurrentAudio().getAudioId());

        // an album the server does not have: the host answers the page's ask with an error, the page says so
        AudioPlayHelper.AudioRouter.openAlbumDetail(9999);
        Activity missing = StartSteps.runUntil(app, 30, activity -> activity instanceof AlbumDetailHybridActivity && activity != page);
        WebView missingWeb = (WebView) ((ViewGroup) missing.findViewById(R.id.activity_hybrid_webview_container)).getChildAt(0);
        MiniProgramPage failed = MiniProgramPage.open(missingWeb);
        server.stop();
        assertEquals(List.of(), failed.rows());
        assertEquals("加载失败，请检查网络后重试", failed.text("message"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
