/*
 * Holds the user's schedule count and course-like count, each defaulting to zero.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel.res

import androidx.annotation.Keep

@Keep
data class JalrivelResUserData(
    val jalrivelScheduleCount: Int = 0,
    val jalrivelCourseLikeCount: Int = 0
)
