/*
 * Gesture listener that passes only the vertical fling velocity to the WheelView's fling.
 * Returning true tells the GestureDetector that the fling was consumed.
 */
package app.ui.wheel2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView1) {
        this.wheelView = wheelView1;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        this.wheelView.fling(velocityY);
        return true;
    }
}
