/*
 * Fetches one device's audio playlist from the server, either its paged data or its info.
 * AudioHostApi creates the PlaylistService proxy from ApiClient's Retrofit the first time it is
 * needed, then forwards each call to it. Each call returns the Rx Observable unsubscribed, so the
 * request runs only when a caller subscribes.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.api

import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.model.page.DevicePlaylistDataResp
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Audio模块的Api
 */
class AudioHostApi {

    /**
     * Built on the first call to either request method and reused for every later call.
     */
    private val service: PlaylistService by lazy {
        ApiClient.getRetrofit()
            .create(PlaylistService::class.java)
    }

    fun getPlaylistData(
        deviceId: String,
        playListId: Long,
        pageIndex: Int
    ): Observable<ApiResponse<DevicePlaylistDataResp>> {
        // deviceId is passed by name and the other arguments by position; pageIndex goes to the
        // pageIndex query parameter without any range check.
        return service.queryPlaylistData(deviceId = deviceId, playListId, pageIndex)
    }

    fun getPlaylistInfo(
        deviceId: String,
        playListId: Long
    ): Observable<ApiResponse<PlayListInfo>> {
        return service.queryPlaylistInfo(deviceId = deviceId, playListId)
    }
    /**
     * Each method gives a full URL, which Retrofit uses instead of the base URL, and carries the
     * same dynamic-header entry. The device and playlist IDs are sent as query parameters.
     */
    interface PlaylistService{

        /**
         * 查询播放列表Data数据
         */
        @GET("https://api.example/app/GetDeviceAudioPlaylistData")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun queryPlaylistData(
            @Query("deviceID") deviceId: String,
            @Query("playlistID") playListId: Long,
            @Query("pageIndex") pageIndex: Int,
        ): Observable<ApiResponse<DevicePlaylistDataResp>>

        /**
         * 查询播放列表Info信息
         */
        @GET("https://api.example/app/GetDeviceAudioPlaylistInfo")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun queryPlaylistInfo(
            @Query("deviceID") deviceId: String,
            @Query("playlistID") playListId: Long
        ): Observable<ApiResponse<PlayListInfo>>
    }

    companion object
}
