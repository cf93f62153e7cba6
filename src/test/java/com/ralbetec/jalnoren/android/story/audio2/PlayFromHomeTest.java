package com.ralbetec.jalnoren.android.story.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.keepalive.KeepLiveService;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.player.MusicService;
import com.ralbetec.jalnoren.android.audio.timer.TimerManager;
import com.ralbetec.jalnoren.android.main.MediaSessionRelay;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.RealTimeAudioTrack;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.audio2.popupview.AudioMorePopView;
import com.ralbetec.jalnoren.android.story.audio2.popupview.AudioPlayListPopView;
import com.ralbetec.jalnoren.android.story.audio2.popupview.timer.AudioTimerControlPopup;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The player job from the app's start: after the consent, a tap on an audio of the home page's single-audio
 * area ("单曲推荐") asks the player to play it in the area's queue (which the player's service loads from the
 * server) and opens the audio page, which shows the audio's title and its details from the server; the player
 * plays the server's file for it, its position moving, and the next button plays the queue's next audio; in the
 * list loop the queue's first audio plays again after the last. The page's play list shows the queue. The media
 * session service that joins the app's controller to its player service is the test's MediaSessionRelay, the
 * phone's audio output RealTimeAudioTrack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class,
        RealTimeAudioTrack.class})
public class PlayFromHomeTest {

    @Test
    public void homeAudioTapPlaysItAndOpensAudioPage() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        // the phone is on Wi-Fi (on mobile data, once the settings forbid it, the player first asks for a parent's approval)
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);

        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);
        assertTrue(home instanceof HomeActivity);
        RecyclerView list = home.findViewById(R.id.rv);
        View[] audioRow = new View[1];
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter() == null ? 0 : Math.max(0, list.getAdapter().getItemCount() - 1));
            audioRow[0] = list.findViewById(R.id.rm_v2_item_audio_fill_line_cl);
            return audioRow[0] != null;
        });
        assertNotNull(audioRow[0]);
        assertEquals("小熊过河（上）", ((TextView) audioRow[0].findViewById(R.id.tv_audio_title)).getText().toString());

        audioRow[0].performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioPlayActivityV2.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AudioPlayActivityV2.class, next).setup().get();
        TextView end = page.findViewById(R.id.play_audio_end_time);
        // the audio's details (its duration, 320 s) come from the server
        waitFor(() -> "05:20".equals(String.valueOf(end.getText())));
        waitFor(() -> MediaManager.getInstance().getCurrentAudio() != null);

        assertEquals("小熊过河（上）", ((TextView) page.findViewById(R.id.play_song_title)).getText().toString());
        assertEquals("05:20", end.getText().toString());
        // the player was asked to play the tapped audio, in the queue of the area it was tapped in
        AudioDetailBean playing = MediaManager.getInstance().getCurrentAudio();
        assertNotNull(playing);
        assertEquals(2001, playing.getAudioId());
        assertTrue(playing.getAudioBelongPlayQueueBeanString().contains("\"areaId\":\"102\""));

        // the player plays the server's file: the playing state, the position moving on the page, and the
        // screen-off (lock screen) receiver registered once playing
        waitFor(() -> MediaManager.getInstance().isPlaying());
        assertTrue(MediaManager.getInstance().isPlaying());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)));
        // and the keep-alive service is started while it plays
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(intent -> KeepLiveService.class.getName().equals(intent.getComponent().getClassName())));
        TextView position = page.findViewById(R.id.play_audio_start_time);
        waitFor(() -> "00:01".equals(String.valueOf(position.getText())));
        assertEquals("00:01", position.getText().toString());

        // the next button plays the next audio of the queue
        page.findViewById(R.id.play_next_btn).performClick();
        waitFor(() -> MediaManager.getInstance().getCurrentAudio().getAudioId() == 2002 && MediaManager.getInstance().isPlaying());
        assertEquals(2002, MediaManager.getInstance().getCurrentAudio().getAudioId());
        assertTrue(MediaManager.getInstance().isPlaying());
        assertEquals("小熊过河（下）", ((TextView) page.findViewById(R.id.play_song_title)).getText().toString());

        // the list loop (the player's mode from the start): after the last audio the first plays again
        waitFor(() -> MediaManager.getInstance().getCurrentAudio().getAudioId() == 2001 && MediaManager.getInstance().isPlaying());
        assertEquals(2001, MediaManager.getInstance().getCurrentAudio().getAudioId());
        assertTrue(MediaManager.getInstance().isPlaying());
        // playing was reported again for each audio, yet the player's screen-off receiver is registered once
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)
                        && wrapper.broadcastReceiver.getClass().getEnclosingClass() == MusicService.class).count());

        // the timer button (定时) opens the timer popup over the page; confirming its custom choice (自定义) with
        // the wheel as shown (60 minutes) sets the timer to 60 minutes; the popup's "off" then clears it
        // (a user's taps are over half a second apart: the page takes no tap sooner, ClickThrottle)
        Thread.sleep(600);
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        page.findViewById(R.id.v2story_audio_play_timer_layout).performClick();
        waitFor(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof AudioTimerControlPopup);
        View timer = decor.getChildAt(decor.getChildCount() - 1);
        timer.findViewById(R.id.v_timer_custom).performClick();
        timer.findViewById(R.id.timer_custom_confirm).performClick();
        assertEquals("自定义: 已选60分钟", ((TextView) timer.findViewById(R.id.v_timer_custom)).getText().toString());
        assertEquals(3600, TimerManager.Companion.getInstance().getTimingTime());
        timer.findViewById(R.id.v_timer_off).performClick();
        timer.findViewById(R.id.iv_close_popup).performClick();
        server.stop();

        // the page's "more" button opens its menu over the page
        Thread.sleep(600);
        page.findViewById(R.id.v_click_more_btn).performClick();
        waitFor(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof AudioMorePopView);
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof AudioMorePopView);

        // the album bar opens the play list over the page, its rows the queue's audios
        Thread.sleep(600);
        page.findViewById(R.id.v2story_audio_play_album_layout).performClick();
        waitFor(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof AudioPlayListPopView);
        RecyclerView rows = decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.play_list_rv);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
        assertEquals("小熊过河（上）", ((TextView) rows.getChildAt(0).findViewById(R.id.song_title)).getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
