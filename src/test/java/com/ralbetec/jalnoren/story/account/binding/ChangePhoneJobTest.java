/*
 * Walks the two-step phone change, starting from the masked phone row of the account page.
 * ChangePhoneCheckActivity must accept a code for the old phone before ChangePhoneModifyActivity
 * opens. Outcomes are read from the latest Robolectric toast. The result is then checked in
 * AccountHelper's user bean and on the account page opened first. That page is still running, so
 * it must refresh itself to pass.
 */
package com.ralbetec.jalnoren.story.account.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.account.changePhone.ChangePhoneCheckActivity;
import com.ralbetec.jalnoren.story.account.changePhone.ChangePhoneModifyActivity;

import navigation.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Change of phone from the account page's phone row: the code sent to the old phone is checked (a wrong one is
 * refused), then the new phone gets its own code, and the account server moves the account to it; the account
 * page shows the new phone, masked. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneJobTest {

    @Test
    public void oldPhoneCodeThenNewPhoneCodeChangesPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        StartSteps.tap(home.findViewById(R.id.tv_user_info_title));
        Activity page = StartSteps.runUntil(app, 10, activity -> activity instanceof AccountBindingActivity);
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(page, "138****8000") != null));

        // The row is found by its masked text, which only appears once the phone has loaded above.
        StartSteps.tapText(page, "138****8000");
        Activity check = StartSteps.runUntil(app, 10, activity -> activity instanceof ChangePhoneCheckActivity);
        StartSteps.tap(check.findViewById(R.id.btn_getSmsCode));
        // The toast confirms that the code request went out before any code is typed.
        assertTrue(StartSteps.waitFor(10, () -> "短信验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast())));
        // A code other than StartSteps.CODE, which the flow must refuse.
        StartSteps.type(check.findViewById(R.id.et_smsCode), "135791");
        StartSteps.tap(check.findViewById(R.id.change_phone_btn_loginSubmit));
        // After the refusal the check page stays open, so the same field is typed over with the
        // accepted code next.
        assertTrue(StartSteps.waitFor(10, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        StartSteps.type(check.findViewById(R.id.et_smsCode), StartSteps.CODE);
        StartSteps.tap(check.findViewById(R.id.change_phone_btn_loginSubmit));

        // Only an accepted old-phone code leads to the modify page; waiting for it also proves the
        // refusal did not open it.
        Activity modify = StartSteps.runUntil(app, 10, activity -> activity instanceof ChangePhoneModifyActivity);
        StartSteps.type(modify.findViewById(R.id.et_phoneNum), "13900139000");
        StartSteps.tap(modify.findViewById(R.id.btn_getSmsCode));
        // The same StartSteps.CODE is accepted for the new phone's code.
        StartSteps.type(modify.findViewById(R.id.et_smsCode), StartSteps.CODE);
        StartSteps.tap(modify.findViewById(R.id.change_phone_btn_loginSubmit));

        assertTrue(StartSteps.waitFor(10, () -> "已更换手机号".equals(ShadowToast.getTextOfLatestToast())));
        // The account state holds the full, unmasked new number.
        assertEquals("13900139000", AccountHelper.AccountState.Companion.getUserBean().getPhone());
        // The earlier page object must update on its own: 13900139000 masked keeps "139" and
        // "9000".
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(page, "139****9000") != null));
    }
}
