package events

/**
 * Posted when a device reports that it shuts down (shutdown: its shutdown code).
 */
data class DeviceShutdownEvent(val deviceId: String, val shutdown: Int)
