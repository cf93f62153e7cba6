/*
 * Download status report for a device; the parent task may be null.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class DownloadStatusResponse(
    val operateType: Int,
    val deviceID: String,
    val targetParentTask: DownloadParentTask?
)
