/*
 * Wraps two story endpoints: a paged list of an album's audios and the details of a single audio.
 * Both calls go straight to the Retrofit service created on first use, with no cache policy
 * applied, so every subscription makes a network request. The list call builds its full URL from
 * the story host, while the single-audio call relies on the service's default URL argument.
 */
package com.ralbetec.jalnoren.android.story.album.v2.api

import api.ApiUrls as ApiHostProvider
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.StoryHostProvider
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.story.beanV3.AlbumAudioListResponse
import com.ralbetec.jalnoren.story.beanV3.AudioV3
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 专辑音频列表分页API
 */
class AlbumAudioApi {
    /**
     * Created on first use through Kotlin's lazy, which synchronizes that first access by default.
     */
    private val albumAudioService: AlbumAudioService by lazy {
        ApiClient.getRetrofit().create(AlbumAudioService::class.java)
    }

    /**
     * 获取专辑音频列表（分页）
     *
     * @param albumID 专辑ID
     * @param pageIndex 页码
     * @param pageSize 每页数量，默认200
     * @param audioID 可选，音频ID
     * @param loadAudioFileSize 是否加载音频文件大小
     * @param loadAlbumInfo 是否加载专辑详情
     */
    fun getAlbumAudioList(
        albumID: String,
        pageIndex: Int,
        pageSize: Int = 200,
        audioID: Long = 0L,
        loadAudioFileSize: Boolean = false,
        loadAlbumInfo: Boolean = false
    ): Observable<ApiResponse<AlbumAudioListResponse>> {
        // The two flags go out as query values of 1 or 0, and audioID goes out as 0 when the
        // caller gives none.
        return albumAudioService.fetchAlbumAudioList(
            StoryHostProvider.getBaseUrl() + "/v3/AlbumInfo/GetAlbumAudioInfoPage",
            albumID,
            pageIndex,
            pageSize,
            audioID,
            if (loadAudioFileSize) 1 else 0,
            if (loadAlbumInfo) 1 else 0
        )
    }

    /**
     * 获取音频信息
     *
     * @param audioID 音频ID
     * @param albumID 专辑ID
     */
    fun getAudioInfo(
        audioID: Long,
        albumID: Long
    ): Observable<ApiResponse<AudioV3>> {
        // Named arguments leave url at its default, which is built from ApiHostProvider each time
        // the call is made; albumID is 0 unless given.
        return albumAudioService.fetchAudioInfo(
            audioID = audioID,
            albumID = albumID
        )
    }

    /**
     * Private, so callers reach these endpoints only through the methods above; albumID is a
     * String in the list call but a Long in fetchAudioInfo.
     */
    private interface AlbumAudioService {
        /**
         * 获取专辑音频列表
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun fetchAlbumAudioList(
            @Url url: String,
            @Query("albumID") albumID: String,
            @Query("pageIndex") pageIndex: Int,
            @Query("pageSize") pageSize: Int,
            @Query("audioID") audioID: Long,
            @Query("loadAudioFileSize") loadAudioFileSize: Int,
            @Query("loadAlbumInfo") loadAlbumInfo: Int
        ): Observable<ApiResponse<AlbumAudioListResponse>>

        /**
         * 获取音频信息
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun fetchAudioInfo(
            @Url url: String = ApiHostProvider.getBaseUrl() + "/v3/AudioInfo/GetAudioInfo",
            @Query("AudioID") audioID: Long,
            @Query("AlbumID") albumID: Long = 0L
        ): Observable<ApiResponse<AudioV3>>
    }

    companion object
}
