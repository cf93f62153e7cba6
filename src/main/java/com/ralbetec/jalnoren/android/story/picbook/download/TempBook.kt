/*
 * Stores one picture book's download and playback record in a LitePal table keyed by bookId, with
 * companion helpers to hash, find and delete records. Saving goes through saveOrUpdate, which
 * first copies the creation time and playback progress from the stored row, so a freshly built
 * copy of the book does not reset them. The play-tracking methods instead write the in-memory
 * values directly through onlyUpdate. Deleting a book also clears its pictures, roles and role
 * timeline records in the related tables.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import download.Md5Util
import org.litepal.crud.DataSupport
import java.util.Date

/**
 * 针对书的临时存储的对象
 */

data class TempBook(
        var id: Long = 0L,                  //自增id
        var md5: String = "",
        var bookId: Int,
        var albumId: Int,
        var albumName: String = "",
        var name: String,                   //书的名称
        var type: String = TYPE_LRC,        //书的文本类型：LRC，NO_LRC
        var author: String = "",            //作者名
        var summary: String = "",           //简介
        var coverImgUrl: String = "",
        var coverImgPath: String = "",      //封面图本地地址
        var targetAge: String = "",         //适合年龄
        var targetReadDuration: String = "",//阅读时长的描述语句
        var pageSize: Int = 0,              //图片的个数
        var isLiked: Int = 0,
        var nameMp3Url: String = "",
        var nameMp3Path: String = "",
        var summaryMp3Url: String = "",
        var summaryMp3Path: String = "",
        var contentMp3Url: String,          //正文音频的地址
        var contentMp3Path: String,         //正文音频的本地地址
        var contentMp3BitType: Int,
        var contentMp3CloudId: Int,         //云端mp3的id
        var contentMp3FileSize: Int,        //云端mp3的fileSize
        var contentLrcUrl: String = "",
        var contentLrcPath: String = "",
        var duration: Int,                  //时长
        var lastPlayedTime: Int = 0,        //最后一次播放的位置
        var lastPlayedPage: Int = 0,        //最后一次播放的页
        var lastPlayDate: Long = Date().time,
        var triggerPlayCount: Int = 0,      //触发播放的次数
        var isAllDownloaded: Boolean = false,//是否全部下载完了
        var allDownloadCount: Int = 0,
        var errorDownloadCount: Int = 0,
        var completedDownloadCount: Int = 0,
        var createTime: Long = Date().time, //创建时间
        var updateTime: Long = Date().time  //最后一次更新时间
) :
        DataSupport() {

    // Sets updateTime to now before LitePal writes the row, so every plain save records its own
    // time.
    override fun saveThrows() {
        updateTime = Date().time
        super.saveThrows()
    }

    override fun saveOrUpdate(vararg conditions: String): Boolean {
        updateTime = Date().time

        // Looks up the stored row by bookId and keeps its createTime and its last-played page,
        // time and date, overriding whatever this object holds. If no stored row exists, this
        // object's own values are saved.
        val newBook = TempBook.findByBookId(bookId)
        if (newBook != null) {
            createTime = newBook.createTime
            lastPlayedPage = newBook.lastPlayedPage
            lastPlayedTime = newBook.lastPlayedTime
            lastPlayDate = newBook.lastPlayDate
        }

        // With no conditions the row is matched on bookId, not id. For example, saving a newly
        // built object for book 7 updates the existing book 7 row instead of adding a second one.
        return if (conditions.size == 0) {
            super.saveOrUpdate("bookId=?", bookId.toString() + "")//修改了本类的“主键”bookId
        } else {
            super.saveOrUpdate(*conditions)
        }
    }

    // Writes this object as it is, matched on bookId, without the copying step in saveOrUpdate.
    // The play-tracking methods need this so that their new progress values are not replaced by
    // the stored ones.
    private fun onlyUpdate(): Boolean {
        updateTime = Date().time
        return super.saveOrUpdate("bookId=?", bookId.toString() + "")
    }

    // Records the start of a play by setting lastPlayDate to now and adding one to
    // triggerPlayCount before writing.
    fun updateTriggerPlayInfo() {
        lastPlayDate = Date().time
        triggerPlayCount++

        onlyUpdate()
    }

    fun updatePlayEndInfo(lastPlayedPage: Int, lastPlayedTime: Int) {
        // Keeps only the furthest point reached. With 120 stored, a report of 90 changes nothing
        // and writes nothing, while 150 replaces both the page and the time. The parameters shadow
        // the fields, which is why this is used.
        if (lastPlayedTime > this.lastPlayedTime) {
            this.lastPlayedPage = lastPlayedPage
            this.lastPlayedTime = lastPlayedTime

            onlyUpdate()
        }
    }

    companion object {

        const val TYPE_LRC = "LRC"
        const val TYPE_NO_LRC = "NO_LRC"

        /**
         * 计算这本书各字段拼接而成的字符串的md5
         * 【公共方法】
         */
        fun describe(book: TempBook): String {
            var recordStr = ""

            // After trimIndent, each field sits on its own line ending in a dash, and the whole
            // string is hashed. The id, md5, isLiked, playback progress, download counts and
            // timestamps are left out, so changes to them do not alter the result.
            recordStr = Md5Util.md5("""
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
                """.trimIndent()
            )

            return recordStr
        }

        /**
         * 查找bookId对应的记录
         * 【公共方法】
         */
        fun findByBookId(bookId: Int): TempBook? {
            // Returns the first matching row, or null when the book has never been saved.
            return DataSupport.where("bookId=?", bookId.toString() + "").findFirst(TempBook::class.java)
        }

        /**
         * 删除bookId对应的那条记录
         * 【公共方法】
         */
        fun deleteByBookId(bookId: Int) {
            // The book row is deleted first, then its pictures, roles and role timelines. An
            // exception at any step is only printed, and the steps after it are skipped.
            try {
                val delete = TempBook.findByBookId(bookId)
                delete?.delete()

                //删除对应的绘图的记录
                TempBookPictures.deleteByBookId(bookId)

                //删除对应的角色的记录
                TempBookRoles.deleteByBookId(bookId)

                //删除对应的角色的TimeLines的记录
                TempBookRoleTimeLines.deleteByBookId(bookId)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        //---------------【删除方法】----------------------------------------------

        /**
         * 删除所有记录
         * 【公共方法】
         */
        fun deleteAll() {
            try {
                // Clears the four tables in this order. An exception is only printed, and any
                // tables after the failing one are left untouched.
                DataSupport.deleteAll(TempBook::class.java)
                DataSupport.deleteAll(TempBookPictures::class.java)
                DataSupport.deleteAll(TempBookRoles::class.java)
                DataSupport.deleteAll(TempBookRoleTimeLines::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
