/*
 * Checks SimpleFlexboxLayoutManager's wrapping with three items of a fixed 100 by 40 size in a
 * list measured and laid out at 250 by 400, so that only two items fit in the first row.
 */
package com.ralbetec.ccc.ui.base.widget.flex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Items are laid out left to right and wrap to a new row where the next one would pass the list's width.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleFlexboxLayoutManagerTest {

    @Test
    public void itemsWrapToANewRowAtTheListsWidth() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new SimpleFlexboxLayoutManager());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // These layout params give each item the same 100 by 40 size that the expected
                // positions below are built on.
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // The list is measured and laid out by hand because no window drives a layout pass here,
        // and a RecyclerView attaches no children until it is laid out.
        list.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 400);

        assertEquals(3, list.getChildCount());
        // The first row holds items at left 0 and 100, ending at 200. A third item at 200 would
        // end at 300, past the 250 width, so it wraps to left 0 and top 40, the first row's
        // height.
        assertEquals(100, list.getChildAt(1).getLeft());
        assertEquals(0, list.getChildAt(2).getLeft());
        assertEquals(40, list.getChildAt(2).getTop());
    }
}
