/*
 * Sealed root type for the status values PlayStatusDispatcher2 sends to listeners.
 */
package com.ralbetec.jalnoren.android.audio.player.play

sealed class PlayStatus
