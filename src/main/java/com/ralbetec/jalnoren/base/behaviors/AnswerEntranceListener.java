package com.ralbetec.jalnoren.base.behaviors;

/**
 * Told by a page's scrolling list when its scroll state changes, so that the host can hide or
 * show its answer entrance; dragging is true while the user drags the list.
 */
public interface AnswerEntranceListener {

    void onScrollStateChanged(int state, boolean dragging);
}
