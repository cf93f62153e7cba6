package app.listener

import anim.IAnimView

/**
 * Each callback receives the IAnimView that the event concerns.
 */
interface StateListener{

    fun onStart(controller: IAnimView)

    fun onStop(controller: IAnimView)

    fun onChange(controller: IAnimView)

}
