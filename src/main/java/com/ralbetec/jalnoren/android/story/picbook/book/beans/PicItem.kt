package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class PicItem(

    var pictureID: Long,

    var pictureUrl: String,

    var startMilliTime: Long,

    var startTime: Int

) : BaseModel(), Comparable<PicItem> {
    /**
     * Orders by startTime only and never returns 0, so equal startTimes compare as less.
     */
    override fun compareTo(other: PicItem): Int {
        return if (this.startTime > other.startTime) {
            1
        } else {
            -1
        }
    }
}
