/*
 * Declares chainable setters for a swipe layout's touch interception, flinging, swipe speed and
 * sensitivity, plus access to its ViewGroup.
 */
package swipe;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public interface SwipeLayoutConfig {

    SwipeLayoutConfig setInterceptEnabled(boolean interceptEnable);

    SwipeLayoutConfig setFlingEnabled(boolean enable);

    SwipeLayoutConfig setSwipeSpeed(float speed);

    /**
     * The annotation limits sensitivity to the range 1 to 10.
     */
    SwipeLayoutConfig setSensitivity(@FloatRange(from = 1, to = 10) float progress);

    @NonNull
    ViewGroup getLayout();
}
