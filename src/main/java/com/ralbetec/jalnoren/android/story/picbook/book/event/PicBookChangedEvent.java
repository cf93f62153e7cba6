package com.ralbetec.jalnoren.android.story.picbook.book.event;

/**
 * The stored picture books changed, so the downloaded-books list reads them again.
 */
public class PicBookChangedEvent {
}
