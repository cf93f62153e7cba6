/*
 * Builds the album detail request and wraps it in the shared cache policy, keyed by the request
 * URL plus the album ID. The Retrofit service is made once on first use and then reused.
 */
package com.ralbetec.jalnoren.android.story.album.v2.api

import cache.CacheMode
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.StoryHostProvider
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.jalnoren.story.beanV3.Album
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 专辑相关API
 */
class AlbumApi {

    /**
     * The subclass keeps the full generic type ApiResponse<Album> at runtime, and that type is
     * passed with the cache key to the cache policy.
     */
    class AlbumInfoTypeToken : TypeToken<ApiResponse<Album>>()

    private val albumService: AlbumService by lazy {
        ApiClient.getRetrofit().create(AlbumService::class.java)
    }

    /**
     * 获取专辑详情
     */
    fun getAlbumInfo(albumID: Long): Observable<ApiResponse<Album>> {
        val url = StoryHostProvider.getBaseUrl() + "/V3/AlbumInfo/GetAlbumInfo"
        // For album 42 the key is the full GetAlbumInfo URL followed by "/42", so each album gets
        // its own cache entry.
        val cacheKey = "$url/$albumID"
        val type = AlbumInfoTypeToken().getType()
        return albumService.fetchAlbumInfo(url, albumID)
            .compose(RxCachePolicies.applyDefaultCachePolicy(CacheMode.SPECIALCACHE, cacheKey, type))
    }

    /**
     * The URL is passed in whole at call time, so the host comes from the caller and not from
     * Retrofit's base URL.
     */
    interface AlbumService {
        /**
         * 获取专辑完整信息
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun fetchAlbumInfo(
            @Url url: String,
            @Query("AlbumID") albumID: Long
        ): Observable<ApiResponse<Album>>
    }

    companion object
}
