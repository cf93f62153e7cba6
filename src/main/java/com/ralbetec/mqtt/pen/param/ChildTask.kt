/*
 * Pairs a download task ID with its numeric download state.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class ChildTask(
    val downloadTaskID: Long,
    val downloadState: Int
)
