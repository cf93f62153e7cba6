/*
 * Carries the downloaded list of Long IDs in a device response.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class DeviceAudioDownloadResponse(val downloaded: List<Long>)
