package com.ralbetec.jalnoren.story.answer.checkpoint.mvp

import android.content.Context
import com.ralbetec.jalnoren.core.mvp.BasePresenter
import com.ralbetec.jalnoren.story.answer.media.Mp3Player

class CheckpointPresenter :
    BasePresenter<CheckpointContract.CheckpointView>(),
    CheckpointContract.Presenter {
    /**
     * Created on the first playAudio or stopAudio call, then reused for every later url.
     */
    private val mp3Player by lazy {
        Mp3Player(true, 0.1f)
    }

    /**
     * Written by playAudio and by the playback listener's onStart, onStop and onPlayError.
     */
    private var playing = false
    /**
     * Toggles: a call while the player is playing stops it; otherwise url starts. Returns whether
     * url now plays or is being prepared (false after a stop or a failed start).
     */
    override fun playAudio(context: Context, url: String): Boolean {
        playing = false
        if (mp3Player.isPlaying()) {
            mp3Player.stop()
        } else {
            playing = true
            mp3Player.play(context, url, object : Mp3Player.PlaybackListener {
                override fun onStart() {
                    playing = true
                }

                override fun onPlayError() {
                    playing = false
                }

                override fun onStop() {
                    playing = false
                }

                override fun onComplete() {

                }
            })
        }
        return playing
    }

    override fun stopAudio() {
        mp3Player.stop()
    }
}
