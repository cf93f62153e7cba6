/*
 * Drives registration end to end through StartSteps. The content server and media browser services
 * are started, consent is given, and the app runs until HomeActivity is shown. From the mine tab
 * the register page is opened, an email is typed and a code is requested. A wrong code is
 * submitted and refused, and then StartSteps.CODE is submitted in its place. Each waitFor allows
 * up to the given number of seconds for a toast text or the signed-in state.
 */
package com.ralbetec.jalnoren.email.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import navigation.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration from the mine tab (我的 → 注册), with the input typed in: the code is sent to the typed email; a
 * wrong code is refused, the right one registers the account, which is signed in and shown on the mine tab.
 * Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void codeSentToEmailRegistersAndSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        StartSteps.tap(home.findViewById(R.id.ll_home_mine_tab));
        StartSteps.tap(home.findViewById(R.id.btn_user_register));
        // The wait lasts until the email field exists, not only until the activity starts, because
        // the typing below needs that view.
        Activity register = StartSteps.runUntil(app, 10, activity -> activity instanceof RegisterWithEmailActivity
                && activity.findViewById(R.id.et_email_num) != null);

        StartSteps.type(register.findViewById(R.id.et_email_num), "xiaohong@example.com");
        StartSteps.tap(register.findViewById(R.id.btn_getSmsCode));
        assertTrue(StartSteps.waitFor(10, () -> "验证码已发送，请查收邮件".equals(ShadowToast.getTextOfLatestToast())));
        StartSteps.type(register.findViewById(R.id.et_smsCode), "135791");
        StartSteps.type(register.findViewById(R.id.et_password), "xiaohong123");
        StartSteps.type(register.findViewById(R.id.et_password_again), "xiaohong123");
        StartSteps.tap(register.findViewById(R.id.v_submit_login));
        assertTrue(StartSteps.waitFor(10, () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The refused code must leave the app signed out, so the sign-in checked later can only
        // come from the right code.
        assertFalse(AccountHelper.AccountState.isLoggedIn());

        // Only the code is retyped. The email and both password fields keep the values typed
        // above.
        StartSteps.type(register.findViewById(R.id.et_smsCode), StartSteps.CODE);
        StartSteps.tap(register.findViewById(R.id.v_submit_login));
        assertTrue(StartSteps.waitFor(10, AccountHelper.AccountState::isLoggedIn));
        assertEquals("xiaohong@example.com", ((TextView) home.findViewById(R.id.tv_user_info_title)).getText().toString());
    }
}
