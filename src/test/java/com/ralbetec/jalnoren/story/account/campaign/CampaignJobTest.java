package com.ralbetec.jalnoren.story.account.campaign;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.email.login.LoginWithEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A campaign's welfare page after the start: the config's campaign (registerActivityInfo) is queued with the home
 * page's dialogs and opens once the update dialog is put off; its awards and text come from the story service (the
 * stand-in on this machine); a user who is not signed in is asked to sign in to receive them, and once signed in
 * there receives them with the page's button (the page shows its success).
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobTest {

    @Test
    public void theCampaignAsksForASignInThenItsAwardsAreReceived() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        assertTrue(StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity) instanceof HomeActivity);

        // the update config's dialog shows first; once it is put off, the config's campaign follows
        Taps.tap(Taps.waitForText("以后再说", 10));
        Activity campaign = StartSteps.runUntil(app, 10, activity -> activity instanceof CampaignWelfareGetActivity);
        assertTrue(campaign instanceof CampaignWelfareGetActivity);
        assertNotNull(Taps.waitForText("登录即可免费收听小熊过河和月亮船", 10));

        Taps.tap(Taps.shownText("登录领取"));
        Activity login = StartSteps.runUntil(app, 10, activity -> activity instanceof LoginWithEmailActivity
                && activity.findViewById(R.id.et_email_num) != null);
        assertTrue(login instanceof LoginWithEmailActivity);
        Taps.type(login.findViewById(R.id.et_email_num), StartSteps.EMAIL);
        Taps.type(login.findViewById(R.id.et_password), StartSteps.PASSWORD);
        Taps.tap(login.findViewById(R.id.v_submit_login));
        assertTrue(Taps.waitFor(10, login::isFinishing));
        Taps.tap(campaign.findViewById(R.id.account_campaign_welfare_tv_btn));
        assertTrue(Taps.waitFor(10, () -> campaign.findViewById(R.id.account_campaign_welfare_dlg_success).isShown()));
    }
}
