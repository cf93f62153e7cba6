package com.ralbetec.jalnoren.android.story.device.jalrivel.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.Taps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import configserver.Billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The course resources (熏听馆): a member's device tab shows the quick entries (a members' area), whose 益智 entry opens
 * the course resource page; the courses of the story host's page show, under the user's counts, and a scroll to
 * the end shows its next page. Runs after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class JalrivelResJobTest {

    @Test
    public void quickEntryOpensTheCourseResources() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        Billing.makeMember(10001, 3014);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        StartSteps.tap(home.findViewById(R.id.ll_home_device_tab));
        StartSteps.tap(Taps.waitForView(com.ralbetec.jalnoren.story.listen.R.id.cl_jalrivel_quickly_enter, 30));
        Activity resources = StartSteps.runUntil(app, 20, activity -> activity instanceof JalrivelResListActivity);
        assertTrue(StartSteps.waitFor(20, () -> StartSteps.shownText(resources, "21 天好习惯") != null));
        assertNotNull(StartSteps.shownText(resources, "睡前古诗"));
        assertNotNull(StartSteps.shownText(resources, "熏听馆"));

        // the page holds 8 areas, 7 a page: a scroll to the end shows the second page's course
        RecyclerView list = resources.findViewById(R.id.rv);
        assertTrue(StartSteps.waitFor(20, () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return StartSteps.shownText(resources, "小小科学家") != null;
        }));
    }
}
