/*
 * Implements the page method setAudioFocus, which takes or gives up transient audio focus on the
 * music stream as the page asks. call reads "enabled" from the JSON params and touches
 * AudioManager only when that differs from focusHeld, then updates the flag. The focus listener
 * tells the page when focus is lost. onDestroy gives focus back if it is still held.
 */
package com.ralbetec.jalnoren.story.hybridapp.businessmethod.media

import android.content.Context
import android.media.AudioManager
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import app.webframework.JsCallback
import host.PageHost

class AudioFocusMethod(private val host: PageHost) : BusinessMethod(false) {
    private val audioManager by lazy {
        host.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * The same lazily built listener is passed to every request and abandon call, so each abandon
     * matches the registration. Transient and duck losses only notify the page and leave focusHeld
     * true, so a later enabled=false still abandons. A permanent loss also abandons and clears the
     * flag, so the next enabled=true requests focus again.
     */
    private val focusListener: AudioManager.OnAudioFocusChangeListener by lazy {
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (focusHeld) {
                        host.sendEventAsync("Story.AUDIO_FOCUS_LOSS", "")
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            audioManager.abandonAudioFocus(focusListener)
                            focusHeld = false
                        }
                    }
                }
            }
        }
    }
    /**
     * Mirrors the last state set through call or the listener, and is what the change check in
     * call compares against.
     */
    private var focusHeld = false

    override fun getMethodName() = "setAudioFocus"

    override fun call(params: String?, callback: JsCallback?) {
        // When parseJson yields null, the method returns without replying to the callback.
        val json = parseJson(params) ?: return
        val enabled = json.optBoolean("enabled")
        // Example: with focusHeld false, enabled=true requests focus and sets the flag; sending
        // enabled=true again changes nothing but still replies.
        if (focusHeld != enabled) {
            if (enabled) {
                audioManager.requestAudioFocus(
                    focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            } else {
                audioManager.abandonAudioFocus(focusListener)
            }
            focusHeld = enabled
        }
        // Replies with null on every path past parsing, whether or not the focus changed.
        callback?.replyWith(null)
    }

    /**
     * Releases held focus when the method is torn down, so focus does not stay with the closed
     * page.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (focusHeld) {
            audioManager.abandonAudioFocus(focusListener)
            focusHeld = false
        }
    }
}
