/*
 * Stores, via LitePal, a book's pictures as a JSON array of BookPicture in list, decoded back by
 * getPictureList. Saves refresh updateTime first, and saveOrUpdate with no conditions matches on
 * bookId, so the book's row is updated rather than duplicated.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.litepal.crud.DataSupport
import java.util.Date

/**
 * Des: 暂存绘本图片
 */
data class TempBookPictures(
        var id: Long = 0L,
        var bookId: Int,
        var md5: String,
        var list: String,
        var createTime: Long = Date().time,
        var updateTime: Long = Date().time) : DataSupport() {

    fun getPictureList(): List<BookPicture> {
        // An empty list string yields an empty list without calling Gson.
        if (list.isNullOrEmpty()) return mutableListOf()
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic ArrayList<BookPicture> type, so Gson
        // builds BookPicture items rather than maps.
        val listType = object : TypeToken<ArrayList<BookPicture>>() {}.type
        return gson.fromJson(list, listType)
    }

    override fun saveThrows() {
        updateTime = Date().time
        super.saveThrows()
    }

    override fun saveOrUpdate(vararg conditions: String): Boolean {
        updateTime = Date().time
        if (conditions.isEmpty()) {
            return super.saveOrUpdate("bookId=?", "$bookId")
        }
        return super.saveOrUpdate(*conditions)
    }

    companion object {
        fun findByBookId(bookId: Int): TempBookPictures? {
            return DataSupport.where("bookId=?", bookId.toString())
                    .findFirst(TempBookPictures::class.java)
        }

        fun deleteByBookId(bookId: Int) {
            val instance = findByBookId(bookId)
            instance?.delete()
        }
    }
}
