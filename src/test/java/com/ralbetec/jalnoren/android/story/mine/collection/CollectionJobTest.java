package com.ralbetec.jalnoren.android.story.mine.collection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.listen.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The collection job from the app's start: a signed-in user's 收藏 on the mine tab opens the collection
 * page, whose tabs list the liked audios, radio audios and albums that the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobTest {

    @Test
    public void signedInUsersCollectionShowsTheLikedItems() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        StartSteps.tap(StartSteps.shownView(R.id.enter_like));
        Activity collection = StartSteps.runUntil(app, 30, activity -> activity instanceof MineCollectionActivity
                && StartSteps.shownText(activity, "月亮船") != null);
        assertTrue(collection instanceof MineCollectionActivity);
        assertNotNull(StartSteps.shownText(collection, "小熊过河（上）"));

        StartSteps.tapText(collection, "电台");
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(collection, "星星睡了") != null));
        StartSteps.tapText(collection, "专辑");
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(collection, "小熊过河") != null));
        server.stop();
    }
}
