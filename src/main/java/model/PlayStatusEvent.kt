package model

import com.ralbetec.jalnoren.android.audio.player.play.PlayStatus

/**
 * Posted with the play status of a radio audio each time it is worked out again.
 */
data class PlayStatusEvent(val playStatus: PlayStatus)
