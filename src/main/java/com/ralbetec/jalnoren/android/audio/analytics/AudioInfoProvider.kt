package com.ralbetec.jalnoren.android.audio.analytics

import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AudioV3

/**
 * 音频信息提供者接口
 * 定义获取音频和专辑信息的方法
 */
interface AudioInfoProvider {
    /**
     * Audio and album info are null when the request fails.
     */
    suspend fun getAudioInfo(audioID: Long, albumID: Long): AudioV3?
    suspend fun getAlbumInfo(albumID: Long): Album?
}
