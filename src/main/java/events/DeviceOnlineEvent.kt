package events

/**
 * Posted when a device goes online or offline.
 */
data class DeviceOnlineEvent(val deviceId: String, val isOnline: Boolean)
