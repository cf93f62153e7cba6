/*
 * Same ascending start-time ordering as PictureStartTimeComparator; buildRolePictures sorts
 * pictures with it, so both page builders order pictures alike.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.mvp

import com.ralbetec.jalnoren.android.story.picbook.download.BookPicture

/**
 * book pictures startTime comparator.
 */
class PictureStartTimeSorter : Comparator<BookPicture> {
    override fun compare(o1: BookPicture, o2: BookPicture): Int {
        return compareValues(o1.startTime, o2.startTime)
    }
}
