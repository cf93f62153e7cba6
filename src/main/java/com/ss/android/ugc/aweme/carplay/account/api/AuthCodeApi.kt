/*
 * Declares a Retrofit GET call for an OAuth code. The call sends seven query parameters and
 * returns a ListenableFuture of ApiResponse<Any>, so the response body is left untyped. The
 * companion builds one instance against BASE_URL through TTRetrofitFactory when it is first
 * initialized.
 */
package com.ss.android.ugc.aweme.carplay.account.api

import retrofit2.http.GET
import retrofit2.http.Query
import com.ss.android.ugc.aweme.app.api.TTRetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.ApiResponse
import com.google.common.util.concurrent.ListenableFuture

/**
 * Request the oauth code to login.
 */
interface AuthCodeApi {

    /**
     * Each argument is sent as a query parameter named in its annotation; all seven are non-null
     * Strings.
     */
    @GET(OAUTH_PATH)
    fun getOauthCode(
            @Query("client_key") clientKey: String,
            @Query("scope") scope: String,
            @Query("response_type") responseType: String,
            @Query("ticket") ticket: String,
            @Query("redirect_uri") redirectUri: String,
            @Query("from") from: String,
            @Query("app_identity") appIdentity: String

    ): ListenableFuture<ApiResponse<Any>>

    companion object AuthCodeApiHolder {
        const val BASE_URL = "https://open.service.example/"
        const val OAUTH_PATH = "/oauth/authorize/"

        // Created once, when the companion object is initialized; it is private to the companion.
        private val api = TTRetrofitFactory.createRetrofit(BASE_URL).create(AuthCodeApi::class.java)
    }
}
