package com.ralbetec.jalnoren.android.story.picbook.book.beans;

/**
 * Posted when the play source of a picture book's audio has been fetched (its play URL is known).
 */
public class FetchSourceEvent {
    private final PicBookSourceServerBean source;

    public FetchSourceEvent(PicBookSourceServerBean source) {
        this.source = source;
    }

    public PicBookSourceServerBean getSource() {
        return source;
    }
}
