package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

/**
 * Description:下载实时进度
 */
@Keep
data class DownloadProgressResponse(val taskID: Long, val sizeReceived: Long, val speed: Int)
