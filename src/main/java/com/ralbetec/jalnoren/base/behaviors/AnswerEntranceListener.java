package com.ralbetec.jalnoren.base.behaviors;

/**
 * Told by a page's scrolling list when its scroll state changes, so that the host can hide or
 * show its answer entrance; dragging is true while the user drags the list. A host page that shows the
 * player's ads (VideoAdManager) also gives the scale its ad area is shown at (the banner shows at 1 or
 * less) and hears when an ad opens something and when that closes; a host without ads keeps the defaults.
 */
public interface AnswerEntranceListener {

    void onScrollStateChanged(int state, boolean dragging);

    default float getAdScale() {
        return 1f;
    }

    default void onAdOpened() {
    }

    default void onAdClosed() {
    }
}
