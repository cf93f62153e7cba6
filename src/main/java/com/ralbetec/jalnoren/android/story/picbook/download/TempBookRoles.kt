/*
 * Keeps a book's role list as a JSON string in a LitePal row looked up by bookId, with an md5
 * value stored alongside it. The companion finds and deletes rows by bookId, and parseList turns
 * the stored JSON back into BookRole objects through Gson. Both save paths stamp updateTime first.
 * When saveOrUpdate is called with no conditions it matches on bookId, so repeated calls update
 * that book's row.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.litepal.crud.DataSupport
import java.util.Date

data class TempBookRoles(
    var id: Long = 0L,
    var bookId: Int,
    var md5: String,
    var list: String,
    var createTime: Long = Date().time,
    var updateTime: Long = Date().time
) : DataSupport() {

    /**
     * Subclassing TypeToken keeps the generic ArrayList element type at runtime, so Gson builds
     * BookRole items.
     */
    class RolesListType : TypeToken<ArrayList<BookRole>>()

    companion object {

        fun findByBookId(bookId: Int): TempBookRoles? {
            // Returns the first row whose bookId matches, or null when there is none.
            return DataSupport.where("bookId=?", bookId.toString())
                .findFirst(TempBookRoles::class.java)
        }

        fun deleteByBookId(bookId: Int) {
            val findByBookId = findByBookId(bookId)
            // The safe call deletes only when a row was found, so an unknown bookId does nothing.
            findByBookId.apply { findByBookId?.delete() }
        }
    }

    fun parseList(): ArrayList<BookRole> {
        // An empty string becomes an empty list without being parsed.
        if (list.isEmpty()) {
            return arrayListOf()
        }
        val gson = Gson()

        return gson.fromJson(list, RolesListType().type)
    }

    override fun saveThrows() {
        // Only updateTime is refreshed on save, and createTime keeps the value set when the object
        // was built.
        this.updateTime = Date().time

        super.saveThrows()
    }

    // Without explicit conditions the record is matched by bookId
    override fun saveOrUpdate(vararg conditions: String?): Boolean {
        this.updateTime = Date().time
        if (conditions.isEmpty()) {
            // For example, with bookId 12 this updates the row where bookId is "12", or inserts a
            // new row if none matches.
            return super.saveOrUpdate("bookId=?", bookId.toString())
        }

        return super.saveOrUpdate(*conditions)
    }
}
