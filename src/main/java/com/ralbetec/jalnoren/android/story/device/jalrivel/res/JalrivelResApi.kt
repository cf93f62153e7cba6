/*
 * Builds three GET requests against the story host and wraps each in a cache policy before
 * returning it as an Observable. The nested service interface declares the requests. Each public
 * method first builds an absolute URL from the base URL, then a cache key and a Gson type token.
 * It then composes the service call with the SPECIALCACHE policy using that key and type.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel.res

import app.device2.CacheKeyGenerator
import cache.CacheMode
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.base.bean.v2.PageServerBean
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

class JalrivelResApi {

    interface JalrivelResService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        fun queryPage(@Url url: String,
                @Query("pageIndex") pageIndex: Int,
                @Query("pageSize") pageSize: Int,
                @Query("ageTagValue") ageTagValue: Int,
                @Query("bindDeviceTag") bindDeviceTag: String): Observable<ApiResponse<PageServerBean>>

        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        fun queryRecommend(@Url url: String): Observable<ApiResponse<JalrivelResRecommendList>>

        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        fun queryUserData(@Url url: String): Observable<ApiResponse<JalrivelResUserData>>
    }

    companion object

    /**
     * Built from the shared Retrofit instance on first use, once per JalrivelResApi object.
     */
    private val apiService: JalrivelResService by lazy {
        ApiClient.getRetrofit().create(JalrivelResService::class.java)
    }

    fun getPageJalrivelResList(pageIndex: Int, pageSize: Int, ageTag: Int, bindDeviceTag: String): Observable<ApiResponse<PageServerBean>> {
        val url = AudioPlayHelper.StoryHostProvider.getBaseUrl() + "/v3/PageInfoData/EdifyResourceList"
        // The key covers the URL and all four query values, so requests that differ in any of them
        // get separate cache entries. For example, pageIndex 0 and pageIndex 1 never share a key.
        val cacheKey = CacheKeyGenerator.generateCacheKey(url, java.util.TreeMap(sortedMapOf("ageTagValue" to ageTag.toString(),
                "pageIndex" to pageIndex.toString(),
                "pageSize" to pageSize.toString(), "bindDeviceTag" to bindDeviceTag)))
        // The anonymous TypeToken subclass keeps the full generic type
        // ApiResponse<PageServerBean>, and that type is handed to the cache policy.
        val type = object : TypeToken<ApiResponse<PageServerBean>>() {}.type
        return apiService.queryPage(url, pageIndex, pageSize, ageTag, bindDeviceTag)
                .compose(RxCachePolicies.applyDefaultCachePolicy(CacheMode.SPECIALCACHE, cacheKey, type))
    }

    fun getRecommendJalrivelCourse(): Observable<ApiResponse<JalrivelResRecommendList>> {
        val url = AudioPlayHelper.StoryHostProvider.getBaseUrl() + "/v3/UserData/RecommendEdifyCourse"
        val type = object : TypeToken<ApiResponse<JalrivelResRecommendList>>() {}.type
        // This request has no query parameters, so the URL alone serves as the cache key.
        return apiService.queryRecommend(url)
                .compose(RxCachePolicies.applyDefaultCachePolicy(CacheMode.SPECIALCACHE, url, type))
    }

    fun getUserJalrivelData(): Observable<ApiResponse<JalrivelResUserData>> {
        val url = AudioPlayHelper.StoryHostProvider.getBaseUrl() + "/V3/UserData/GetEdifyDataCount"
        val type = object : TypeToken<ApiResponse<JalrivelResUserData>>() {}.type
        return apiService.queryUserData(url)
                .compose(RxCachePolicies.applyDefaultCachePolicy(CacheMode.SPECIALCACHE, url, type))
    }
}
