/*
 * A single shared instance, reached through getInstance, stores per-album playlists and the id of
 * the audio currently selected in each album. indexOfCurrentAudio combines the stored current id
 * with a caller-supplied playlist to find where playback should resume.
 */
package com.ralbetec.jalnoren.android.audio.cache

import com.ralbetec.jalnoren.story.bean.AudioInfo

class PlaylistCache {
    private val albumPlaylists = hashMapOf<Long, List<AudioInfo>>()
    private val currentAudioIds = hashMapOf<Long, Long>() // albumID -> currentAudioID

    /**
     * 返回当前播放音频在播放列表中的索引，找不到时返回0
     */
    fun indexOfCurrentAudio(radioAlbumID: Long, playlist: List<AudioInfo>): Int {
        // Ids of 0 or below, including the -1 default for unknown albums, count as having no
        // current audio.
        val oldAudioId = getCurrentAudioId(radioAlbumID).takeIf { it > 0 }
        val foundIndex = oldAudioId?.let { id ->
            playlist.indexOfFirst { it.audioID.toLong() == id }.takeIf { it >= 0 }
        }
        // With current id 7 and playlist ids [3, 7, 9], the result is 1. If 7 is absent or no id
        // is stored, the result is 0, the same as a match on the first entry.
        return foundIndex ?: 0
    }
    
    /**
     * 获取当前音频ID
     */
    fun getCurrentAudioId(radioAlbumID: Long): Long {
        return currentAudioIds[radioAlbumID] ?: -1
    }
    
    /**
     * 获取专辑播放列表
     */
    fun getPlaylist(albumID: Long): List<AudioInfo>? {
        return albumPlaylists[albumID]
    }
    
    /**
     * 更新专辑播放列表
     */
    fun putPlaylist(albumID: Long, playlist: List<AudioInfo>) {
        albumPlaylists[albumID] = playlist
    }
    
    /**
     * 更新当前音频ID
     */
    fun putCurrentAudioId(albumID: Long, audioID: Long) {
        currentAudioIds[albumID] = audioID
    }
    
    companion object {
        /**
         * The instance is created on first access under a lock. The maps themselves are plain
         * HashMaps with no locking of their own.
         */
        private val sInstance: PlaylistCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { 
            PlaylistCache() 
        }

        fun getInstance(): PlaylistCache {
            return sInstance
        }
    }
}
