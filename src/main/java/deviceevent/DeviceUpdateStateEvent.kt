package deviceevent

/** Posted when a device goes offline, with the upgrade state it was in (0 none). */
data class DeviceUpdateStateEvent(val deviceId: String, val updateState: Int)
