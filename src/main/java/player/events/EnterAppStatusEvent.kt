/*
 * Carries the app-entry status code, the playing flag and an interval time.
 */
package player.events

data class EnterAppStatusEvent(
    val enterAppStatus: Int,
    /**
     * 当前是否正在播放
     */
    val isAudioPlaying: Boolean,
    val intervalTime: Long,
) {
    companion object
}
