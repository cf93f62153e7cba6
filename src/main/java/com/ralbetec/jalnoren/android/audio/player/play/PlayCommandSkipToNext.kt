/*
 * Stateless singleton subtype of PlayStatus with no members of its own.
 */
package com.ralbetec.jalnoren.android.audio.player.play

object PlayCommandSkipToNext : PlayStatus()
