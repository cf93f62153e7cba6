/*
 * Holds the recommended course areas of one response; the list is null when it is absent.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel.res

import androidx.annotation.Keep
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData

@Keep
data class JalrivelResRecommendList(
    val recommendJalrivelCourses: ArrayList<JalrivelCoursePageAreaData>? = null
)
