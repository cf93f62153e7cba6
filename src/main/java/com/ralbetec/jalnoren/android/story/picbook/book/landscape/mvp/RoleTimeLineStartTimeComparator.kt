/*
 * Orders role time lines by ascending start time, which buildRolePictures needs before setting
 * each line's end to the next line's start.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.mvp

import com.ralbetec.jalnoren.android.story.picbook.download.BookRoleTimeLine

/**
 * role time lines startTime comparator.
 */
class RoleTimeLineStartTimeComparator : Comparator<BookRoleTimeLine> {
    override fun compare(o1: BookRoleTimeLine, o2: BookRoleTimeLine): Int {
        return compareValues(o1.startTime, o2.startTime)
    }
}
