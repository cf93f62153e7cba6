/*
 * Drives the signed-in account flow through the app's real screens, using StartSteps for start-up,
 * sign-in, taps, typing and polling. From the home page, the user row opens the account page. Its
 * rows fill in asynchronously, so each server-backed text is polled for rather than read once. The
 * baby page's name editor, date picker and commit button are then used in turn. The save is
 * confirmed through the shared AccountHelper state rather than the screen.
 */
package com.ralbetec.jalnoren.story.account.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The account page of a signed-in user (我的 → the user row): its rows show the account's phone from the account
 * server, masked, and its WeChat binding; the baby page shows the baby, and a new name and birthday typed and
 * picked there are saved at the account server. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPageJobTest {

    @Test
    public void rowsShowAccountAndBabyChangesAreSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        // The home page gets a far larger limit than later pages because it only appears after the
        // app's whole start.
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        StartSteps.tap(home.findViewById(R.id.tv_user_info_title));
        Activity page = StartSteps.runUntil(app, 10, activity -> activity instanceof AccountBindingActivity);
        // The phone arrives from the server after the page opens, so it is polled. The masked form
        // keeps the first three and last four digits: the "138" prefix and the "8000" ending.
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(page, "138****8000") != null));
        // The page's title view holds the account's name, not the row caption.
        assertEquals("小明", ((TextView) page.findViewById(R.id.tv_user_info_title)).getText().toString());
        assertNotNull(StartSteps.shownText(page, "宝宝信息"));
        assertNotNull(StartSteps.shownText(page, "微信"));
        // The binding ID loads separately from the phone, so it is polled as well.
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(page, "已绑定ID：xiaoming_wx") != null));

        StartSteps.tapText(page, "宝宝信息");
        Activity baby = StartSteps.runUntil(app, 10, activity -> activity instanceof ManageBabyInfoActivity);
        assertEquals("豆豆", ((TextView) baby.findViewById(R.id.tv_baby_nickName)).getText().toString());
        // Tapping the name opens an editor whose field and submit button are found among the views
        // shown, not inside the baby activity.
        StartSteps.tap(baby.findViewById(R.id.tv_baby_nickName));
        StartSteps.type(StartSteps.shownView(R.id.manage_baby_info_et_nickName), "豆豆宝");
        StartSteps.tap(StartSteps.shownView(R.id.btn_loginSubmit));
        StartSteps.tap(baby.findViewById(R.id.tv_baby_birthday));
        // getLatestDialog returns the most recent dialog, so it must be read right after the
        // birthday tap that opens the picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2021, Calendar.MARCH, 15);
        StartSteps.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The name and birthday are only sent when this commit is tapped; the edits above change
        // the page alone.
        StartSteps.tap(baby.findViewById(R.id.btn_commit));

        // Polls the shared account state, so a pass means the server's answer has come back into
        // the app.
        assertTrue(StartSteps.waitFor(10, () -> "豆豆宝".equals(AccountHelper.AccountState.Companion.getBabyInfo().getNickName())));
        Calendar birthday = Calendar.getInstance();
        // The birthday is held as epoch milliseconds and read back in the JVM's default time zone;
        // only year and month are compared.
        birthday.setTimeInMillis(AccountHelper.AccountState.Companion.getBabyInfo().getBirthday());
        assertEquals(2021, birthday.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, birthday.get(Calendar.MONTH));
    }
}
