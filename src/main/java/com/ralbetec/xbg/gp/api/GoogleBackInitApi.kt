/*
 * Posts a verify token and receipt data as a JSON body to a fixed back-init endpoint and returns
 * the response as an Observable, so the request runs only when the caller subscribes.
 */
package com.ralbetec.xbg.gp.api

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

class GoogleBackInitApi {
    /**
     * Built on first use from the shared Retrofit instance, so every call on this object reuses
     * one service proxy.
     */
    private val service: GoogleOAuthService by lazy {
        ApiClient.getRetrofit().create(GoogleOAuthService::class.java)
    }

    fun backInitGoogle(verifyToken: String, receiptData: String): Observable<ApiResponse<JsonObject>> {
        val params = JsonObject().apply {
            addProperty("verifyToken", verifyToken)
            addProperty("receiptData", receiptData)
        }

        return service.postBackInit(
            "https://udb.example/OAuthApi/BackInitGoogle",
            params
        )
    }

    interface GoogleOAuthService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @POST
        fun postBackInit(@Url url: String, @Body jsonObject: JsonObject): Observable<ApiResponse<JsonObject>>
    }
}
