/*
 * Gives one lazily built, process-wide entry point to the picture-book records stored on the
 * device and to the collection call. The five lookups by book id each go straight to the matching
 * record type's findByBookId and may return null. The collection call hands the request to the
 * album repository and returns its Observable as is, so the caller subscribes and chooses threads.
 */
package com.ralbetec.jalnoren.android.story.picbook

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumRepository
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq
import com.ralbetec.jalnoren.android.story.picbook.download.Book
import com.ralbetec.jalnoren.android.story.picbook.download.BookConverted
import com.ralbetec.jalnoren.android.story.picbook.download.BookPictures
import com.ralbetec.jalnoren.android.story.picbook.download.BookRoleTimeLines
import com.ralbetec.jalnoren.android.story.picbook.download.BookRoles
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import io.reactivex.Observable

/**
 * 绘本库的入口：下载到本地的绘本（书、图片、角色、角色时间线及转换好的页面）与收藏接口
 */
class PicBookManager private constructor() {

    /**
     * Built only on the first collection call; the local lookups never touch it.
     */
    private val repository by lazy { PicBookAlbumRepository() }

    fun getBook(bookId: Int): Book? = Book.findByBookId(bookId)

    fun getBookConverted(bookId: Int): BookConverted? = BookConverted.findByBookId(bookId)

    fun getBookPictures(bookId: Int): BookPictures? = BookPictures.findByBookId(bookId)

    fun getBookRoles(bookId: Int): BookRoles? = BookRoles.findByBookId(bookId)

    fun getBookRoleTimeLines(bookId: Int): BookRoleTimeLines? = BookRoleTimeLines.findByBookId(bookId)

    /** 收藏或取消收藏（专辑或绘本） */
    fun albumAudioCollection(req: AlbumAudioCollectionReq): Observable<ResponseWrapper<JsonObject>> =
        repository.submitCollection(req)

    companion object {
        // The default `by lazy` is synchronized, so the first call to instance() from any thread
        // builds exactly one manager.
        private val INSTANCE by lazy { PicBookManager() }

        @JvmStatic
        fun instance(): PicBookManager = INSTANCE
    }
}
