/*
 * Event holding an optional DeviceUnbindEvent, which defaults to null.
 */
package com.ralbetec.jalnoren.android.story.device.event

import androidx.annotation.Keep
import events.DeviceUnbindEvent

@Keep
data class DeviceListReadyEvent(
    val event: DeviceUnbindEvent? = null
)
