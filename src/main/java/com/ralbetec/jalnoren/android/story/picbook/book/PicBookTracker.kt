package com.ralbetec.jalnoren.android.story.picbook.book

import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.base.analysis.trackEvent

/**
 * Reports what the user does with picture books (album page, reader, mine lists) as the "绘本"
 * analytics event: the album name, the book name and the operation.
 */
object PicBookTracker {

    private const val EVENT_PICBOOK = "绘本"

    /** An operation in the reader on [audioInfo]'s book; [level] tells reader events apart (1 prompt, 2 control). */
    @JvmStatic
    @JvmOverloads
    fun track(audioInfo: PicBookAudioInfo?, operation: String, level: Int = 1) {
        report(audioInfo?.albumName, audioInfo?.name, operation, level)
    }

    /** The book began to play in the reader. */
    @JvmStatic
    fun track(audioInfo: PicBookAudioInfo?) {
        report(audioInfo?.albumName, audioInfo?.name, "开始播放", null)
    }

    /** A span of reading ended: the sound's position (s), how long it played (ms) and the page (from 1, the cover). */
    @JvmStatic
    fun track(audioInfo: PicBookAudioInfo?, position: Int, playMillis: Long, page: Int) {
        report(audioInfo?.albumName, audioInfo?.name, "播放时长", null,
            mapOf("Position" to position.toString(), "Duration" to playMillis.toString(), "Page" to page.toString()))
    }

    private fun report(albumName: String?, bookName: String?, operation: String, level: Int?,
                       extra: Map<String, String> = emptyMap()) {
        trackEvent(EVENT_PICBOOK) {
            put("AlbumName", albumName.orEmpty())
            put("BookName", bookName.orEmpty())
            put("Operation", operation)
            if (level != null) put("Level", level.toString())
            extra.forEach { (key, value) -> put(key, value) }
        }
    }

    /** Album page and mine-list operations. */
    object EventTracker {
        @JvmStatic
        fun track(albumName: String?, bookName: String?, operation: String) = report(albumName, bookName, operation, null)

        @JvmStatic
        fun track(operation: String) = report(null, null, operation, null)

        /** An operation on the end page of [audioInfo]'s book; [target] names the book it leads to, when any. */
        @JvmStatic
        fun track(audioInfo: PicBookAudioInfo?, operation: String, target: String) =
            report(audioInfo?.albumName, audioInfo?.name, if (target.isEmpty()) operation else "$operation-$target", null)

        @JvmStatic
        fun trackEvent(audioInfo: PicBookAudioInfo?, operation: String, target: String) = track(audioInfo, operation, target)

        @JvmStatic
        fun trackEvent(albumName: String?, bookName: String?, operation: String) = track(albumName, bookName, operation)

        @JvmStatic
        fun trackClick(albumName: String?, bookName: String?, operation: String) = track(albumName, bookName, operation)

        @JvmStatic
        fun trackBookClick(albumName: String?, bookName: String?, operation: String) = track(albumName, bookName, operation)

        @JvmStatic
        fun onEvent(operation: String) = track(operation)
    }
}
