/*
 * Request whose single flag says whether progress notifications are wanted.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class DownloadProgressRequest(
    val needNotify: Boolean
)
