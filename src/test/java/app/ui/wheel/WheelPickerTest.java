/*
 * Builds a ten-row wheel through WheelPicker and lays it out. It drags the wheel with synthetic
 * touches and checks the row it settles on and the indexes its listener gets.
 */
package app.ui.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.wheel2.WheelListener;

/**
 * A wheel set up by WheelPicker settles on a whole row after a drag and reports that row.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    /**
     * Indexes from onIndexSelected, in order. JUnit makes a new test instance for each test, so
     * each test starts with an empty list.
     */
    private final List<Integer> selected = new ArrayList<>();

    private WheelView wheel(boolean cyclic) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheelView = new WheelView(activity);
        activity.setContentView(wheelView);
        WheelPicker picker = new WheelPicker(wheelView, Gravity.CENTER, 18,
                Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        picker.setCyclic(cyclic);
        wheelView.setItemsVisibleCount(5);
        // Five rows show and the wheel starts on index 2.
        wheelView.setCurrentItem(2);
        wheelView.setOnItemSelectedListener(new WheelListener() {
            @Override public void onValueSelected(String value) { }
            @Override public void onIndexSelected(int itemIndex) { selected.add(itemIndex); }
            @Override public void onValueUpdated(String oldItem, int itemIndex) { }
            @Override public void onScrollFinished(int scrollDistance) { }
            @Override public void onCancel() { }
        });
        // Width is fixed at 400 and height is unspecified, so the wheel picks its own height,
        // which layout then uses.
        wheelView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheelView.layout(0, 0, 400, wheelView.getMeasuredHeight());
        return wheelView;
    }

    private void drag(WheelView view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        // Events two seconds apart make a slow drag, not a flick; the wheel moves by half of dy,
        // then by all of it.
        view.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 200, y + dy / 2, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_MOVE, 200, y + dy, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 200, y + dy, 0));
        // Runs main-looper work due within two seconds so the wheel can settle before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void dragUpByTwoRowsSelectsTheRowTwoBelow() {
        WheelView view = wheel(false);
        float row = view.getCenterRectF().height();
        // A negative dy drags up: 2 plus 2.2 rows is 4.2, and the wheel settles on the whole row 4
        // and reports it once.
        drag(view, -2.2f * row);
        assertEquals(4, view.getCurrentItem());
        assertEquals(Arrays.asList(4), selected);
    }

    @Test
    public void nonCyclicWheelStopsAtTheLastRowWhileCyclicWraps() {
        WheelView fixed = wheel(false);
        // 2 plus 20 rows would be 22, but a non-cyclic wheel stops at 9.
        drag(fixed, -20 * fixed.getCenterRectF().height());
        assertEquals(9, fixed.getCurrentItem());

        WheelView cyclic = wheel(true);
        // Dragging down 3 rows from 2 gives -1, which wraps to 9 of ten rows.
        drag(cyclic, 3 * cyclic.getCenterRectF().height());
        assertEquals(9, cyclic.getCurrentItem());
    }
}
