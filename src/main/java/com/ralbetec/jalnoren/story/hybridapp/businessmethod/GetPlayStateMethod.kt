package com.ralbetec.jalnoren.story.hybridapp.businessmethod

import app.json.toJson
import app.webframework.JsCallback
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity

/**
 * 获取播放状态: the current audio's album and id and its state, in the form of the page's
 * "Story.PLAY_STATE_CHANGED" event (1 playing, 0 otherwise); without a current audio only the state.
 */
class GetPlayStateMethod(private val host: HybridJianMuActivity) : BusinessMethod(true) {

    override fun getMethodName(): String = "getPlayState"

    override fun call(params: String?, callback: JsCallback?) {
        val media = MediaManager.getInstance()
        val audio = media.currentAudio
        val state = if (media.isPlaying()) 1 else 0
        val result = if (audio != null) {
            toJson("albumId" to audio.audioAlbumId, "audioId" to audio.audioId, "state" to state)
        } else {
            toJson("state" to state)
        }
        callback?.replyWith(result)
    }
}
