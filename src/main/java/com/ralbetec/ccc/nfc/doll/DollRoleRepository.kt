/*
 * Wraps a lazily built Retrofit service for doll role endpoints and exposes each call as an RxJava
 * Observable of ApiResponse. Each method builds its full endpoint path from the shared base. It
 * either passes IDs as query parameters or packs them into a JSON body sent through one generic
 * POST method. Only the user role list goes through the cache policy; the other calls go straight
 * to the network.
 */
package com.ralbetec.ccc.nfc.doll

import cache.CacheMode
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

class DollRoleRepository {
    companion object {
        private const val BASE_URL = "https://api.example/app/"

    }

    /**
     * Creating the service on first use defers Retrofit setup until a request is actually made.
     */
    private val apiHolder = lazy {
        ApiClient.retrofit().create(DollRoleApiService::class.java)
    }

    private val apiService: DollRoleApiService
        get() = apiHolder.value

    fun fetchDollRoleInfo(dollUID: String,
                         dollIPID: Int, dollRoleCode: Int): Observable<ApiResponse<DollRoleInfo>> {
        return apiService.getDollRoleInfo(url = BASE_URL + "GetDollRoleInfo",
            dollUID =dollUID, dollIPID =dollIPID, dollRoleCode = dollRoleCode)
    }

    fun fetchUserDollRoleList(): Observable<ApiResponse<UserDollRoleListResponse>> {
        // The TypeToken captures the full generic response type so the cache layer can deserialize
        // stored data back into it.
        val type = object : TypeToken<ApiResponse<UserDollRoleListResponse>>() {}.type
        // The endpoint URL and type are handed to the default cache policy in SPECIALCACHE mode.
        return apiService.getUserDollRoleList().compose<ApiResponse<UserDollRoleListResponse>>(
            RxCachePolicies.applyDefaultCachePolicy(
                CacheMode.SPECIALCACHE, BASE_URL + "GetUserDollRoleList", type
            )
        )
    }

    fun bindDoll(dollUID:String, dollIPID:Int,dollRoleCode:Int): Observable<ApiResponse<JsonObject>> {
        return apiService.postJson(url = BASE_URL + "BindUserDoll",
            body = JsonObject().also {
                it.addProperty("dollUID", dollUID)
                it.addProperty("dollIPID", dollIPID.toString())
                it.addProperty("dollRoleCode", dollRoleCode.toString())

            }
        )
    }

    /**
     * Unbinding identifies the role by IP ID and role code only; no UID is sent.
     */
    fun unbindDollRole(dollIPID:Int,dollRoleCode:Int): Observable<ApiResponse<JsonObject>> {
        return apiService.postJson(url = BASE_URL + "UnbindUserDollRole",
            body = JsonObject().also {
                it.addProperty("dollIPID", dollIPID.toString())
                it.addProperty("dollRoleCode", dollRoleCode.toString())

            }
        )
    }

    interface DollRoleApiService {
        @GET
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getDollRoleInfo(
            @Url url: String,
            @Query("dollUID") dollUID: String,
            @Query("dollIPID") dollIPID: Int,
            @Query("dollRoleCode") dollRoleCode: Int
        ): Observable<ApiResponse<DollRoleInfo>>


        @GET(BASE_URL + "GetUserDollRoleList")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getUserDollRoleList(): Observable<ApiResponse<UserDollRoleListResponse>>

        @POST
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun postJson(@Url url: String, @Body body: JsonObject): Observable<ApiResponse<JsonObject>>
    }
}
