/*
 * Playback control contract with listener registration, a pause that is immediate by default, and
 * playing an AudioBean list on a device MAC from a start index.
 */
package app.elrezo

import com.ralbetec.ccc.core.model.player.AudioBean

interface ElreZoAction {

    fun addListener(listener: PlayEventListener)
    fun removeListener(listener: PlayEventListener)

    fun pause(immediately: Boolean = true)

    fun tryToPlay(audioList: MutableList<AudioBean>,
                  deviceMac: String,
                  playIndex: Int,
                  autoPlay: Boolean = false)
}
