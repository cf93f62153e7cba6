package app.deviceevent

/** Posted when a device's state has changed; the mini player bar refreshes on it. */
class DeviceStateEvent
