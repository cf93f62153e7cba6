package com.ralbetec.jalnoren.android.story.picbook.book.beans;

/**
 * Posted once a picture book's audio has started to play after it was prepared.
 */
public class PicPlaySuccessEvent {
}
