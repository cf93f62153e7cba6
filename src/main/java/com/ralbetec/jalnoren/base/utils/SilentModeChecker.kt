/*
 * Tells whether the device ringer is muted, and counts vibrate-only as muted.
 */
package com.ralbetec.jalnoren.base.utils

import android.content.Context

object SilentModeChecker {

    fun isSilentMode(ctx: Context): Boolean {
        return try {
            val audioManager = ctx.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
            audioManager.ringerMode == android.media.AudioManager.RINGER_MODE_SILENT ||
                    audioManager.ringerMode == android.media.AudioManager.RINGER_MODE_VIBRATE
        } catch (_: Exception) {
            // Any failure to read the audio service is treated as silent.
            true
        }
    }

}
