/*
 * Book is a LitePal-persisted record of one downloadable picture book. It holds the book's media
 * URLs and local paths, its download counters and the reader's play progress. The companion object
 * runs the queries, and its deletes also clear the BookConverted, BookPictures, BookRoles and
 * BookRoleTimeLines tables by bookId. Every save refreshes updateTime, and saveOrUpdate matches
 * rows by bookId while carrying over the stored creation time and play progress. The play-tracking
 * methods write only selected columns by the row id, so they need an instance that has been loaded
 * or saved.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import android.content.ContentValues
import download.Md5Util
import java.util.Date
import org.litepal.crud.DataSupport

data class Book(
        var id: Long = 0, var md5: String = "",
        var bookId: Int,
        var albumId: Int, var albumName: String = "",
        var name: String, var type: String = TYPE_LRC, var author: String = "",
        var summary: String = "", var coverImgUrl: String = "", var coverImgPath: String = "",
        var targetAge: String = "", var targetReadDuration: String = "",
        var pageSize: Int = 0,
        var isLiked: Int = 0,
        var nameMp3Url: String = "", var nameMp3Path: String = "",
        var summaryMp3Url: String = "", var summaryMp3Path: String = "",
        var contentMp3Url: String, var contentMp3Path: String, var contentMp3BitType: Int, var contentMp3CloudId: Int, var contentMp3FileSize: Int,
        var contentLrcUrl: String = "", var contentLrcPath: String = "", var duration: Int,
        var lastPlayedTime: Int = 0,
        var lastPlayedPage: Int = 0,
        var lastPlayDate: Long = Date().time,
        var triggerPlayCount: Int = 0,
        var isAllDownloaded: Boolean = false,
        var allDownloadCount: Int = 0,
        var errorDownloadCount: Int = 0,
        var completedDownloadCount: Int = 0,
        var createTime: Long = Date().time,
        var updateTime: Long = Date().time
) : DataSupport() {

    companion object {
        const val TYPE_LRC = "LRC"
        const val TYPE_NO_LRC = "NO_LRC"

        /**
         * Splits the text on the separator and parses the chosen piece. For example, "12_34" with
         * "_" and index 1 gives 34. Empty text, an index past the last piece or a non-numeric
         * piece all give 0.
         */
        fun splitToInt(containBookIdValue: String, split: String, index: Int = 0): Int {
            if (containBookIdValue.isEmpty()) return 0
            return try {
                containBookIdValue.split(split)[index].toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        // MD5 over the book's descriptive and media fields
        fun buildMd5Source(book: Book): String {
            // id, md5, isLiked, play progress, download counters and timestamps are left out, so
            // changing only those keeps the hash unchanged. trimIndent drops the shared
            // indentation, so each value is hashed as "value-" on its own line.
            return Md5Util.md5("""
                    ${book.bookId}-
                    ${book.albumId}-
                    ${book.albumName}-
                    ${book.name}-
                    ${book.type}-
                    ${book.author}-
                    ${book.summary}-
                    ${book.coverImgUrl}-
                    ${book.coverImgPath}-
                    ${book.targetAge}-
                    ${book.targetReadDuration}-
                    ${book.pageSize}-
                    ${book.nameMp3Url}-
                    ${book.nameMp3Path}-
                    ${book.summaryMp3Url}-
                    ${book.summaryMp3Path}-
                    ${book.contentMp3Url}-
                    ${book.contentMp3Path}-
                    ${book.contentMp3BitType}-
                    ${book.contentMp3CloudId}-
                    ${book.contentMp3FileSize}-
                    ${book.contentLrcUrl}-
                    ${book.contentLrcPath}-
                    ${book.duration}-
                """.trimIndent())
        }

        fun findByBookId(bookId: Int): Book? {
            // Returns null when no row has this bookId; if several match, only the first is
            // returned.
            return where("bookId=?", bookId.toString()).findFirst(Book::class.java)
        }

        fun findAllDownloaded(): List<Book> {
            // The Boolean column is compared with the text "1", which is how a true value matches
            // in this query.
            return where("isAllDownloaded = ?", "1").find(Book::class.java)
        }

        fun observeRecentByAlbum(albumId: Int, days: Int): Observable<List<Book>> {
            // The query runs inside map, so it executes on the new thread at subscription time and
            // runs again for each subscriber.
            return Observable.just(1)
                    .map(AlbumRecentPlayQuery(albumId, days))
                    .subscribeOn(Schedulers.newThread())
                    .unsubscribeOn(Schedulers.newThread())
        }

        fun observeByAlbumId(albumId: Int): Observable<List<Book>> {
            // Unlike observeRecentByAlbum, the query runs at once on the caller's thread when this
            // method is called, and subscribers receive that snapshot.
            return Observable.just(where("albumId=?", albumId.toString()).find(Book::class.java))
                    .subscribeOn(Schedulers.newThread())
                    .unsubscribeOn(Schedulers.newThread())
        }

        fun deleteBookWithRelated(bookId: Int) {
            try {
                // All five deletes share one try block, so an exception in any step skips the
                // remaining tables.
                findByBookId(bookId)?.delete()
                BookConverted.deleteByBookId(bookId)
                BookPictures.deleteByBookId(bookId)
                BookRoles.deleteByBookId(bookId)
                BookRoleTimeLines.deleteByBookId(bookId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun deleteAllBooks() {
            try {
                // Clears every row of the five tables; as above, an exception stops the remaining
                // deletes.
                deleteAll(Book::class.java)
                deleteAll(BookConverted::class.java)
                deleteAll(BookPictures::class.java)
                deleteAll(BookRoles::class.java)
                deleteAll(BookRoleTimeLines::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // Books of the album whose last play date is on or after the given day offset from today
        private class AlbumRecentPlayQuery(private val albumId: Int, private val days: Int) : Function<Int, List<Book>> {
            override fun apply(it: Int): List<Book> {
                // lastPlayDate is in milliseconds, so it is divided by 1000 and turned into a
                // local YYYY-MM-DD string. The second argument is joined as "<days> day", so days
                // = -7 gives today and the seven days before it, and days = 0 gives today only.
                // Both sides are YYYY-MM-DD, so comparing them as text follows date order.
                return where("""
                    albumId = ? and 
                    strftime('%Y-%m-%d', datetime(lastPlayDate/1000, 'unixepoch', 'localtime')) >= date('now', 'localtime', ? || ' day')
                """.trimIndent(), albumId.toString(), days.toString())
                        .find(Book::class.java)
            }
        }
    }


    override fun saveThrows() {
        // Stamps updateTime before LitePal writes the row.
        updateTime = Date().time
        super.saveThrows()
    }

    // Keeps the creation time and play progress of an already stored row
    override fun saveOrUpdate(vararg conditions: String): Boolean {
        updateTime = Date().time
        // The copied stored values overwrite whatever this instance holds, so saving a fresh
        // download keeps the existing creation time and progress.
        findByBookId(bookId)?.let { book ->
            this.createTime = book.createTime
            this.lastPlayedPage = book.lastPlayedPage
            this.lastPlayedTime = book.lastPlayedTime
            this.lastPlayDate = book.lastPlayDate
        }
        // With no conditions, the row matching this bookId is updated, or a new row is inserted if
        // none exists.
        return if (conditions.isEmpty()) {
            super.saveOrUpdate("bookId=?", bookId.toString())
        } else {
            super.saveOrUpdate(*conditions)
        }
    }

    /**
     * Unlike saveOrUpdate, this writes this instance's progress fields as they are, without
     * copying from the stored row.
     */
    private fun onlyUpdate(): Boolean {
        updateTime = Date().time
        return super.saveOrUpdate("bookId=?", bookId.toString())
    }

    fun updateTriggerPlayInfo() {
        // Updates the in-memory fields and the same columns of the row whose primary key is id.
        lastPlayDate = Date().time
        triggerPlayCount++

        val values = ContentValues()
        values.put("lastPlayDate", Date().time)
        values.put("triggerPlayCount", triggerPlayCount)

        DataSupport.update(Book::class.java, values, id)
    }

    fun updatePlayEndInfo(lastPlayedPage: Int, lastPlayedTime: Int) {
        // Progress only moves forward. If the stored time is 120, a call with 90 or 120 changes
        // nothing, while 150 updates the date, page and time.
        if (lastPlayedTime > this.lastPlayedTime) {
            this.lastPlayDate = Date().time
            this.lastPlayedPage = lastPlayedPage
            this.lastPlayedTime = lastPlayedTime

            val values = ContentValues()
            values.put("lastPlayDate", Date().time)
            values.put("lastPlayedPage", this.lastPlayedPage)
            values.put("lastPlayedTime", this.lastPlayedTime)

            DataSupport.update(Book::class.java, values, id)
        }
    }

}
