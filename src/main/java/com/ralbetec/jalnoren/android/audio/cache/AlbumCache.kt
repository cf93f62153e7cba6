/*
 * Holds albums in memory by albumID. Putting an album whose id is already stored replaces the old
 * entry, and unknown ids return null.
 */
package com.ralbetec.jalnoren.android.audio.cache

import com.ralbetec.jalnoren.story.beanV3.Album

/**
 * 专辑信息缓存管理
 * 专注于专辑信息的缓存逻辑
 */
class AlbumCache {
    private val albums = hashMapOf<Long, Album>()
    
    /**
     * 从缓存获取专辑信息
     */
    fun getAlbum(albumID: Long): Album? {
        return albums[albumID]
    }
    
    /**
     * 缓存专辑信息
     */
    fun putAlbum(album: Album) {
        albums[album.albumID] = album
    }
}
