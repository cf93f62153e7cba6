/*
 * Stateless singleton subtype of PlayStatus, adding no fields or methods.
 */
package com.ralbetec.jalnoren.android.audio.player.play

object PlayCommandSkipToPrevious : PlayStatus()
