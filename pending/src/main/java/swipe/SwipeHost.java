/*
 * Declares the view side of a swipe menu: it takes touch and scroll events, reports whether the
 * menu is open or closed, and is tied to a SwipeConfig and to its menu and content views through
 * setupMenu.
 */
package swipe;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeHost {

    void onTouch(MotionEvent event);

    boolean isMenuOpen();

    boolean isMenuClosed();

    void setSwipeStateListener(AudioPlayerApi swipeStateListener);

    void setupMenu(SwipeConfig swipeConfig, View menuContainer, View contentContainer);

    void onScrollChanged(int deltaX, int deltaY, int scrollX);

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int touchGestureType);

    void setSwipeEnabled(boolean isEnabled);

    @NonNull
    View getContentView();

    @NonNull
    View getView();
}
