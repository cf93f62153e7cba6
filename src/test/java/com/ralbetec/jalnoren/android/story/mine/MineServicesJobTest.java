package com.ralbetec.jalnoren.android.story.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.business.BrowserAndroidInterface;
import com.ralbetec.android.browser.business.BrowserStateInterface;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.ccc.core.webview.WebViewActivity;
import com.ralbetec.ccc.customerservice.qrcode.CusQrcodePopup;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity;
import com.ralbetec.jalnoren.story.hybridapp.MiniProgramPage;
import com.ralbetec.jalnoren.story.listen.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import navigation.AccountHelper;
import pg.H5PaySuccessEvent;

/**
 * The mine tab's service rows after the app's start: 分享给好友 shares through the share SDK (no WeChat on this
 * host, so the share handler's callback tells of the failure), 联系客服 shows the QR code that the config names,
 * 意见反馈 opens the help centre page,
 * 举报 opens the report contact page in the app's browser (in the browser's style), a call that page makes to
 * the app reaches its handler and is answered, and the app's refresh of its pages reloads the page. Runs in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MineServicesJobTest {
    private final List<H5PaySuccessEvent> payments = new ArrayList<>();

    @Test
    public void shareCustomerServiceAndReportPageWithItsCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        tap(home, R.id.ll_home_mine_tab);

        tap(home, R.id.option_share);
        tap(home, R.id.share_wechat);
        assertEquals("分享失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        // the config service's customerServiceConfig names the QR code, a picture on the config server stand-in
        tap(home, R.id.option_customer);
        CusQrcodePopup qr = null;
        for (int i = 0; i < 50 && qr == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            qr = find(home.getWindow().getDecorView(), CusQrcodePopup.class);
        }
        assertTrue(((ImageView) qr.findViewById(R.id.iv_qr_bg)).getDrawable() instanceof BitmapDrawable);

        // 意见反馈 opens the help centre: the bundled mini program's helpCenter page in the hybrid host
        tap(home, R.id.option_feedback);
        Activity help = StartSteps.runUntil(app, 30, activity -> activity instanceof HybridJianMuActivity);
        WebView helpWeb = find(help.getWindow().getDecorView(), WebView.class);
        String helpUrl = shadowOf(helpWeb).getLastLoadedUrl();
        assertTrue(StartSteps.waitFor(30, () -> new File(helpUrl.substring("file://".length(), helpUrl.indexOf('?'))).exists()));
        assertEquals(List.of("帮助中心", "意见反馈"), MiniProgramPage.open(helpWeb).texts());

        tap(home, R.id.option_report);
        Activity page = StartSteps.runUntil(app, 10, activity -> activity instanceof WebViewActivity);
        WebViewFragment browser = (WebViewFragment) ((WebViewActivity) page).getSupportFragmentManager()
                .findFragmentByTag(WebViewActivity.class.getName());
        assertEquals(AccountHelper.WebUrls.Companion.getAboutUsUrl(), browser.getUrl());
        assertEquals("举报联系方式", browser.getTitle());
        // the browser's style (set up at the start) shows the title in 18sp bold
        TextView title = page.findViewById(R.id.toolbar_title);
        assertEquals(page.getResources().getDimension(R.dimen.common_sp_18), title.getTextSize(), 0.01f);
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());

        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        BrowserAndroidInterface service = (BrowserAndroidInterface) shadowOf(web).getJavascriptInterface("AndroidService");
        EventBus.getDefault().register(this);
        String paid = service.route("kidsapp://bugu/paySuccess?{\"channel\":\"Alipay\",\"goodsName\":\"年卡\",\"price\":\"98\"}");
        assertEquals(1, new JSONObject(paid).getInt("code"));
        assertEquals("年卡", payments.get(0).getGoodsName());
        assertEquals(404, new JSONObject(service.route("kidsapp://bugu/noSuchCall?{}")).getInt("code"));

        // the app asks its open pages to refresh (as after a sign-in): the fragment tells window.state, which a
        // page without a state object of its own leaves to the browser's, and the page is loaded again
        BBBrowserManager.protocolRefreshWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.state.stateMessage(true)", shadowOf(web).getLastEvaluatedJavascript());
        ((BrowserStateInterface) shadowOf(web).getJavascriptInterface("state")).stateMessage(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Subscribe
    public void onPaid(H5PaySuccessEvent event) {
        payments.add(event);
    }

    /** A user's tap: apart from the one before (the rows ignore a tap within 500 ms of the last, wall clock). */
    private static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600);
        activity.getWindow().getDecorView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
