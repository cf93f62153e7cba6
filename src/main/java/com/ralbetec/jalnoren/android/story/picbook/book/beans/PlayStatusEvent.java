package com.ralbetec.jalnoren.android.story.picbook.book.beans;

/**
 * The picture-book player's state, posted on each change: {@link #STARTED} (began to play), {@link #PAUSED},
 * {@link #RESUMED}, {@link #COMPLETED} (played to its end) or {@link #STOPPED} (released or failed).
 */
public class PlayStatusEvent {
    public static final int STARTED = 0;
    public static final int PAUSED = 1;
    public static final int RESUMED = 2;
    public static final int COMPLETED = 3;
    public static final int STOPPED = 4;

    private final int status;

    public PlayStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
