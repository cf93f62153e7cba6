/*
 * A RecyclerView that always measures its height as AT_MOST a very large size, so it grows to fit
 * all of its content rather than being limited by its parent's height.
 */
package com.ralbetec.ccc.ui.device.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FlatRecyclerView extends RecyclerView {
    public FlatRecyclerView(Context context) {
        this(context, null);
    }

    public FlatRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlatRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Shifting Integer.MAX_VALUE right by 2 keeps the size within the 30 bits that MeasureSpec
        // reserves for it; the width spec is passed through unchanged.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
