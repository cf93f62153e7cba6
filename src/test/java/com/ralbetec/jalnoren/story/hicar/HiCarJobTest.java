package com.ralbetec.jalnoren.story.hicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralbetec.jalnoren.android.main.Screen;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.hicar.main.HiCarMainActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The HiCar job after the app's start: the car's HiCar service announces itself (the app's receiver binds to it),
 * then the head unit opens the app's media screen as its card's tap does; the recommend page shows the home
 * modules that the story server answers for /v2/home.
 */
@RunWith(RobolectricTestRunner.class)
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
        server.stop();
        View page = car.getWindow().getDecorView();
        assertEquals(List.of("精选专辑", "热门故事"), Screen.texts(page, R.id.hicar_recommend_classify_header_tv_name));
        // the rows laid out on the car's screen, in the server's order
        List<String> albums = Screen.texts(page, R.id.hicar_album_item_tv_name);
        assertEquals(List.of("小熊过河", "月亮船", "三只小猪").subList(0, albums.size()), albums);
        List<String> audios = Screen.texts(page, R.id.hicar_audio_item_tv_name);
        assertEquals(List.of("砖房子", "月亮船", "小熊过河（上）", "小熊过河（下）").subList(0, audios.size()), audios);
        assertTrue(albums.size() > 0);
    }
}
