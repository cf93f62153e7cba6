package com.ralbetec.jalnoren.email.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Email login from the mine tab (我的 → 登录), with the account typed in: an empty or malformed email is refused
 * before any request, the account server refuses a wrong password, the app stays signed out and says why; the right one signs in and the mine tab shows the account.
 * Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginJobTest {

    @Test
    public void emptyOrMalformedEmailAndWrongPasswordAreRefusedRightOneSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);

        assertFalse(StartSteps.signIn(app, home, "", StartSteps.PASSWORD));
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        assertFalse(StartSteps.signIn(app, home, "xiaoming", StartSteps.PASSWORD));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(StartSteps.signIn(app, home, StartSteps.EMAIL, "xiaoming999"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_user_login).getVisibility());

        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_user_baby_info).getVisibility());
        assertEquals(StartSteps.EMAIL, ((TextView) home.findViewById(R.id.tv_user_info_title)).getText().toString());
    }
}
