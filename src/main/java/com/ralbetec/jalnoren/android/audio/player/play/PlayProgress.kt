/*
 * Mutable holder that starts unprepared with position -1L, and callers set both fields directly.
 */
package com.ralbetec.jalnoren.android.audio.player.play

class PlayProgress {

    var prepared = false
    var position = -1L
}
