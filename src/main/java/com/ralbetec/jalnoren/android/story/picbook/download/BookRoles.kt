/*
 * Keeps one book's roles as a JSON string in a LitePal table, found and deleted by bookId and
 * turned into BookRole objects by parseRoles. Both save paths stamp updateTime first, while
 * createTime is set only when the object is built.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.litepal.crud.DataSupport
import java.util.Date

data class BookRoles(var id: Long = 0,
                var bookId: Int, var md5: String,
                var list: String, var createTime: Long = Date().time,
                var updateTime: Long = Date().time) : DataSupport() {

    companion object {
        /**
         * 根据bookId查询本地
         */
        fun findByBookId(bookId: Int): BookRoles? {
            return DataSupport.where("bookId=?", bookId.toString()).findFirst(BookRoles::class.java)
        }

        /**
         * 根据bookId删除本地角色数据
         */
        fun deleteByBookId(bookId: Int) {
            // Only the first row for the book is deleted, and nothing happens when none exists.
            findByBookId(bookId)?.delete()
        }
    }

    /**
     * 将list中的json解析为角色列表，为空时返回空列表
     */
    fun parseRoles(): ArrayList<BookRole> {
        if (list.isEmpty()) {
            return ArrayList()
        }
        val gson = Gson()
        return gson.fromJson<ArrayList<BookRole>>(list, object : TypeToken<ArrayList<BookRole>>() {}.type)
    }

    override fun saveThrows() {
        updateTime = Date().time
        super.saveThrows()
    }

    override fun saveOrUpdate(vararg conditions: String?): Boolean {
        updateTime = Date().time
        return if (conditions.isEmpty()) {
            // With no conditions, the row whose bookId matches is updated, so saving book 7 twice
            // keeps one row.
            super.saveOrUpdate("bookId=?", bookId.toString())
        } else {
            super.saveOrUpdate(*conditions)
        }
    }
}
