/*
 * Declares form-encoded Retrofit POST calls that log in and log out with an access token and open
 * id. Login returns a ListenableFuture of ApiResponse<Any>. Logout returns a future of plain Any
 * with no ApiResponse wrapper, so callers handle the two results differently. The companion holds
 * one instance built against BASE_URL.
 */
package com.ss.android.ugc.aweme.carplay.account.api

import com.ss.android.ugc.aweme.app.api.TTRetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.ApiResponse
import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Api interface for token login
 */
interface TokenLoginApi {

    @FormUrlEncoded
    @POST(LOGIN_PATH)
    fun loginByAccessToken(
            @Field("access_token") accessToken: String,
            @Field("open_id") openId: String
    ): ListenableFuture<ApiResponse<Any>>

    /**
     * This call uses the same two form fields as login, but its result is not wrapped in
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST(LOGOUT_PATH)
    fun logoutByAccessToken(
            @Field("access_token") accessToken: String,
            @Field("open_id") openId: String
    ): ListenableFuture<Any>

    companion object TokenLoginApiHolder {
        const val BASE_URL = "https://api.service.example"
        const val LOGIN_PATH = "/passport/login_by_access_token/"
        const val LOGOUT_PATH = "/passport/logout_by_access_token/"

        // Created once with the companion and kept private to it.
        private val api = TTRetrofitFactory.createRetrofit(BASE_URL).create(TokenLoginApi::class.java)
    }
}
