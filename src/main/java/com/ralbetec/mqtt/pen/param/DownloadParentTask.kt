/*
 * Parent download task with failure details and a nullable child list; the state defaults to -1
 * and the type to 1.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class DownloadParentTask(
    val taskInfoID: Long,
    val resourceParentID: Long = 0,
    val resourceType: Int = 1,
    val parentDownloadState: Int = -1,
    val failedMsg: String,
    val failedType: Int,
    val childTaskList: List<ChildTask>?
)
