package com.ralbetec.jalnoren.android.story.picbook.book.event;

/**
 * The number of downloaded picture books, as the downloaded-books list read it.
 */
public class BookCountEvent {
    private final int count;

    public BookCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
