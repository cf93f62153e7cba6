/*
 * Stores, via LitePal, a book's role timeline entries as a JSON array of BookRoleTimeLine in list,
 * decoded by getRoleTimeLines. Saves refresh updateTime first, and saveOrUpdate with no conditions
 * matches on bookId, so the book's row is updated rather than duplicated.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.gson.DoubleJsonTypeAdapter
import org.litepal.crud.DataSupport
import java.util.Date

/**
 * Des: 暂存绘本解析出来的角色切图时间轴
 */
data class TempBookRoleTimeLines(
        var id: Long = 0L,
        var bookId: Int,
        var md5: String,
        var list: String,
        var createTime: Long = Date().time,
        var updateTime: Long = Date().time) : DataSupport() {

    fun getRoleTimeLines(): List<BookRoleTimeLine> {
        if (list.isNullOrEmpty()) return mutableListOf()
        // DoubleJsonTypeAdapter is registered for the primitive double type, so it handles
        // primitive double values met while parsing the list.
        val gson = GsonBuilder().registerTypeAdapter(Double::class.javaPrimitiveType, DoubleJsonTypeAdapter()).create()
        val listType = object : TypeToken<ArrayList<BookRoleTimeLine>>() {}.type
        return gson.fromJson(list, listType)
    }

    override fun saveThrows() {
        updateTime = Date().time
        super.saveThrows()
    }

    override fun saveOrUpdate(vararg conditions: String): Boolean {
        updateTime = Date().time
        if (conditions.isEmpty()) {
            // Caller-supplied conditions replace this bookId match entirely.
            return super.saveOrUpdate("bookId=?", "$bookId")
        }
        return super.saveOrUpdate(*conditions)
    }

    companion object {
        fun findByBookId(bookId: Int): TempBookRoleTimeLines? {
            return DataSupport.where("bookId=?", bookId.toString())
                    .findFirst(TempBookRoleTimeLines::class.java)
        }

        fun deleteByBookId(bookId: Int) {
            val instance = findByBookId(bookId)
            instance?.delete()
        }
    }
}
