package events

/**
 * Posted when the play info of a device changes.
 */
data class PlayInfoChangedEvent(val deviceId: String)
