/*
 * Keeps a single media player for voice comments. start releases any current player, then prepares
 * the new address asynchronously and starts it once ready. Completion, errors and setup failures
 * all end in stop, which frees the player and posts the id it had, so the rows for both the old
 * and the new comment are told.
 */
package com.ralbetec.jalnoren.story.comment.player

import android.content.Context
import android.media.MediaPlayer
import com.ralbetec.jalnoren.story.comment.beans.CommentChangeEvent
import org.greenrobot.eventbus.EventBus

/** Plays one voice comment at a time; each start and end is told with the comment's id (CommentChangeEvent). */
class VoicePlayer private constructor() {

    private var player: MediaPlayer? = null
    private var playingId = ""

    fun start(context: Context, url: String, commentId: String) {
        // Ends the previous voice first, which posts its id before the new one's.
        stop()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        playingId = commentId
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.setOnCompletionListener { stop() }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                stop()
                true
            }
            mediaPlayer.prepareAsync()
            EventBus.getDefault().post(CommentChangeEvent(commentId))
        } catch (e: Exception) {
            e.printStackTrace()
            stop()
        }
    }

    fun stop() {
        val mediaPlayer = player ?: return
        player = null
        mediaPlayer.release()
        EventBus.getDefault().post(CommentChangeEvent(playingId))
        playingId = ""
    }

    companion object {
        private val holder by lazy { VoicePlayer() }

        @JvmStatic
        fun instance(): VoicePlayer = holder
    }
}
