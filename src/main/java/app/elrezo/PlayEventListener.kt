/*
 * Receives playback states per device, and overriding onPlayInfo is optional because its default
 * does nothing.
 */
package app.elrezo

import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse

interface PlayEventListener {
    fun playInteraction(state: PlayState, deviceId: String = "")

    fun onPlayInfo(code: Int, response: AudioPlayInfoResponse) {

    }
}
