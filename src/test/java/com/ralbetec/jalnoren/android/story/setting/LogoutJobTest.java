package com.ralbetec.jalnoren.android.story.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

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
 * Logout: a signed-in user's 退出登录 in the settings (我的 → settings), confirmed, signs out at the account
 * server and in the app; the mine tab shows 登录/注册 again. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    @Test
    public void logoutReturnsMineTabToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        StartSteps.tap(home.findViewById(R.id.iv_setting_enter));
        Activity settings = StartSteps.runUntil(app, 10, activity -> activity instanceof StorySettingActivity);
        StartSteps.tapText(settings, "退出登录");
        StartSteps.tap(settings.findViewById(R.id.tv_first));

        assertTrue(StartSteps.waitFor(10, () -> !AccountHelper.AccountState.isLoggedIn()));
        assertEquals("帐号已退出", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_user_login).getVisibility());
    }
}
