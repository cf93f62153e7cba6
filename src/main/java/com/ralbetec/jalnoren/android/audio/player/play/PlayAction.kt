/*
 * Lists the player events that PlayerControls.dispatch accepts.
 */
package com.ralbetec.jalnoren.android.audio.player.play

enum class PlayAction {

    ON_PLAY, ON_PLAY_FROM_MEDIA_ID, ON_PLAY_FROM_URI, ON_PLAY_CHANGE_BITRATE, ON_SKIP_TO_NEXT, ON_SKIP_TO_PREVIOUS, ON_COMPLETION
}
