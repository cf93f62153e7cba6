package com.ralbetec.jalnoren.android.story.setting.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity;
import com.ralbetec.jalnoren.story.hybridapp.MiniProgramPage;
import com.ralbetec.jalnoren.story.listen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The feedback job after the start: 我的 → 意见反馈 opens the help centre (the bundled mini program's helpCenter page),
 * whose 意见反馈 asks the host's navigation for the feedback page (the web view runs no script here: MiniProgramPage
 * runs the page's script and its tap); a feedback without a description is refused there; a typed one goes to the
 * config service (the stand-in on this machine), which stores it, and the page reports its success.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void aTypedFeedbackIsStoredAnEmptyOneIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(home instanceof HomeActivity);

        Taps.tap(home.findViewById(R.id.ll_home_mine_tab));
        Taps.tap(home.findViewById(R.id.option_feedback));
        Activity help = StartSteps.runUntil(app, 30, activity -> activity instanceof HybridJianMuActivity);
        WebView web = (WebView) ((ViewGroup) help.findViewById(
                com.ralbetec.jalnoren.story.hybridapp.R.id.activity_hybrid_webview_container)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(StartSteps.waitFor(30, () -> new File(url.substring("file://".length(), url.indexOf('?'))).exists()));
        MiniProgramPage.open(web).tap("意见反馈");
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
