/*
 * Persists one book's picture list as a JSON string in a LitePal table, keyed by bookId.
 * getPictures decodes that string through Gson with BookPicturesListType. The save overrides stamp
 * updateTime first, and saveOrUpdate without conditions upserts by bookId.
 */
package com.ralbetec.jalnoren.android.story.picbook.download

import com.google.gson.Gson
import java.util.Date
import org.litepal.crud.DataSupport

data class BookPictures(var id : Long = 0,
                             var bookId: Int,
                             var md5: String,
                             var list: String,
                             var createTime: Long = Date().time,
                             var updateTime: Long = Date().time):DataSupport(){

    fun getPictures():List<BookPicture>{
        if(list.isNullOrEmpty()){
            return arrayListOf()
        }
        val gson = Gson();
        // The TypeToken subclass keeps the element type, so Gson builds BookPicture objects rather
        // than untyped maps.
        val type =  BookPicturesListType().type;
        return gson.fromJson<List<BookPicture>>(list, type);
    }

    override fun saveThrows() {
        // createTime keeps its construction value, while only updateTime moves on each save.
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
        fun findByBookId(bookId: Int): BookPictures? {
            return DataSupport.where("bookId=?",bookId.toString()).findFirst(BookPictures::class.java);
        }

        fun deleteByBookId(bookId: Int){
            // Deletes only the first matching row, and does nothing when no row exists.
            findByBookId(bookId)?.delete();
        }
    }
}
