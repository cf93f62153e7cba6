/*
 * Contract for starting playback of an album at a given track, and for opening an album's detail.
 */
package player

interface AlbumPlayer {
    fun play(albumId: Long, trackId: Long, isLimitFree: Boolean = false, func: ((Boolean) -> Unit)?=null)

    fun openAlbumDetail(albumId: Long)
}
