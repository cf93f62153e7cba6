package com.ralbetec.jalnoren.android.story.scenes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.GTPushReceiver;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.push.PushPopupActivity;
import com.ralbetec.jalnoren.android.push.R;
import com.ralbetec.jalnoren.android.push.receiver.GeTuiPushMessageReceiver;
import com.ralbetec.jalnoren.android.story.recent.RecentlyUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Scenes (go type 14) and recently updated (go type 10) after the app's start, the way the app's own code opens
 * them: a push message whose action names a scene, or a module's recent updates, with its go type; the popup's
 * action goes back to the main screen, which opens that go type's page with the module. Scenes shows the module's
 * albums and audios, recently updated its audios (none for a module without them), both from the story server's module
 * lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesAndRecentlyUpdateJobTest {

    @Test
    public void pushedSceneAndRecentUpdatesShowTheirModule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        assertTrue(StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity) instanceof HomeActivity);

        tapPush(app, "m1", "exampleapp://push?songviewcode=story&action=sceneDetail&id=7&name=睡前&go_type=14");
        Activity scenes = StartSteps.runUntil(app, 30, activity -> activity instanceof ScenesActivity
                && StartSteps.shownText(activity, "三只小猪") != null);
        assertTrue(scenes instanceof ScenesActivity);
        assertNotNull(StartSteps.shownText(scenes, "小熊过河"));
        assertNotNull(StartSteps.shownText(scenes, "砖房子"));

        tapPush(app, "m2", "exampleapp://push?songviewcode=songAlbumUpdate&action=recentlyUpdate&id=7&go_type=10");
        Activity updated = StartSteps.runUntil(app, 30, activity -> activity instanceof RecentlyUpdateActivity
                && StartSteps.shownText(activity, "砖房子") != null);
        assertTrue(updated instanceof RecentlyUpdateActivity);
        assertNotNull(StartSteps.shownText(updated, "月亮船"));

        // a module without audios (8): its list is empty, to its end
        tapPush(app, "m3", "exampleapp://push?songviewcode=songAlbumUpdate&action=recentlyUpdate&id=8&go_type=10");
        Activity empty = StartSteps.runUntil(app, 30, activity -> activity instanceof RecentlyUpdateActivity
                && activity != updated && StartSteps.shownText(activity, "－没有更多了－") != null);
        assertNotNull(StartSteps.shownText(empty, "－没有更多了－"));
    }

    /** Hands a pass-through message to the push receiver, as the push SDK does, and taps its popup's action. */
    private static void tapPush(Application app, String id, String action) throws Exception {
        String payload = "{\"title\":\"新故事\",\"description\":\"快来听\",\"urlAction\":\"" + action + "\"}";
        app.sendBroadcast(new Intent().setClass(app, GeTuiPushMessageReceiver.class)
                .putExtra(GTPushReceiver.EXTRA_MESSAGE_ID, id)
                .putExtra(GTPushReceiver.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)));
        Activity popup = StartSteps.runUntil(app, 10, activity -> activity instanceof PushPopupActivity
                && !activity.isFinishing());
        Taps.tap(popup.findViewById(R.id.push_popup_action));
    }
}
