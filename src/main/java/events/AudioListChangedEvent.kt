package events

/**
 * Posted when the audio list of a device changes.
 */
data class AudioListChangedEvent(val deviceId: String)
