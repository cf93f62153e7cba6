/*
 * Declares chainable setters for a swipe menu's animation duration, menu width and side, maximum
 * distance, auto-close and swipe mode, plus animator creation and access to the layout config.
 */
package swipe;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import app.state.RefreshState;

public interface SwipeConfig {

    SwipeConfig reset();

    SwipeConfig setDuration(int duration, boolean isSmooth);

    ValueAnimator createAnimator(int type);

    SwipeConfig setMenuWidth(@NonNull DeviceSelectDialog side, int menuWidth);

    SwipeConfig setMenuSide(@NonNull DeviceSelectDialog side, boolean smooth);

    SwipeConfig setMaxSwipeDistance(int maxDistance);

    SwipeConfig setAutoClose(boolean autoClose);

    SwipeConfig setSwipeMode(@NonNull RefreshState swipeMode);

    @NonNull
    SwipeLayoutConfig getLayoutConfig();
}
