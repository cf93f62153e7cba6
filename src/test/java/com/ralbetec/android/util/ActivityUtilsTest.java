/*
 * Checks that ActivityUtils follows the most recently resumed activity as the top one and falls
 * back to the remaining open activity when the top one is destroyed.
 */
package com.ralbetec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.ralbetec.android.base.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Once AppContextHolder has the application, ActivityUtils knows the open activities and the top one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    @Test
    public void topActivityIsTheLastResumedOneThatIsStillOpen() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Both activities went through setup, so the later one is the top activity.
        assertSame(second.get(), ActivityUtils.getTopActivity());

        first.pause().resume();
        // Pausing and resuming the first activity makes it the top again, even though it was
        // created earlier.
        assertSame(first.get(), ActivityUtils.getTopActivity());

        first.pause().stop().destroy();
        assertSame(second.get(), ActivityUtils.getTopActivity());
        // The destroyed activity is also removed from the list, leaving only the second.
        assertEquals(1, ActivityUtils.getActivityList().size());
    }
}
