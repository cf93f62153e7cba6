package com.ralbetec.jalnoren.android.story.picbook.book.beans;

/**
 * Posted when the reader tells the user how the page turns (the tip's text, as it is reported).
 */
public class PageFlipTipEvent {
    private final String tip;

    public PageFlipTipEvent(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
