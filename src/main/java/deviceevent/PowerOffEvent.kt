package deviceevent

/** Posted when a device is told to power off (true), or that order failed (false). */
data class PowerOffEvent(val deviceId: String, val isPowerOff: Boolean)
