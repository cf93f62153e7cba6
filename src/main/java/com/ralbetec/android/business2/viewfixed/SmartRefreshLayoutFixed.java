/*
 * Wraps the pull-to-refresh layout so that exceptions thrown while it dispatches touches or lays
 * out its children are caught and printed instead of crashing the view hierarchy.
 */
package com.ralbetec.android.business2.viewfixed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshLayoutFixed extends SmartRefreshLayout {

    public SmartRefreshLayoutFixed(Context context) {
        super(context);
    }

    public SmartRefreshLayoutFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the parent threw; returning true reports the event as consumed, so it
        // does not go on to other handlers.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
