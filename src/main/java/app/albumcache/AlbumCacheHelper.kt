/*
 * Stores an AlbumInfo as JSON in a LitePal table and reads it back. Saves write asynchronously
 * with type 1, keyed by album ID and type, and log when done; loads take the last row matching an
 * ID and type and parse its JSON.
 */
package app.albumcache

import app.keys.JsonUtils
import logging.Logger2
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import com.ralbetec.jalnoren.story.dbhelper.bean.AlbumCacheBean
import org.litepal.crud.DataSupport

object AlbumCacheHelper {
    private val TAG = AlbumCacheHelper::class.java.simpleName

    @JvmStatic
    fun saveAlbumCache(albumInfo: AlbumInfo) {
        // An ID of 0 is never cached.
        if (albumInfo.id == 0L) return
        val cacheBean = AlbumCacheBean(
            albumInfo.id, albumInfo.name, 1,
            albumInfo.clientTag, albumInfo.audioCount, albumInfo.isCompleted,
            albumInfo.img, System.currentTimeMillis(), JsonUtils.toJson4(albumInfo)
        )
        // Matching on albumID and type makes a repeat save update that row instead of adding
        // another. Rows written here always carry type 1, so only loadAlbumCache(id, 1) finds
        // them.
        cacheBean.saveOrUpdateAsync("albumID = ? and type = ?", albumInfo.id.toString(), "1")
            .listen { success: Boolean -> onCacheSaved(success) }
    }

    @JvmStatic
    fun loadAlbumCache(albumId: Long, type: Int): AlbumInfo {
        val albumCacheBean = DataSupport.where("albumID = ? and type = ?", albumId.toString(), type.toString())
            .findLast(AlbumCacheBean::class.java)
        // Gives an empty AlbumInfo, never null, when no row matches or the JSON parses to null.
        return if (albumCacheBean != null) JsonUtils.fromJson3(albumCacheBean.json, AlbumInfo::class.java) ?: AlbumInfo() else AlbumInfo()
    }

    private fun onCacheSaved(success: Boolean) {
        Logger2.log(TAG, "cache album completed!!")
    }
}
