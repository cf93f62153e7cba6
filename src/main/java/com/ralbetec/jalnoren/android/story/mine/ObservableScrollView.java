/*
 * A ScrollView that reports every scroll offset change to one optional listener and can be
 * switched to swallow touch events.
 */
package com.ralbetec.jalnoren.android.story.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        /**
         * The arguments are the new horizontal and vertical offsets, followed by the previous
         * ones.
         */
        void onScrollChanged2(ObservableScrollView who, int l, int t, int oldl, int oldt);
    }

    /**
     * Only one listener is held, so each call to setOnScrollChangedListener replaces the last one,
     * and null disables reporting.
     */
    private OnScrollChangedListener scrollListener = null;
    private boolean touchable = true;

    public ObservableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the touch without scrolling; interception is not overridden
        // here, so child views still receive touches.
        if (!touchable) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public void setTouchAble(boolean can) {
        touchable = can;
    }
}
