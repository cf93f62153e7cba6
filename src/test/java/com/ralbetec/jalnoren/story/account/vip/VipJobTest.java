package com.ralbetec.jalnoren.story.account.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.setting.StoryQualityChooseActivity;
import com.ralbetec.jalnoren.android.story.setting.StorySettingPlayAndDownloadActivity;

import com.ralbetec.jalnoren.story.account.vip.payment.VipPaymentDlgActivity;
import com.ralbetec.jalnoren.story.hybridapp.MiniProgramPage;
import com.ralbetec.jalnoren.story.hybridapp.vip.VipHybridActivity;

import navigation.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import playback.PlaybackMode;

import java.util.List;

/**
 * The VIP path from the mine tab, with the VIP config and packages of the config service (the stand-in on this
 * machine): the mine tab shows the VIP entry; a VIP quality of the play settings shows the package popup with the
 * configured packages; a signed-in user's purchase there goes to the payment dialog and the billing stand-in,
 * which takes no payment: the code's payment error shows, the user stays without VIP and the quality locked. The
 * popup's 更多 opens the VIP page, whose bundled page shows the packages that the host answers its asynchronous
 * call with (the web view runs no script here: MiniProgramPage runs the page's script, hands it the web view's
 * answer and taps its row); a package tapped there is bought the same way, and its order stays unpaid too.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {

    @Test
    public void theVipEntryAndThePackagesShowAPurchaseEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(home instanceof HomeActivity);

        StartSteps.closeHomeDialogs(app);
        assertTrue(StartSteps.signIn(app, home, "xiaoming@example.com", "xiaoming123"));
        Taps.tap(home.findViewById(R.id.ll_home_mine_tab));
        assertNotNull(Taps.waitForText("开通会员 畅听全部故事", 10));

        Taps.tap(Taps.shownText("播放与下载"));
        StartSteps.runUntil(app, 10, activity -> activity instanceof StorySettingPlayAndDownloadActivity);
        Taps.tap(Taps.waitForText("播放音质", 10));
        StartSteps.runUntil(app, 10, activity -> activity instanceof StoryQualityChooseActivity);
        int quality = PlaybackMode.PLAY.getQuality();
        Taps.tap(Taps.waitForText("无损音质", 10));

        assertNotNull(Taps.waitForText("连续包月", 10));
        assertNotNull(Taps.shownText("年卡会员"));

        Taps.tap(Taps.waitForView(R.id.tv_confirm_activation, 5));
        assertEquals(app.getString(R.string.account_activate_vip_before_tips), ShadowToast.getTextOfLatestToast());
        Taps.tap(Taps.waitForView(R.id.v_accept_click_placeholder, 5));
        Taps.tap(Taps.waitForView(R.id.tv_confirm_activation, 5));
        StartSteps.runUntil(app, 10, activity -> activity instanceof VipPaymentDlgActivity);
        assertNotNull(Taps.waitForText("订单处理中...", 10));
        // the order is asked for 30 times, 2 to 3 s apart, before the code gives up on it
        assertNotNull(Taps.waitForText("很抱歉支付出现问题！\n您可点击重试或前往我的购买确认购买结果。", 120));
        assertEquals("支付结果查询中，请稍后在订单中心查看", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountHelper.AccountState.Companion.isVipUser());
        assertEquals(quality, PlaybackMode.PLAY.getQuality());

        Taps.tap(Taps.shownText("取消"));
        Taps.tap(Taps.shownText("无损音质"));
        Taps.tap(Taps.waitForView(R.id.iv_paid_more, 10));
        Activity vipPage = StartSteps.runUntil(app, 10, activity -> activity instanceof VipHybridActivity);
        WebView web = (WebView) ((ViewGroup) vipPage.findViewById(
                com.ralbetec.jalnoren.story.hybridapp.R.id.activity_hybrid_webview_container)).getChildAt(0);
        MiniProgramPage packages = MiniProgramPage.open(web);
        assertEquals(List.of("会员", "连续包月 ¥15", "年卡会员 ¥158", "自动续费管理"), packages.texts());
        packages.tap("年卡会员 ¥158");
        Activity payment = StartSteps.runUntil(app, 10, activity -> activity instanceof VipPaymentDlgActivity
                && activity.getIntent().getLongExtra(VipPaymentDlgActivity.KEY_GOOD_ID, 0) == 302);
        assertEquals(302, payment.getIntent().getLongExtra(VipPaymentDlgActivity.KEY_GOOD_ID, 0));
        assertNotNull(Taps.waitForText("订单处理中...", 10));
        assertFalse(AccountHelper.AccountState.Companion.isVipUser());
    }
}
