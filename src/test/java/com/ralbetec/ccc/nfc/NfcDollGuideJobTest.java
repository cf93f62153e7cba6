package com.ralbetec.ccc.nfc;

import static com.ralbetec.ccc.nfc.NfcDollTagJobTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.main.MediaSessionRelay;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.RealTimeAudioTrack;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * NFC doll of the 公仔 column that the user has bound: on the device model list (NfcManager listening, as in
 * {@link NfcDollTagJobTest}), its tag shows the doll's guide at once, offering its play list; 立即播放 plays the
 * album's first audio and opens the album. The media session service that joins the app's controller to its player
 * service is the test's MediaSessionRelay, the phone's audio output RealTimeAudioTrack. Runs after the app's start,
 * in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class,
        RealTimeAudioTrack.class})
public class NfcDollGuideJobTest {

    @Test
    public void boundDollTagShowsItsGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone is on Wi-Fi (on mobile data the player first asks for a parent's approval)
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity models = NfcDollTagJobTest.devicePageListening(app);

        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(models, NfcDollTagJobTest.dollTag("3", "8", "04B15E2A"));
        assertTrue(StartSteps.waitFor(10, () -> "立即播放".equals(shownText(R.id.listen_dialog_doll_guide_tv_action))));
        assertEquals("我是熊熊", shownText(R.id.listen_dialog_doll_guide_tv_doll_name));
        assertEquals("熊熊的睡前故事", shownText(R.id.listen_dialog_doll_guide_tv_album_name));
        assertEquals("", shownText(R.id.nfc_dialog_bind_doll_tv_step_name));

        StartSteps.tap(StartSteps.shownView(R.id.listen_dialog_doll_guide_iv_action));
        assertEquals("正在打开播单", shownText(R.id.listen_dialog_doll_guide_tv_action));
        Activity album = StartSteps.runUntil(app, 20, activity -> activity instanceof AlbumDetailHybridActivity);
        assertEquals(1002L, album.getIntent().getLongExtra("albumID", 0));
        // and the player plays the album's first audio
        assertTrue(StartSteps.waitFor(20, () -> MediaManager.getInstance().isPlaying()));
        assertEquals("月亮船", MediaManager.getInstance().getCurrentAudio().getAudioName());
    }
}
