/*
 * Stores a book's converted data as JSON text in a LitePal table and decodes it with Gson when
 * read. Every save stamps updateTime, and saveOrUpdate matches on bookId unless given other
 * conditions, so each bookId maps to the row that the lookup and delete helpers find.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.litepal.crud.DataSupport
import java.util.Date

/**
 * 为了方便存储，用一个实体作为数据库的存储表
 */
data class BookConverted(
        var id: Long = 0,
        var bookId: Int,
        var convertedData: String,
        var createTime: Long = Date().time,
        var updateTime: Long = Date().time
) : DataSupport() {
    inline fun <reified T : Any> getConverted(): T? {
        if (convertedData.isNullOrEmpty()) return null
        // The anonymous TypeToken subclass captures the full reified type, so generic targets such
        // as lists keep their element type.
        return Gson().fromJson(convertedData, object : TypeToken<T>() {}.type)
    }

    override fun saveThrows() {
        updateTime = Date().time
        super.saveThrows()
    }

    override fun saveOrUpdate(vararg conditions: String): Boolean {
        updateTime = Date().time
        // Without conditions, match the stored row by its book id
        return if (conditions.isEmpty()) {
            super.saveOrUpdate("bookId=?", "$bookId")
        } else {
            super.saveOrUpdate(*conditions)
        }
    }

    companion object {
        fun findByBookId(bookId: Int): BookConverted? {
            return DataSupport
                    .where("bookId=?", "$bookId")
                    .findFirst(BookConverted::class.java)
        }

        fun deleteByBookId(bookId: Int) {
            // Does nothing when no row matches, and removes only the first match.
            findByBookId(bookId)?.delete()
        }
    }
}
