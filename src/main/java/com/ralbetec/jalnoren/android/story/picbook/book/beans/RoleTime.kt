package com.ralbetec.jalnoren.android.story.picbook.book.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Orders by start time only; equal start times give 0.
 */
data class RoleTime(var pictureID: Long = 0, var roleID: Int = 0, var startMilliTime: Long = 0) : BaseModel(), Comparable<RoleTime> {
    override fun compareTo(other :RoleTime): Int {
        return startMilliTime.compareTo(other.startMilliTime)
    }
}
