/*
 * Covers the first baby of an account that has none, using the same StartSteps screen driving as
 * the other account tests. It signs in with its own credentials rather than StartSteps.EMAIL,
 * because that account starts without a baby. After the name, sex and commit, AccountHelper's baby
 * info must hold the typed name, a server-given ID and the chosen sex.
 */
package com.ralbetec.jalnoren.story.account.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.account.babyInfo.ManageBabyInfoActivity;

import navigation.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A baby added on the baby page (account page → 宝宝信息) of an account that has none: the name typed there and
 * the boy chosen are saved at the account server as a new baby. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyAddJobTest {

    @Test
    public void babyTypedOnEmptyBabyPageIsAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        // A different account from StartSteps.EMAIL: this one has no baby yet.
        assertTrue(StartSteps.signIn(app, home, "xiaogang@example.com", "xiaogang123"));
        StartSteps.tap(home.findViewById(R.id.tv_user_info_title));
        Activity page = StartSteps.runUntil(app, 10, activity -> activity instanceof AccountBindingActivity);
        // The masked phone showing is the sign that the account page has loaded.
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(page, "137****7000") != null));

        StartSteps.tapText(page, "宝宝信息");
        Activity baby = StartSteps.runUntil(app, 10, activity -> activity instanceof ManageBabyInfoActivity);
        // A baby ID of 0 is how the account state marks that no baby exists yet, before anything
        // is typed.
        assertEquals(0, AccountHelper.AccountState.Companion.getBabyInfo().getBabyID());
        StartSteps.tap(baby.findViewById(R.id.tv_baby_nickName));
        StartSteps.type(StartSteps.shownView(R.id.manage_baby_info_et_nickName), "刚刚");
        StartSteps.tap(StartSteps.shownView(R.id.btn_loginSubmit));
        // Choosing the boy row sets the sex that is checked as 1 at the end.
        StartSteps.tap(baby.findViewById(R.id.manage_baby_info_boy_layout));
        // The typed name is on the page before commit, so a failure below points at the save
        // rather than the editor.
        assertEquals("刚刚", ((TextView) baby.findViewById(R.id.tv_baby_nickName)).getText().toString());
        StartSteps.tap(baby.findViewById(R.id.btn_commit));

        assertTrue(StartSteps.waitFor(10, () -> "刚刚".equals(AccountHelper.AccountState.Companion.getBabyInfo().getNickName())));
        // The ID assigned by the server on adding replaces the 0 seen before.
        assertTrue(AccountHelper.AccountState.Companion.getBabyInfo().getBabyID() > 0);
        assertEquals(1, AccountHelper.AccountState.Companion.getBabyInfo().getSex());
    }
}
