package playback

/**
 * A second player that plays next to the media session (the radio's tip player). MediaManager
 * asks it whether it is playing, pauses it with the session, and lets it resume first.
 */
interface PlayerStateListener {

    /** true when it resumed its own playback, so the session must not start. */
    fun tryResume(): Boolean

    fun isPlayingNow(): Boolean

    fun pause()
}
