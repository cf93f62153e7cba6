/*
 * Builds NFC-card requests on a Retrofit service that is created from ApiClient on first use and
 * then reused. Each call passes an absolute URL through @Url, which replaces the Retrofit base
 * URL, and both calls carry the same dynamic-header value. The returned Observables are cold, so
 * no request is sent until a subscriber such as GoGoCardModel subscribes.
 */
package com.ralbetec.ccc.nfc.ggcard

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.nfc.doll.GoGoCardDataBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

class GoGoCardApi {
    private val serviceLazy = lazy { ApiClient.getRetrofit().create(GoGoCardService::class.java) }
    private fun getService() = serviceLazy.value

    /**
     * 绑定NFC卡与专辑歌单
     */
    fun bindPlaylist(nfcUID: String, albumID: Long): Observable<ApiResponse<JsonObject>> {
        // Posted as a JSON object with nfcUID and albumID keys, with albumID written as a JSON
        // number.
        val data = JsonObject().apply {
            addProperty("nfcUID", nfcUID)
            addProperty("albumID", albumID)
        }
        return getService().bindAlbumPlaylist("https://nfc-api.example/app/BindNFCAudioPlaylist", data)
    }

    /**
     * 获取NFC卡详情
     */
    fun getNfcDetail(nfcUID: String): Observable<ApiResponse<GoGoCardDataBean>> {
        return getService().getNfcDetail("https://nfc-api.example/app/GetNFCDetail", nfcUID)
    }

    companion object {
    }

    interface GoGoCardService {
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        @POST
        fun bindAlbumPlaylist(
            @Url url: String,
            @Body body: JsonObject
        ): Observable<ApiResponse<JsonObject>>

        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        @GET
        fun getNfcDetail(
            @Url url: String,
            @Query("nfcUID") nfcUID: String
        ): Observable<ApiResponse<GoGoCardDataBean>>
    }
}
