package audio.playback

/**
 * Waits for the player connection: told once whether the media browser is connected.
 */
fun interface PlaybackController {
    fun onResult(connected: Boolean)
}
