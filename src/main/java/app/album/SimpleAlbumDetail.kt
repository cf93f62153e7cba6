/*
 * Holds an album ID, defaulting to 0, behind a getter.
 */
package app.album

data class SimpleAlbumDetail(
    private val albumID: Long = 0
) {
    fun getAlbumID() = albumID
}
