/*
 * Declares a Retrofit GET call, with no parameters, that requests a login ticket. Its body stays
 * untyped as ApiResponse<Any>, and the companion holds one instance built against BASE_URL.
 */
package com.ss.android.ugc.aweme.carplay.account.api

import com.ss.android.ugc.aweme.app.api.TTRetrofitFactory
import com.ss.android.ugc.aweme.carplay.account.model.ApiResponse
import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.GET

/**
 * Request the ticket to login.
 */
interface AuthTicketApi {

    /**
     * Sends no query parameters, so the result depends only on the request context that
     * TTRetrofitFactory supplies.
     */
    @GET(OAUTH_TICKET_PATH)
    fun getAuthTicket(): ListenableFuture<ApiResponse<Any>>

    companion object AuthTicketApiHolder {
        const val BASE_URL = "https://api.service.example"
        const val OAUTH_TICKET_PATH = "/passport/open/authorize/ticket/"

        private val api = TTRetrofitFactory.createRetrofit(BASE_URL).create(AuthTicketApi::class.java)
    }
}
