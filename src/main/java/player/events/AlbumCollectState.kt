/*
 * Carries an album id and its collected flag; audioId and isPlaying are fixed at 0 and false.
 */
package player.events

class AlbumCollectState(val albumId: Long, val isCollected: Boolean) {
    val audioId: Long = 0
    val isPlaying: Boolean = false
}
