/*
 * Checks that a task given to MainThreadUtil.runOnMainThread has run by the time the main looper
 * is idled, using a flag the task sets.
 */
package com.jalnoren.aiolos.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadUtilTest {

    @Test
    public void runOnMainThreadRunsWithoutDelay() {
        AtomicBoolean ran = new AtomicBoolean();
        MainThreadUtil.runOnMainThread(() -> ran.set(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }
}
