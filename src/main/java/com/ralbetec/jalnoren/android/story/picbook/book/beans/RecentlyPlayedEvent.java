package com.ralbetec.jalnoren.android.story.picbook.book.beans;

/**
 * Posted when the recently read list was shown: whether it held anything.
 */
public class RecentlyPlayedEvent {
    private final boolean hasRecords;

    public RecentlyPlayedEvent(boolean hasRecords) {
        this.hasRecords = hasRecords;
    }
}
