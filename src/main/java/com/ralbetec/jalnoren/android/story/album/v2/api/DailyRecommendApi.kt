/*
 * Fetches the daily recommended audio list for a given page size and the current age value, and
 * wraps it in the shared cache policy. The age value is read once per call and used for both the
 * query and the cache key, so the two agree.
 */
package com.ralbetec.jalnoren.android.story.album.v2.api

import cache.CacheMode
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.StoryHostProvider
import com.ralbetec.jalnoren.android.story.recommend.v2.DailyAlgorithmServerResponse
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 每日推荐接口
 */
class DailyRecommendApi {

    /**
     * Keeps the generic response type available at runtime so the cache policy receives it.
     */
    class DailyRecommendTypeToken : TypeToken<ApiResponse<DailyAlgorithmServerResponse>>()

    private val dailyRecommendService: DailyRecommendService by lazy {
        ApiClient.getRetrofit().create(DailyRecommendService::class.java)
    }

    fun getDailyRecommendAudio(pageSize: Int): Observable<ApiResponse<DailyAlgorithmServerResponse>> {
        val url = StoryHostProvider.getBaseUrl()+"/v3/AudioInfo/GetDailyRecommendAudioList"
        val type = DailyRecommendTypeToken().getType()
        val ageTagValue = AgeTagManager.getAgeValue()
        // With pageSize 10 and age value 3 the key is the full URL followed by "/10/3"; no page
        // index is involved, so each pair of size and age has a single entry.
        val cacheKey = "$url/$pageSize/$ageTagValue"
        return dailyRecommendService.fetchDailyRecommend(url,pageSize, ageTagValue)
            .compose(RxCachePolicies.applyDefaultCachePolicy(CacheMode.SPECIALCACHE, cacheKey, type))
    }

    interface DailyRecommendService{

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun fetchDailyRecommend(
            @Url url: String,
            @Query("pageSize") pageSize: Int,
            @Query("ageTagValue") ageTagValue: Int
        ): Observable<ApiResponse<DailyAlgorithmServerResponse>>
    }

    companion object
}
