package com.ralbetec.jalnoren.story.account.campaign;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.email.login.LoginWithEmailActivity;

import navigation.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A campaign's welfare page after the start: its awards and text come from the story service (the stand-in on
 * this machine); a user who is not signed in is asked to sign in to receive them.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobTest {

    @Test
    public void theCampaignShowsItsAwardsAndAsksForASignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        assertTrue(StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity) instanceof HomeActivity);

        Bundle campaign = new Bundle();
        campaign.putString("activity_id", "1");
        AccountHelper.Companion.openCampaignWelfareDialog(campaign);
        StartSteps.runUntil(app, 10, activity -> activity instanceof CampaignWelfareGetActivity);
        assertNotNull(Taps.waitForText("登录即可免费收听小熊过河和月亮船", 10));

        Taps.tap(Taps.shownText("登录领取"));
        assertTrue(StartSteps.runUntil(app, 10, activity -> activity instanceof LoginWithEmailActivity) instanceof LoginWithEmailActivity);
    }
}
