package com.ralbetec.jalnoren.story.comment.recorder

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager

/** Takes the audio focus while recording: onGain when it is had again, onLoss when another app takes it. */
class AudioFocusManager(context: Context, private val onGain: () -> Unit, private val onLoss: () -> Unit) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
        .setOnAudioFocusChangeListener { change ->
            if (change == AudioManager.AUDIOFOCUS_GAIN) onGain() else if (change < 0) onLoss()
        }
        .build()

    fun requestAudioFocus(): Boolean = audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    fun abandonAudioFocus() {
        audioManager.abandonAudioFocusRequest(request)
    }
}
