package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.android.ad.util.AdDataUtil;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The splash's ad after the consent: the ad server's place config is stored, the splash place's fill picks its
 * company's wrapper, the company answers that it has no ad, and the splash goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdJobTest {

    @Test
    public void splashAdGoesFromPlaceConfigThroughWrapperToMainScreen() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity shown = StartSteps.runUntil(app, 60, activity -> activity instanceof HomeActivity);
        server.stop();

        // the place config of the places the splash asked for, the splash place with its three fills
        assertEquals(3, AdDataUtil.queryAdPlaceBean(app, 334).getAdFillInfo().size());
        assertEquals(2, AdDataUtil.queryAdPlaceBean(app, 477).getAdFillInfo().size());
        List<String> log = ShadowLog.getLogsForTag("AdTest").stream().map(item -> item.msg).collect(Collectors.toList());
        // a new user has granted no phone, storage or location permission: the GDT and TT fills are passed over,
        // XM's fill gets its wrapper, whose ad request the XM server answers with no ad, twice (one retry)
        assertEquals(2, log.stream().filter(line -> line.endsWith("company 1005, ad type 3: XMSplashManager")).count());
        assertEquals(2, log.stream().filter(line -> line.startsWith("334_获取万裕（鑫传媒）闪屏信息失败: 没有广告数据")).count());
        assertTrue(log.contains("334_获取闪屏信息失败2次"));
        assertTrue(shown instanceof HomeActivity);
    }
}
