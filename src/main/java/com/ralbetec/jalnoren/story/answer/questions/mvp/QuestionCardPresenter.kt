/*
 * Wraps a lazily created Mp3Player so that one method toggles playback for a question card. A
 * listener keeps the playing flag in step with the player's start, stop and error events.
 */
package com.ralbetec.jalnoren.story.answer.questions.mvp

import android.content.Context

import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.story.answer.media.Mp3Player

class QuestionCardPresenter : BasePresenter<QuestionCardContract.View2>(), QuestionCardContract.Presenter {
    private var playing: Boolean = false

    private val mp3Player: Mp3Player by lazy {
        Mp3Player(true, 0.1f)
    }

    override fun play(context: Context, url: String): Boolean {
        // Stopping returns false. Starting returns the flag as it stands when play returns, which
        // is true unless a listener callback has already reset it.
        playing = false
        if (mp3Player.isPlaying()) {
            mp3Player.stop()
        } else {
            playing = true
            mp3Player.play(
                context,
                url,
                object : Mp3Player.PlaybackListener {
                    override fun onStop() {
                        playing = false
                    }

                    override fun onPause() {
                    }

                    override fun onStart() {
                        playing = true
                    }

                    override fun onPlayError() {
                        playing = false
                    }
                }
            )
        }

        return playing
    }

    override fun stopPlaying() {
        mp3Player.stop()
    }
}
