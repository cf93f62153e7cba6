package events

/**
 * Posted when a device did not answer a play command in time.
 */
data class PlayTimeoutEvent(val deviceId: String)
