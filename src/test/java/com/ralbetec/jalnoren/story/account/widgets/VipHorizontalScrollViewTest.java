/*
 * Checks that a touch dispatched to VipHorizontalScrollView does not discard work other views of
 * the same window have posted. A sibling view posts a task 500 ms ahead, an ACTION_DOWN goes to
 * the scroll view, and simulated time is then moved past the delay so the task must have run.
 */
package com.ralbetec.jalnoren.story.account.widgets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class VipHorizontalScrollViewTest {

    @Test
    public void aTouchOnTheScrollViewKeepsWhatOtherViewsOfTheWindowPosted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        VipHorizontalScrollView scrollView = new VipHorizontalScrollView(activity, null);
        View other = new View(activity);
        root.addView(scrollView);
        root.addView(other);
        activity.setContentView(root);
        // Idling lets the new content view attach, so the sibling's postDelayed lands on the main
        // looper rather than waiting in the view's own queue.
        shadowOf(Looper.getMainLooper()).idle();

        AtomicBoolean ran = new AtomicBoolean(false);
        other.postDelayed(() -> ran.set(true), 500);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0);
        scrollView.dispatchTouchEvent(down);
        down.recycle();
        // One simulated second passes the 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(ran.get());
    }
}
