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

    private fun report(albumName: String?, bookName: String?, operation: String, level: Int?) {
        trackEvent(EVENT_PICBOOK) {
            put("AlbumName", albumName.orEmpty())
            put("BookName", bookName.orEmpty())
            put("Operation", operation)
            if (level != null) put("Level", level.toString())
        }
    }

    /** Album page and mine-list operations. */
    object EventTracker {
        @JvmStatic
        fun track(albumName: String?, bookName: String?, operation: String) = report(albumName, bookName, operation, null)

        @JvmStatic
        fun track(operation: String) = report(null, null, operation, null)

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
