package app.listener

/**
 * Each callback receives the PlaybackController that the event concerns.
 */
interface StateListener{

    fun onStart(controller: PlaybackController)

    fun onStop(controller: PlaybackController)

    fun onChange(controller: PlaybackController)

}
