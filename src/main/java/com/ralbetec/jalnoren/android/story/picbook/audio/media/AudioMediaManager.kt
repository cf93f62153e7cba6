package com.ralbetec.jalnoren.android.story.picbook.audio.media

import android.media.MediaPlayer

/**
 * 绘本阅读时正文音频的播放器（全局一个）
 */
class AudioMediaManager private constructor() {

    private var player: MediaPlayer? = null

    fun isPlaying(): Boolean = try {
        player?.isPlaying == true
    } catch (e: IllegalStateException) {
        false
    }

    companion object {
        private val INSTANCE by lazy { AudioMediaManager() }

        @JvmStatic
        fun getInstance(): AudioMediaManager = INSTANCE
    }
}
