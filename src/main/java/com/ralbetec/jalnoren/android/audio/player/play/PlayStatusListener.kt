/*
 * Callback that receives each PlayStatus the dispatcher computes.
 */
package com.ralbetec.jalnoren.android.audio.player.play

interface PlayStatusListener {
    fun onStatusChange(status: PlayStatus)
}
