/*
 * Declares the Retrofit endpoints for audio playlists and albums: editing and adding a playlist
 * from a request body, reading a device's user and initial playlists, paging through album audio
 * and online playlists, fetching album info and starting a sync for a device. Every method sends
 * the same dynamic-header entry and names an absolute URL, so the request goes to that URL
 * whatever base URL the Retrofit instance has. Each call returns an RxJava Observable of
 * ApiResponse, which the caller subscribes to for the result.
 */
package com.ralbetec.ccc.ui.service

import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.model.page.AddPlayListReq
import com.ralbetec.ccc.ui.model.page.AddPlayListResp
import com.ralbetec.ccc.ui.model.page.AlbumAudioResp
import com.ralbetec.ccc.ui.model.page.AlbumResp
import com.ralbetec.ccc.ui.model.page.EditAudioPlaylistResp
import com.ralbetec.ccc.ui.model.page.LocalAudioPlaylistsResp
import com.ralbetec.ccc.ui.model.page.PageResp
import com.ralbetec.ccc.ui.model.page.UserAudioPlayListResp

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AudioPlaylistApi {

    /**
     * 编辑音频列表
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @POST("https://api.example/app/EditAudioPlaylist")
    fun editAudioPlaylist(@Body params: EditAudioPlaylistResp): Observable<ApiResponse<Any?>>

    /**
     * 保存音频列表
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @POST("https://api.example/app/AddAudioPlaylist")
    fun addAudioPlaylist(@Body params: AddPlayListReq): Observable<ApiResponse<AddPlayListResp>>


    /**
     * 获取用户音频列表
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/app/GetUserAudioPlaylist")
    fun getUserAudioPlaylist(@Query("deviceID") deviceId: String): Observable<ApiResponse<UserAudioPlayListResp>>


    /**
     * 获取本地音频列表
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/app/GetInitAudioPlaylist")
    fun getInitAudioPlaylist(@Query("deviceID") deviceId: String): Observable<ApiResponse<LocalAudioPlaylistsResp>>

    /**
     * 获取专辑下对应的音频列表
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/app/GetAlbumAudioInfoPage")
    fun getAlbumAudioInfoPage(
        @Query("albumID") albumId: Long,
        @Query("pageIndex") pageIndex: Int
    ): Observable<ApiResponse<AlbumAudioResp>>

    /**
     * 获取专辑信息
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/app/GetAlbumInfo")
    fun getAlbumInfo(@Query("albumID") albumId: Long): Observable<ApiResponse<AlbumResp>>

    /**
     * 获取在线音频列表
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/App/GetOnlineAudioPlaylist")
    fun getOnlineAudioPlaylist(
        @Query("pageIndex") pageIndex: Int
    ): Observable<ApiResponse<PageResp>>

    /**
     * 同步音频列表
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/app/SyncAudioPlaylist")
    fun syncAudioPlaylist(
        @Query("deviceID") deviceId: String
    ): Observable<ApiResponse<Any?>>



}
