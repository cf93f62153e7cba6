package com.ralbetec.jalnoren.android.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.SplashActivity;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.recommend.v2.fragment.RecommendPageFragment;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The app's start: the launcher asks for the privacy consent; the user's tap on "同意" leads to the main screen,
 * whose first tab shows the home page's list from the content server (the stand-in on this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void consentTapLeadsFromLauncherToMainScreenTabs() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());

        StartSteps.tapConsent();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());

        // SplashActivity (no ad loads: it opens the main screen) -> MainActivity -> HomeActivity, each
        // started as the activity manager would; the splash's timers run on the wall clock
        Activity shown = StartSteps.runUntil(app, 60, activity -> activity instanceof HomeActivity);
        assertTrue(shown instanceof HomeActivity);
        assertEquals("首页", ((TextView) shown.findViewById(R.id.tv_home_home_tab)).getText().toString());
        assertEquals("设备", ((TextView) shown.findViewById(R.id.tv_home_device_tab)).getText().toString());
        assertEquals("我的", ((TextView) shown.findViewById(R.id.tv_mime_home_tab)).getText().toString());

        // the channel data give the first tab its column, whose page fills the list
        RecyclerView list = null;
        long deadline = System.currentTimeMillis() + 30_000;
        while ((list == null || list.getChildCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Fragment page = find(((FragmentActivity) shown).getSupportFragmentManager().getFragments());
            list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rv);
        }
        server.stop();
        assertTrue(list != null && list.getChildCount() > 0);
        assertEquals("精选故事", ((TextView) list.findViewById(R.id.recommend_common_column_tv_title)).getText().toString());
    }

    private static Fragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            Fragment found = fragment instanceof RecommendPageFragment ? fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

}
