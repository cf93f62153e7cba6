/*
 * Declares the two Retrofit GET calls used for QR code scan login. getQRCodeData fetches QR code
 * info for a callback URL passed as "next". getQRCodeStatus queries a token's status, also with a
 * "next" URL. Both wrap their typed models in ApiResponse inside a ListenableFuture. The companion
 * creates one shared instance and hands it out through getApi.
 */
package com.ss.android.ugc.aweme.carplay.account.api

import com.ss.android.ugc.aweme.app.api.TTRetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.ApiResponse
import com.ss.android.ugc.aweme.carplay.account.model.QRCodeInfo
import com.ss.android.ugc.aweme.carplay.account.model.QRCodeStatus
import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Api interface for qr code scan login
 */
interface ScanLoginApi {

    @GET(GET_QRCODE_PATH)
    fun getQRCodeData(@Query("next") callbackUrl: String): ListenableFuture<ApiResponse<QRCodeInfo>>

    /**
     * The token is sent with the callback URL; the status model comes back inside ApiResponse.
     */
    @GET(GET_QR_CONNECT_PATH)
    fun getQRCodeStatus(@Query("token") token: String, @Query("next") callbackUrl: String): ListenableFuture<ApiResponse<QRCodeStatus>>

    companion object ScanLoginApiHolder {
        const val BASE_URL = "https://api.service.example"
        const val GET_QRCODE_PATH = "/passport/web/get_qrcode/"
        const val GET_QR_CONNECT_PATH = "/passport/web/check_qrconnect/"

        // Built once when the companion initializes; every getApi call returns this same instance.
        private val api = TTRetrofitFactory.createRetrofit(BASE_URL).create(ScanLoginApi::class.java)

        /**
         * Get [ScanLoginApi] instance.
         */
        fun getApi(): ScanLoginApi {
            return api
        }
    }
}
