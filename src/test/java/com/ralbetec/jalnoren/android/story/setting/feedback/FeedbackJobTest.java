package com.ralbetec.jalnoren.android.story.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.base.AppRouter;
import com.ralbetec.jalnoren.story.listen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback job after the start: a feedback without a description is refused on the page; a typed one goes to
 * the config service (the stand-in on this machine), which stores it, and the page reports its success.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void aTypedFeedbackIsStoredAnEmptyOneIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        assertTrue(StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity) instanceof HomeActivity);

        AppRouter.navigateToFeedback(null);
        Activity page = StartSteps.runUntil(app, 10, activity -> activity instanceof StorySettingFeedBackV2Activity);
        Taps.tap(Taps.waitForText("播放控制、卡顿", 10));
        View submit = page.findViewById(R.id.story_setting_feedback_btn_submit).findViewById(R.id.iv_submit);
        Taps.tap(submit);
        assertEquals("请先填写问题描述", ShadowToast.getTextOfLatestToast());
        assertTrue(StartSteps.configServer.feedbacks().isEmpty());

        Taps.type(page.findViewById(R.id.story_setting_feedback_et_content), "故事播放到一半会停下来");
        Taps.type(page.findViewById(R.id.story_setting_feedback_et_contact), "13800000000");
        Taps.tap(submit);
        assertNotNull(Taps.waitForText("反馈成功", 10));
        JsonObject stored = StartSteps.configServer.feedbacks().get(0);
        assertEquals("故事播放到一半会停下来", stored.get("content").getAsString());
        assertEquals("13800000000", stored.get("contract").getAsString());
        assertEquals("播放, 播放控制、卡顿;", stored.get("feedbackType").getAsString());
    }
}
