/*
 * Declares a source of the currently selected album's detail.
 */
package app.album

interface AlbumDetailProvider {
    fun getCurrentAlbumDetailInfo(): SimpleAlbumDetail
}
