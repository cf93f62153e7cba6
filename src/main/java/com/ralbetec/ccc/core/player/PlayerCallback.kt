package com.ralbetec.ccc.core.player

/**
 * What an audio preview reports to its page. States are the player's own: 1 idle, 2 buffering,
 * 3 ready, 4 ended. Error reasons: 1 no network, 2 the play address could not be had, 4 the player
 * failed.
 */
interface PlayerCallback {
    fun onPreparing(id: Long)

    fun onPlayStateChanged(id: Long, state: Int)

    fun onPlayError(id: Long, reason: Int)
}
