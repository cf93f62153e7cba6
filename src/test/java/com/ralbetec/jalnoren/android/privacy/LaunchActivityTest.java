package com.ralbetec.jalnoren.android.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app's start: the launcher asks for the privacy consent; the user's tap on "同意" leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void consentTapLeadsFromLauncherToMainScreenTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindMediaBrowserServices(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dlg_tv_ok).performClick();

        // SplashActivity (no ad loads: it opens the main screen) -> MainActivity -> HomeActivity, each
        // started as the activity manager would; the splash's timers run on the wall clock
        Activity shown = null;
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(shown instanceof HomeActivity) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                shown = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        assertTrue(shown instanceof HomeActivity);
        assertEquals("首页", ((TextView) shown.findViewById(R.id.tv_home_home_tab)).getText().toString());
        assertEquals("设备", ((TextView) shown.findViewById(R.id.tv_home_device_tab)).getText().toString());
        assertEquals("我的", ((TextView) shown.findViewById(R.id.tv_mime_home_tab)).getText().toString());
    }

    /** The app's media browser services answer a bind with their own binder, as the system would. */
    private static void bindMediaBrowserServices(Application app) throws Exception {
        String action = "android.media.browse.MediaBrowserService";
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), 0)) {
            ComponentName component = new ComponentName(app, info.serviceInfo.name);
            Intent bind = new Intent(action).setComponent(component);
            Service service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));
        }
    }
}
