/*
 * Stores a book's role timeline as a JSON string in a LitePal table. getTimeLines decodes it into
 * BookRoleTimeLine objects with a Gson instance that has a custom Double adapter, and it builds
 * that instance anew on each call. Saves refresh updateTime before delegating, and the companion
 * finds or deletes the first row for a bookId.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.GsonBuilder
import com.ralbetec.jalnoren.base.gson.DoubleJsonTypeAdapter
import java.util.Date
import org.litepal.crud.DataSupport

data class BookRoleTimeLines(var id : Long = 0,
                             var bookId: Int,
                             var md5: String,
                             var list: String,
                             var createTime: Long = Date().time,
                             var updateTime: Long = Date().time):DataSupport(){

    fun getTimeLines():List<BookRoleTimeLine>{
        // A null or empty string yields an empty list without touching Gson.
        if(list.isNullOrEmpty()){
            return arrayListOf()
        }
        // Custom adapter for primitive double values in the JSON
        val gson = GsonBuilder().registerTypeAdapter(Double::class.java, DoubleJsonTypeAdapter()).create();
        val type =  BookRoleTimeLinesListType().type;
        return gson.fromJson<List<BookRoleTimeLine>>(list, type);
    }

    override fun saveThrows() {
        updateTime = Date().time
        super.saveThrows()
    }

    override fun saveOrUpdate(vararg conditions: String?): Boolean {
        updateTime = Date().time
        // Without explicit conditions, the row is matched by its bookId
        if(conditions.isEmpty()) return super.saveOrUpdate("bookId=?",bookId.toString());
        return super.saveOrUpdate(*conditions)
    }

    companion object {
        fun findByBookId(bookId: Int): BookRoleTimeLines? {
            // Returns null when no row matches, and with several rows only the first is used.
            return DataSupport.where("bookId=?",bookId.toString()).findFirst(BookRoleTimeLines::class.java);
        }

        fun deleteByBookId(bookId: Int){
            findByBookId(bookId)?.delete();
        }
    }
}
