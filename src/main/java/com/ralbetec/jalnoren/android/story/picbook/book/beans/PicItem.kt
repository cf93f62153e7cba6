package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class PicItem(

    var pictureID: Long,

    var pictureUrl: String,

    var startMilliTime: Long,

    var startTime: Int

) : BaseModel(), Comparable<PicItem> {
    /**
     * Orders by startTime only, so equal startTimes compare as equal.
     */
    override fun compareTo(other: PicItem): Int {
        return this.startTime.compareTo(other.startTime)
    }
}
