package com.ralbetec.jalnoren.story.hicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.main.MediaSessionRelay;
import com.ralbetec.jalnoren.android.main.RealTimeAudioTrack;
import com.ralbetec.jalnoren.android.main.Screen;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.hicar.album.AlbumDetailActivity;
import com.ralbetec.jalnoren.story.hicar.audio.AudioPlayActivity;
import com.ralbetec.jalnoren.story.hicar.main.HiCarMainActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The HiCar job after the app's start: the car's HiCar service announces itself (the app's receiver binds to it),
 * then the head unit opens the app's media screen as its card's tap does; the recommend page shows the home
 * modules that the story server answers for /v2/home. A tap on an audio there plays it on the car's player page, a tap
 * on an album opens its page with its audios. The screen is a car head unit's, where HiCar shows the app (the album
 * page's grid takes cells 310 px wide).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land", shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class,
        RealTimeAudioTrack.class})
public class HiCarJobTest {

    @Test
    public void hiCarScreenShowsTheHomeModules() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);

        app.sendBroadcast(new Intent("com.huawei.hicar.ACTION_HICAR_STARTED").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        app.startActivity(new Intent("huawei.intent.action.hicar.MEDIA").setClass(app, HiCarMainActivity.class)
                .putExtra("isHiCarMode", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity car = StartSteps.runUntil(app, 30, activity -> activity instanceof HiCarMainActivity
                && !Screen.texts(activity.getWindow().getDecorView(), R.id.hicar_audio_item_tv_name).isEmpty());
        View page = car.getWindow().getDecorView();
        assertEquals(List.of("精选专辑", "热门故事"), Screen.texts(page, R.id.hicar_recommend_classify_header_tv_name));
        // the rows laid out on the car's screen, in the server's order
        List<String> albums = Screen.texts(page, R.id.hicar_album_item_tv_name);
        assertEquals(List.of("小熊过河", "月亮船", "三只小猪").subList(0, albums.size()), albums);
        List<String> audios = Screen.texts(page, R.id.hicar_audio_item_tv_name);
        assertEquals(List.of("砖房子", "月亮船", "小熊过河（上）", "小熊过河（下）").subList(0, audios.size()), audios);
        assertTrue(albums.size() > 0);
        // an album row shows its cover, the image of the server's address in place of the placeholder
        ImageView cover = page.findViewById(R.id.hicar_album_item_iv_img);
        Screen.waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);

        // the audio module's row plays its audio on the car's player page
        StartSteps.tapText(car, "砖房子");
        Activity player = StartSteps.runUntil(app, 30, activity -> activity instanceof AudioPlayActivity);
        assertTrue(player instanceof AudioPlayActivity);
        View playerPage = player.getWindow().getDecorView();
        Screen.waitFor(() -> MediaManager.getInstance().isPlaying()
                && !Screen.texts(playerPage, R.id.hicar_audio_play_tv_album_name).isEmpty());
        assertEquals(2202, MediaManager.getInstance().getCurrentAudio().getAudioId());
        assertTrue(MediaManager.getInstance().isPlaying());
        assertEquals(List.of("专辑：三只小猪"), Screen.texts(playerPage, R.id.hicar_audio_play_tv_album_name));
        // its next button plays the queue's next audio (热门故事: 砖房子, 月亮船, ...), its previous button goes back
        MediaManager manager = MediaManager.getInstance();
        StartSteps.tap(playerPage.findViewById(R.id.story_audio_play_item_iv_next));
        Screen.waitFor(() -> manager.isPlaying() && manager.getCurrentAudio().getAudioId() == 2101);
        assertEquals(2101, manager.getCurrentAudio().getAudioId());
        assertEquals(List.of("专辑：月亮船"), Screen.texts(playerPage, R.id.hicar_audio_play_tv_album_name));
        StartSteps.tap(playerPage.findViewById(R.id.story_audio_play_item_iv_prev));
        Screen.waitFor(() -> manager.isPlaying() && manager.getCurrentAudio().getAudioId() == 2202);
        assertEquals(2202, manager.getCurrentAudio().getAudioId());
        assertTrue(manager.isPlaying());

        // the album column's row opens the album's page with its audios
        StartSteps.tapText(car, "小熊过河");
        Activity album = StartSteps.runUntil(app, 30, activity -> activity instanceof AlbumDetailActivity
                && StartSteps.shownText(activity, "小熊过河（下）") != null);
        // the line under the cover tells how far the album is updated, from the album's own counts
        View albumPage = album.getWindow().getDecorView();
        Screen.waitFor(() -> !Screen.texts(albumPage, R.id.hicar_album_detail_tv_update_tips).isEmpty());
        server.stop();
        assertTrue(album instanceof AlbumDetailActivity);
        assertTrue(StartSteps.shownText(album, "小熊过河（上）") != null);
        String tips = Screen.texts(albumPage, R.id.hicar_album_detail_tv_update_tips).get(0);
        assertTrue(tips, tips.startsWith("更新至") && !tips.contains("null"));
    }
}
