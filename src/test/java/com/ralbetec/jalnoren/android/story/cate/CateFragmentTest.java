/*
 * Checks that a pull to refresh on the category page returns to its idle state when its request
 * fails. It drives the SmartRefreshLayout's state through two timed polling loops.
 */
package com.ralbetec.jalnoren.android.story.cate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A pull to refresh on the category page whose request fails (no server answers here) ends the refresh: the header
 * does not keep spinning.
 */
@RunWith(RobolectricTestRunner.class)
public class CateFragmentTest {

    @Test
    public void aFailedRefreshEndsTheRefresh() throws Exception {
        // Consent is given before the activity is built.
        StartSteps.consent(RuntimeEnvironment.getApplication());
        CateActivity activity = Robolectric.buildActivity(CateActivity.class).setup().get();
        CateFragment page = (CateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.story_common_activity_fragment);
        page.refreshLayout.autoRefresh();
        // One 30 s deadline covers both loops together, not each loop on its own.
        long deadline = System.currentTimeMillis() + 30_000;
        while (page.refreshLayout.getState() != RefreshState.Refreshing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Seeing Refreshing first proves that the None checked at the end is the refresh ending,
        // not the state before it began.
        assertEquals(RefreshState.Refreshing, page.refreshLayout.getState());
        while (page.refreshLayout.getState() != RefreshState.None && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Unlike the first loop, this one also sleeps, so wall-clock time passes for work not
            // run by the main looper, such as the failing request.
            Thread.sleep(100);
        }
        assertEquals(RefreshState.None, page.refreshLayout.getState());
    }
}
