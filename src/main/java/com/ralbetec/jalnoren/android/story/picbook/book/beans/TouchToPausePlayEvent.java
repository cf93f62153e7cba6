package com.ralbetec.jalnoren.android.story.picbook.book.beans;

import android.view.MotionEvent;

/**
 * A touch on the reader's pages, posted so that the page-turn logic knows the user is holding or moving them.
 */
public class TouchToPausePlayEvent {
    private final MotionEvent motionEvent;

    public TouchToPausePlayEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }
}
