package events

/**
 * Posted when the cached audio info of a device was loaded and its views should refresh.
 */
data class RefreshAudioEvent(val deviceId: String)
