package events

/** Posted when the cached info of this device (name, settings) has changed. */
class DeviceChangedEvent(val deviceId: String)
