/*
 * Tracks one pending on-demand play and reports its outcome as Sharjah analytics events.
 * reportPlayStart records source, album and audio and sends the push event. After that,
 * reportPlayFailure and reportPlayStarted report against that state. Each of them is silently
 * dropped while no start is pending. The play ends and the state is cleared on started, on
 * not-started, or on any non-timeout failure. Timeouts leave the play pending and are throttled.
 */
package app.ixsavia

import app.source.SourceType

object PlayReporter {

    /**
     * These three are set together by reportPlayStart and cleared together by clearState.
     */
    private var source: String? = null
    private var albumId: Long? = null
    private var audioId: String? = null
    /**
     * Time of the last reported timeout; clearState leaves it unchanged.
     */
    private var lastTimeoutAt: Long = 0

    private val sharjah = "App点播-设备播放失败"
    private val started = "App点播-设备开始播放"
    private val notStarted = "App点播-设备未开始播放"
    private val init = "App点播-推送播放"

    private fun clearState() {
        source = null
        albumId = null
        audioId = null
    }

    @JvmStatic
    fun reportPlayStart(source: String, albumId: Long, audioId: String) {
        // With an empty source nothing is recorded, so later failure and started reports are
        // ignored.
        if (source.isEmpty()) return
        Analytics.EventBuilder().apply {
            sharjahCode = init
            PlayReporter.source = source
            PlayReporter.albumId = albumId
            PlayReporter.audioId = audioId
            putParam(SourceType.SHARJAH, "Source", source)
            putParam(SourceType.SHARJAH, "AlbumID", albumId.toString())
            putParam(SourceType.SHARJAH, "AudioID", audioId)
        }.send()
    }

    @JvmStatic
    fun reportPlayFailure(reason: String) {
        // No pending play start, or it has already ended: nothing to report.
        if (source == null) {
            return
        }
        if (audioId == null) {
            return
        }
        if (albumId == null) {
            return
        }
        // Repeated timeouts within 500 ms are reported only once
        if (reason == "等待超时" && System.currentTimeMillis() - lastTimeoutAt < 500) {
            return
        }
        Analytics.EventBuilder().apply {
            sharjahCode = sharjah
            putParam(SourceType.SHARJAH, "Reason", reason)
        }.send()
        // A timeout keeps the play pending so that a later start or failure can still be reported.
        if (reason != "等待超时") {
            clearState()
        }
        // Stamped only when a timeout is sent. Timeouts at 0, 300 and 700 ms therefore send the
        // first and the third.
        if (reason == "等待超时") {
            lastTimeoutAt = System.currentTimeMillis()
        }
    }

    @JvmStatic
    fun reportPlayStarted(code: Int) {
        if (source == null) {
            return
        }
        if (audioId == null) {
            return
        }
        if (albumId == null) {
            return
        }
        // Only codes 1, 4 and 5 send the event, but a pending play is cleared for any code.
        if (code == 1 || code == 4 || code == 5) {
            Analytics.EventBuilder().apply {
                sharjahCode = started
                putParam(SourceType.SHARJAH, "Source", source!!)
                putParam(SourceType.SHARJAH, "AlbumID", albumId.toString())
                putParam(SourceType.SHARJAH, "AudioID", audioId!!)
            }.send()
        }
        clearState()
    }

    @JvmStatic
    fun reportNotStarted(reason: String) {
        // Needs no pending start; sends unconditionally and then clears any pending play.
        Analytics.EventBuilder().apply {
            sharjahCode = notStarted
            putParam(SourceType.SHARJAH, "Reason", reason)
        }.send()
        clearState()
    }
}
