package com.ralbetec.jalnoren.android.story.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.Screen;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity;
import com.ralbetec.jalnoren.story.listen.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import router.RouteNavigator;

/**
 * The album list job from the app's start: after the consent, the tap on "更多" of the home page's
 * 精选故事 area opens the area's album list with the area's albums from the server; a tap on the scene radio's
 * scene, or a ranking's card, opens its album's, or the ranking's, audios in the album module list. An album list by
 * module (go type 4, as the older lists open it) shows the module's albums.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumListJobTest {

    @Test
    public void moreOfHomeAreaOpensItsAlbumList() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);
        RecyclerView list = home.findViewById(R.id.rv);
        View[] more = new View[1];
        Screen.waitFor(() -> (more[0] = list.findViewById(R.id.recommend_common_column_cl_more)) != null && more[0].isShown());

        more[0].performClick();
        Activity albums = StartSteps.runUntil(app, 30, activity -> activity instanceof AlbumListActivity
                && !Screen.texts(activity.getWindow().getDecorView(), R.id.story_album_item_tv_name).isEmpty());
        assertTrue(albums instanceof AlbumListActivity);
        assertEquals(List.of("小熊过河", "月亮船", "三只小猪", "小兔绘本"),
                Screen.texts(albums.getWindow().getDecorView(), R.id.story_album_item_tv_name));

        // the home page's scene radio (moduleCode StoryData_RadioScene): a tap on its scene opens the first tab's album in
        // the album module list with its audios
        StartSteps.tap(scrolledTo(list, R.id.rm_v2_item_radio_scene_iv_bg));
        Activity sceneAlbum = StartSteps.runUntil(app, 30, activity -> activity instanceof AudioAlbumActivity
                && StartSteps.shownText(activity, "砖房子") != null);
        assertTrue(sceneAlbum instanceof AudioAlbumActivity);
        assertNotNull(StartSteps.shownText(sceneAlbum, "草房子"));
        // its ranking (StoryData_RankData): a tap on a ranking's card opens the ranking's audios there
        StartSteps.tap(scrolledTo(list, R.id.rm_v2_item_ranking_ccl));
        Activity ranking = StartSteps.runUntil(app, 30, activity -> activity instanceof AudioAlbumActivity
                && activity != sceneAlbum && StartSteps.shownText(activity, "小熊过河（上）") != null);
        assertTrue(ranking instanceof AudioAlbumActivity && ranking != sceneAlbum);
        assertNotNull(StartSteps.shownText(ranking, "砖房子"));

        Bundle module = new Bundle();
        module.putLong("module_id", 7);
        RouteNavigator.getInstance().navigate(4, module);
        Activity moduleAlbums = StartSteps.runUntil(app, 30, activity -> activity instanceof AlbumListActivity
                && activity != albums
                && !Screen.texts(activity.getWindow().getDecorView(), R.id.story_album_item_tv_name).isEmpty());
        assertEquals(List.of("小熊过河", "月亮船", "三只小猪"),
                Screen.texts(moduleAlbums.getWindow().getDecorView(), R.id.story_album_item_tv_name));
        server.stop();
    }

    /** The shown view of that id in the list, scrolled to from the list's top. */
    private static View scrolledTo(RecyclerView list, int id) throws Exception {
        View[] found = new View[1];
        for (int position = 0; position < list.getAdapter().getItemCount() && found[0] == null; position++) {
            list.scrollToPosition(position);
            StartSteps.waitFor(1, () -> (found[0] = list.findViewById(id)) != null && found[0].isShown());
        }
        return found[0];
    }
}
