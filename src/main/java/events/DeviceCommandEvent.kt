package events

/**
 * Posted when a device's playback is stopped by a command (code: the command's kind, e.g. 2 shut
 * down, 6 unbound); volume is the device's volume where the command carries one.
 */
data class DeviceCommandEvent(val code: Int, val deviceId: String) {
    var volume: Int = 0
}
