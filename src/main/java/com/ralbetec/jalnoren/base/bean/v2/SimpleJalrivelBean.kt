/*
 * Holds a course's ID, name, cover URL and subtitle, defaulting to zero or empty.
 */
package com.ralbetec.jalnoren.base.bean.v2

import androidx.annotation.Keep

@Keep
data class SimpleJalrivelBean(
    val courseID: Long = 0,
    val courseName: String = "",
    val coverUrl: String = "",
    val subTitle: String = "",
)
