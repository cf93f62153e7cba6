/*
 * Builds the album API from NetworkManager on first use and passes each call through as an
 * Observable, leaving subscription and threads to the caller. Album detail, the paged book list
 * and collection go to the server. Read records come from the local Book store and are recomputed
 * on each emission of observeByAlbumId.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album.mvp

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioCollectionReq
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioPageServerBean
import com.ralbetec.jalnoren.android.story.picbook.download.Book
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import com.ralbetec.jalnoren.core.network.NetworkManager
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Description: 绘本专辑的数据来源：专辑详情、绘本列表和收藏走接口，已读记录取本地绘本库（读过的绘本）
 */
class PicBookAlbumRepository {

    private val api: PicBookAlbumApi by lazy { NetworkManager.getInstance().create(PicBookAlbumApi::class.java) }

    fun loadAlbumDetail(albumId: Long): Observable<ResponseWrapper<PicBookAlbumBean>> =
        api.albumDetail(albumId)

    fun loadAudioList(sort: Int, ownerId: Long, page: Int, pageSize: Int):
            Observable<ResponseWrapper<PicBookAudioPageServerBean>> =
        api.audioList(ownerId, sort, page, pageSize)

    fun submitCollection(req: AlbumAudioCollectionReq): Observable<ResponseWrapper<JsonObject>> =
        api.collection(req)

    /**
     * 专辑中已读过（播放过）的绘本 id
     */
    fun loadReadRecords(albumId: Long): Observable<List<Long>> =
        Book.observeByAlbumId(albumId.toInt()).map { books ->
            books.filter { it.triggerPlayCount > 0 }.map { it.bookId.toLong() }
        }

    /**
     * Paths are relative to the base URL that NetworkManager's client was built with.
     */
    interface PicBookAlbumApi {
        @GET("v2/album/detail/{albumId}")
        fun albumDetail(@Path("albumId") albumId: Long): Observable<ResponseWrapper<PicBookAlbumBean>>

        @GET("v2/album/pictureBookList")
        fun audioList(
            @Query("albumid") albumId: Long,
            @Query("sort") sort: Int,
            @Query("pageIndex") page: Int,
            @Query("pageSize") pageSize: Int
        ): Observable<ResponseWrapper<PicBookAudioPageServerBean>>

        @POST("v2/user/collection")
        fun collection(@Body req: AlbumAudioCollectionReq): Observable<ResponseWrapper<JsonObject>>
    }
}
