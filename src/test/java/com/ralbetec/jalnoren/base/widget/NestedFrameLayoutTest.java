/*
 * Places a NestedFrameLayout inside the single page of a horizontal ViewPager2 and feeds it touch
 * events through onInterceptTouchEvent. The page is the frame's direct parent, and it records each
 * requestDisallowInterceptTouchEvent call that reaches it. The recorded list shows when the frame
 * asks its ancestors not to intercept and when it lets them intercept again.
 */
package com.ralbetec.jalnoren.base.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NestedFrameLayoutTest {

    @Test
    public void dragAcrossThePagerIsLeftToTheOuterScrollAndOneAlongItKeptFromThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every disallow flag sent up by the frame, in call order. page records each flag before
        // passing it on to its own parents.
        List<Boolean> disallowed = new ArrayList<>();
        NestedFrameLayout frame = new NestedFrameLayout(activity);
        FrameLayout page = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed.add(disallow);
                super.requestDisallowInterceptTouchEvent(disallow);
            }
        };
        page.addView(frame);
        // ViewPager2 requires its pages to fill it in both directions. The params are
        // RecyclerView.LayoutParams because the pager holds its pages in a RecyclerView.
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        activity.setContentView(pager);
        // Idling runs the pending layout, so the page is attached under the pager before any touch
        // event arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // The down event at (10, 10) is the point both moves are measured from. Each move then
        // travels 100 pixels along one axis: the first along y and the second along x.
        frame.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // a vertical drag across the horizontal pager
        frame.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 110, 0));
        // a horizontal drag along it
        frame.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 110, 10, 0));

        // Down holds the pager off (true). The vertical move lets the ancestors intercept (false).
        // The horizontal move holds them off again (true).
        assertEquals(List.of(true, false, true), disallowed);
    }
}
