package events

/**
 * Posted when the device list loads: whether the account has any device bound.
 */
data class DeviceExistEvent(val isExist: Boolean)
