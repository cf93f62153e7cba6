/*
 * Turns device play-info responses into PlayReporter calls. handleState acts only for codes 1, 4
 * and 5: a null response counts as a timeout and state -1 counts as a failure. onPlayInfo reports
 * a start for state 6 and a failure for state 2 with stopped reason 2.
 */
package app.ixsavia

import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse

object PlayStateHandler {

    @JvmStatic
    fun handleState(response: AudioPlayInfoResponse?, code: Int) {
        if (code == 1 || code == 4 || code == 5) {
            if (response != null) {
                if (response.state == -1) {
                    PlayReporter.reportPlayFailure("设备播放失败")
                }
            } else {
                // This timeout reason is throttled by PlayReporter and leaves its pending play
                // intact.
                PlayReporter.reportPlayFailure("等待超时")
            }
        }
    }

    fun onPlayInfo(response: AudioPlayInfoResponse?) {
        response ?: return
        when (response.state) {
            6 -> {
                PlayReporter.reportPlayStarted(1)
            }
            2 -> {
                if (response.stoppedReason == 2) {
                    PlayReporter.reportPlayFailure("设备播放失败")
                }
            }
        }
    }
}
