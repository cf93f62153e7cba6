package com.ralbetec.jalnoren.android.audio.analytics

import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AudioV3

/**
 * 音频信息提供者接口
 * 定义获取音频和专辑信息的方法
 */
interface AudioInfoProvider {
    /**
     * Audio info is never null here, but album info may be null when it is unavailable.
     */
    suspend fun getAudioInfo(audioID: Long, albumID: Long): AudioV3
    suspend fun getAlbumInfo(albumID: Long): Album?
}
