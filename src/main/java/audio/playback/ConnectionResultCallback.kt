package audio.playback

/**
 * Waits for the player connection: told once whether the media browser is connected.
 */
fun interface ConnectionResultCallback {
    fun onResult(connected: Boolean)
}
