package com.ralbetec.jalnoren.android.story.picbook.book.beans;

/**
 * Posted when the play source of a picture book's audio could not be fetched, so the book cannot play.
 */
public class FetchSourceFailedEvent {
}
