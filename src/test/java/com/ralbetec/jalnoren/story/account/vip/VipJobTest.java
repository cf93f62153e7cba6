package com.ralbetec.jalnoren.story.account.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.setting.StoryQualityChooseActivity;
import com.ralbetec.jalnoren.android.story.setting.StorySettingPlayAndDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playback.PlaybackMode;

/**
 * The VIP path from the mine tab, with the VIP config and packages of the config service (the stand-in on this
 * machine): the mine tab shows the VIP entry; a VIP quality of the play settings shows the package popup with the
 * configured packages, and the quality stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {

    @Test
    public void theVipEntryAndThePackagesShowAVipQualityStaysLocked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(home instanceof HomeActivity);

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
        assertEquals(quality, PlaybackMode.PLAY.getQuality());
    }
}
