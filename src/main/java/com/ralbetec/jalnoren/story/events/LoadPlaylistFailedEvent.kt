/*
 * Immutable event value holding one type string; equal strings make equal events.
 */
package com.ralbetec.jalnoren.story.events

import androidx.annotation.Keep

@Keep
data class LoadPlaylistFailedEvent(val type: String)
