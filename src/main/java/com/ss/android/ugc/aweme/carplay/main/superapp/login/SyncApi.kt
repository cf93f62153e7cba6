/*
 * Declares the passport calls behind sync login and logout as a Retrofit interface, with one
 * shared instance from TTRetrofitFactory. authConnectLogin posts the token and platform as form
 * fields. logout sends a bare POST. Both wrap their payloads in ApiResponse.
 */
package com.ss.android.ugc.aweme.carplay.main.superapp.login

import com.google.common.util.concurrent.ListenableFuture
import com.ss.android.ugc.aweme.app.api.TTRetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.ApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SyncApi {
    @FormUrlEncoded
    @POST("/passport/auth/connect_login/")
    fun authConnectLogin(@Field("token") token: String, @Field("platform") platform: String) : ListenableFuture<ApiResponse<ConnectLoginResponse>>
    @POST("/passport/user/logout/")
    fun logout() : ListenableFuture<ApiResponse<LogoutResponse>>

    companion object SyncApiHolder {
        val instance: SyncApi = TTRetrofitFactory
            .createRetrofit("https://api.example")
            .create(SyncApi::class.java)
    }
}
