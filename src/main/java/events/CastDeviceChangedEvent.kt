package events

/**
 * Posted when the devices that audio is cast to, or the current one, change.
 */
class CastDeviceChangedEvent
