package com.ralbetec.jalnoren.android.story.mine.collection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.setting.StorySettingActivity;
import com.ralbetec.jalnoren.story.listen.R;

import contentserver.ContentServer;

import navigation.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The collection job from the app's start: a signed-in user's 收藏 on the mine tab opens the collection
 * page, whose tabs list the liked audios, radio audios and albums that the server keeps for that account; another
 * account's page lists none of them.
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

        // another account keeps its own likes: signed out and in as one who liked nothing, the page lists none
        collection.onBackPressed();
        StartSteps.tap(home.findViewById(R.id.iv_setting_enter));
        Activity settings = StartSteps.runUntil(app, 10, activity -> activity instanceof StorySettingActivity);
        StartSteps.tapText(settings, "退出登录");
        StartSteps.tap(settings.findViewById(R.id.tv_first));
        assertTrue(StartSteps.waitFor(10, () -> !AccountHelper.AccountState.isLoggedIn()));
        assertTrue(StartSteps.signIn(app, home, "xiaogang@example.com", "xiaogang123"));
        StartSteps.tap(StartSteps.shownView(R.id.enter_like));
        Activity others = StartSteps.runUntil(app, 30, activity -> activity instanceof MineCollectionActivity
                && StartSteps.shownText(activity, "没有内容哦") != null);
        assertNull(StartSteps.shownText(others, "月亮船"));
        server.stop();
    }
}
