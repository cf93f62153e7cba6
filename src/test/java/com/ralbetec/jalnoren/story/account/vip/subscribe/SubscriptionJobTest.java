package com.ralbetec.jalnoren.story.account.vip.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.account.R;
import com.ralbetec.jalnoren.story.hybridapp.MiniProgramPage;
import com.ralbetec.jalnoren.story.hybridapp.vip.VipHybridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The auto-renew manager after the start: the signed-in user's 我的 → VIP banner opens the VIP page, whose bundled
 * page's 自动续费管理 asks the host for the native page story_subscribe_manage (the web view runs no script here:
 * MiniProgramPage runs the page's script and its tap); the manager lists the signed contract that the pay service
 * (the stand-in on this machine) answers, and cancelling it there leaves the page empty.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobTest {

    @Test
    public void theSignedContractShowsAndIsCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(home instanceof HomeActivity);

        StartSteps.closeHomeDialogs(app);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        Taps.tap(home.findViewById(R.id.ll_home_mine_tab));
        Taps.tap(Taps.waitForView(R.id.iv_vip_banner_btn, 10));
        Activity vipPage = StartSteps.runUntil(app, 10, activity -> activity instanceof VipHybridActivity);
        WebView web = (WebView) ((ViewGroup) vipPage.findViewById(
                com.ralbetec.jalnoren.story.hybridapp.R.id.activity_hybrid_webview_container)).getChildAt(0);
        MiniProgramPage.open(web).tap("自动续费管理");
        Activity page = StartSteps.runUntil(app, 10, activity -> activity instanceof SubscriptionActivity);
        assertNotNull(Taps.waitForText("连续包月", 10));
        assertNotNull(Taps.shownText("¥ 15"));
        assertNotNull(Taps.shownText("2027-02-01"));

        Taps.tap(page.findViewById(R.id.tvSubscriptionCancel));
        Thread.sleep(900);
        Taps.tap(Taps.waitForView(R.id.tvDlgBtnCommit, 5));
        assertTrue(Taps.waitFor(10, () -> "已成功取消".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(Taps.waitForText("您尚未购买自动续费会员套餐哦~", 10));
        assertEquals(null, Taps.shownText("连续包月"));
    }
}
