/*
 * Runs under BaseApplication so that its activity stack follows the activities as they are
 * created, then checks the stack queries and finishing by class. finishAllActivity first clears
 * whatever earlier tests left. The three creations then give a stack of exactly three entries, in
 * the order a1, b, a2.
 */
package com.ralbetec.jalnoren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralbetec.android.base.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    public static class PageA extends Activity {
    }

    public static class PageB extends Activity {
    }

    @Test
    public void activityStackFollowsTheLifecycleAndFinishesByClass() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        BaseApplication.finishAllActivity();
        Activity a1 = Robolectric.buildActivity(PageA.class).create().get();
        Activity b = Robolectric.buildActivity(PageB.class).create().get();
        Activity a2 = Robolectric.buildActivity(PageA.class).create().get();

        assertEquals(3, BaseApplication.getStackNumber());
        assertSame(a2, BaseApplication.currentActivity());
        // getLastActivity gives the entry just below the current one: b under a2.
        assertSame(b, BaseApplication.getLastActivity());
        // With two PageA instances on the stack, findActivity returns the earlier one, a1, not a2.
        assertSame(a1, BaseApplication.findActivity(PageA.class));

        // Every instance of the class goes, the others stay in order.
        BaseApplication.finishActivity(PageA.class);
        assertTrue(a1.isFinishing() && a2.isFinishing());
        assertEquals(1, BaseApplication.getStackNumber());
        assertSame(b, BaseApplication.currentActivity());
        // With b as the only entry, nothing lies below it, so the lookup gives null.
        assertNull(BaseApplication.getLastActivity());
    }
}
