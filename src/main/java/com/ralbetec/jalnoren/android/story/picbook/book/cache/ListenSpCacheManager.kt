/*
 * Keeps one string per book in the picbook_read_record store, so the resume prompt shows only when
 * the saved page or time has changed.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.cache

import com.ralbetec.jalnoren.android.story.picbook.download.Book
import common.KeyValueStore

/**
 * 绘本阅读页的本地记录：每本书的"继续上次位置"提示，每次读到新的进度时只提示一次
 */
object ListenSpCacheManager {

    private const val PREFS = "picbook_read_record"

    /**
     * 这本书有新的阅读进度（上次播放的时间与上次提示时不同）时为 true，并记下本次提示
     */
    @JvmStatic
    fun canShowReadRecordPosition(book: Book): Boolean {
        val store = KeyValueStore.getInstance(PREFS)
        val key = "book_" + book.bookId
        // Page 3 at time 120 gives "3_120". A change in either part counts as new, and a book with
        // nothing stored yet gives true.
        val record = book.lastPlayedPage.toString() + "_" + book.lastPlayedTime
        if (store.getString(key, null) == record) {
            return false
        }
        store.putString(key, record)
        return true
    }
}
