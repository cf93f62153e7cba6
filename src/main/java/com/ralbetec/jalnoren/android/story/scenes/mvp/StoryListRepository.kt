/*
 * Fetches paged album and audio lists for a module through a Retrofit service that is built on
 * first use. Each public method passes its endpoint address from ApiUrls, the module id and the
 * page, and fixes the page size: 10 for albums and 20 for audios. Both methods return RxJava
 * Observables of ResponseWrapper, and no request runs until the caller subscribes.
 */
package com.ralbetec.jalnoren.android.story.scenes.mvp

import com.ralbetec.jalnoren.android.story.AudioPlayHelper.ApiUrls
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp
import com.ralbetec.jalnoren.story.beanV2.AudioListRsp
import io.reactivex.Observable
import com.ralbetec.jalnoren.base.response.ResponseWrapper
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

class StoryListRepository {

    /**
     * Kotlin's default lazy is synchronized, so the Retrofit proxy is created once, on the first
     * getService call, and then shared.
     */
    private val serviceLazy = lazy {
        ApiClient.getRetrofit().create(StoryListService::class.java)
    }

    interface StoryListService {

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun getAlbumList(
            @Url url: String,
            @Query("moduleid") moduleId: Long,
            @Query("page") page: Int,
            @Query("size") size: Int
        ): Observable<ResponseWrapper<AlbumListRsp>>

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun getAudioList(
            @Url url: String,
            @Query("moduleid") moduleId: Long,
            @Query("page") page: Int,
            @Query("size") size: Int
        ): Observable<ResponseWrapper<AudioListRsp>>
    }

    fun getAlbumList(moduleId: Long, page: Int): Observable<ResponseWrapper<AlbumListRsp>> {
        // A caller can pick only the page. The size is always 10, so page 2 asks for items 11 to
        // 20 if the server numbers pages from 1.
        return getService().getAlbumList(ApiUrls.albumListUrl, moduleId, page, 10)
    }

    fun getAudioList(moduleId: Long, page: Int): Observable<ResponseWrapper<AudioListRsp>> {
        // Audio pages are twice the album page size.
        return getService().getAudioList(ApiUrls.audioListUrl, moduleId, page, 20)
    }

    private fun getService(): StoryListService {
        return serviceLazy.value
    }
}
