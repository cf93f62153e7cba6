/*
 * Fetches channel data for an age tag from the story host and routes the Retrofit response through
 * a cache policy keyed by URL and age tag. The service is built once on first use, and a TypeToken
 * subclass supplies the full generic response type for that cache.
 */
package com.ralbetec.jalnoren.android.main.v2

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.recommend.v2.ChannelServerBean
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import cache.CacheMode
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

class ChannelDataRepository {
    
    interface ChannelDataService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        fun getChannelData(@Url fullUrl: String, @Query("ageTagValue") ageTag: Int): Observable<com.ralbetec.jalnoren.network.ApiResponse<ChannelServerBean>>
    }
    
    private val apiService: ChannelDataService by lazy {
        ApiClient.getRetrofit().create(ChannelDataService::class.java)
    }
    
    /**
     * Subclassing keeps the ApiResponse<ChannelServerBean> generic arguments available at runtime,
     * which a plain class literal would erase.
     */
    private class ChannelDataTypeToken : TypeToken<com.ralbetec.jalnoren.network.ApiResponse<ChannelServerBean>>()
    
    fun fetchChannelData(ageTag: Int): Observable<com.ralbetec.jalnoren.network.ApiResponse<ChannelServerBean>> {
        /**
         * Built on every call, so a changed base URL applies to the next fetch.
         */
        val fullUrl = "${AudioPlayHelper.StoryHostProvider.getBaseUrl()}/v3/PageInfoData/ChannelData"
        val type = ChannelDataTypeToken().type
        
        return apiService.getChannelData(fullUrl, ageTag)
            .compose(RxCachePolicies.applyDefaultCachePolicy<com.ralbetec.jalnoren.network.ApiResponse<ChannelServerBean>>(
                CacheMode.SPECIALCACHE,
                "$fullUrl?ageTag=$ageTag",
                type
            ))
    }
}
