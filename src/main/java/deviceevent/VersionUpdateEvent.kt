package deviceevent

/** Posted when a device runs a new firmware version. */
data class VersionUpdateEvent(val deviceId: String, val version: String)
