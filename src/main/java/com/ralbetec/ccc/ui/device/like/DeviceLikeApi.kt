/*
 * Builds the JSON request bodies that add or remove a device's audio like and posts them through
 * one Retrofit service created from the shared ApiClient. Each public method fills a Gson
 * JsonObject with its ids and passes a fixed endpoint URL to the service. The service returns an
 * RxJava Observable of ApiResponse, so no request is sent until a caller subscribes.
 */
package com.ralbetec.ccc.ui.device.like

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

class DeviceLikeApi {

    /**
     * Created on the first add or remove call and then reused by both methods.
     */
    private val service by lazy {
        ApiClient.getRetrofit().create(LikeApiService::class.java)
    }

    fun addAudioLike(deviceID: String, audioID: Long, albumID: Long): Observable<ApiResponse<JsonObject>> {
        return service.addLike(
            "https://api.example/app/AddDeviceAudioLike",
            JsonObject().apply {
                addProperty("deviceID", deviceID)
                addProperty("audioID", audioID)
                addProperty("albumID", albumID)
            }
        )
    }

    /**
     * Removal is keyed by likeID, the id of an existing like, not by audio and album ids.
     */
    fun removeAudioLike(deviceID: String, likeID: Long): Observable<ApiResponse<JsonObject>> {
        return service.removeLike(
            "https://api.example/app/RemoveDeviceAudioLike",
            JsonObject().apply {
                addProperty("deviceID", deviceID)
                addProperty("likeID", likeID)
            }
        )
    }

    // 收藏、取消收藏相关接口
    interface LikeApiService {
        @POST
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun addLike(@Url url: String, @Body body: JsonObject) : Observable<ApiResponse<JsonObject>>

        @POST
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun removeLike(@Url url: String, @Body body: JsonObject) : Observable<ApiResponse<JsonObject>>
    }
}
