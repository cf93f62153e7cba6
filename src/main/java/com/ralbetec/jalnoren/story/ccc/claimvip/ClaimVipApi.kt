/*
 * Wraps a Retrofit service for the claim-VIP endpoints: a POST that submits an AddVipBean, and a
 * GET that fetches the user's gift list by addVipID and deviceID. The service is created lazily
 * from ApiClient's shared Retrofit on first use. Each method returns the service's Observable
 * unchanged, so no request is sent until the caller subscribes.
 */
package com.ralbetec.jalnoren.story.ccc.claimvip

import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.model.AddVipBean
import com.ralbetec.ccc.ui.model.rec.AddVipResp
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

class ClaimVipApi {
    private val service: ClaimVipService by lazy {
        ApiClient.getRetrofit().create(ClaimVipService::class.java)
    }

    fun addVip(addVipBean: AddVipBean): Observable<ApiResponse<AddVipResp>> {
        return service.addVip(addVipBean)
    }

    /**
     * 用户领取会员礼物列表
     */
    fun getUserGiftList(addVipID: Int, deviceID: String): Observable<ApiResponse<UserGiftListResponse>> {
        return service.getUserGiftList(addVipID, deviceID)
    }


    interface ClaimVipService {
        /**
         * Absolute URLs in these annotations take the place of the Retrofit base URL, and both
         * endpoints carry the same dynamic-header entry.
         */
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        @POST("https://api.example/app/AddVip")
        fun addVip(@Body addVipBean: AddVipBean): Observable<ApiResponse<AddVipResp>>

        /**
         * 用户领取会员礼物列表
         */
        @GET("https://api.example/app/GetUserGiftList")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getUserGiftList(
            @Query("addVipID") addVipID: Int,
            @Query("deviceID") deviceID: String
        ): Observable<ApiResponse<UserGiftListResponse>>
    }
}
