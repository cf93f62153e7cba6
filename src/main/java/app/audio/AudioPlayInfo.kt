/*
 * Reads play state and the current audio ID from a player response. State 1 counts as playing, and
 * state 2 only with a nonzero stoppedReason.
 */
package app.audio

import android.text.TextUtils
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse

fun AudioPlayInfoResponse.isPlayingState(): Boolean = when(this.state) {
    1 -> true
    2 -> {
        this.stoppedReason != 0
    }
    else -> false
}

fun AudioPlayInfoResponse.getCurrentAudioId(): String = if (!TextUtils.isEmpty(this.currentAudio)) {
    this.currentAudio
} else {
    if (this.audios.isNullOrEmpty()) "-1" else {
        // With no currentAudio, a negative index falls back to the first audio. An index past the
        // end gives "-1", as does an empty list.
        val idx = if (this.currentIndex < 0) {
            0
        } else if (this.currentIndex < this.audios.size) {
            this.currentIndex
        } else {
            return "-1"
        }
        this.audios[idx]
    }
}
