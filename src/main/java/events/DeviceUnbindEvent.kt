package events

/**
 * Posted when a device has been unbound from the account: its id, its model name as shown to the
 * user, and how it was unbound (unbindType, 0 when not given).
 */
data class DeviceUnbindEvent @JvmOverloads constructor(
    val deviceId: String,
    val deviceName: String? = null,
    val unbindType: Int = 0
)
