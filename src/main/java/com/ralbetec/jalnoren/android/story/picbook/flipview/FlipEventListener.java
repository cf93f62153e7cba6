package com.ralbetec.jalnoren.android.story.picbook.flipview;

/**
 * Told by FlipLayoutManager of page changes and of flips at either end of the book.
 */
public interface FlipEventListener {
    void onFlipPastLast();

    void onFlipBeforeFirst();

    void onFlipFromFirst();

    void onScrollToPosition(int position);

    void onPageChanged(int position, boolean isFlipping, boolean isNextPage);
}
