package app.listener

import anim.IAnimView as PlaybackController

/**
 * Each callback receives the PlaybackController that the event concerns.
 */
interface StateListener{

    fun onStart(controller: PlaybackController)

    fun onStop(controller: PlaybackController)

    fun onChange(controller: PlaybackController)

}
