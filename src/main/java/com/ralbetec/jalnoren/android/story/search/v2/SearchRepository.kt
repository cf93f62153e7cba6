/*
 * Fetches the search recommendation page, full search results and as-you-type suggestions through
 * a Retrofit service that is created on first use. Only the recommendation page goes through a
 * cache policy, keyed on the endpoint URL plus the current age tag. The two search calls return
 * the network Observable as it is. Each endpoint URL is built from the base host and a path
 * constant when the call is made, so a host change takes effect on the next request.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import app.device2.CacheKeyGenerator
import cache.CacheMode
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.PageServerBean
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import java.util.TreeMap
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import api.ApiUrls as ServerHost

class SearchRepository {

    companion object {
        /**
         * Parameter name used as the entry name in the cache key map.
         */
        private const val ageTagValue = "ageTagValue"
        private const val searchRecommendPage = "/V3/SearchData/SearchRecommendPage"
        private const val searchResult = "/V3/SearchData/GetSearchResult"
        private const val searchingResult = "/V3/SearchData/GetSearchingResult"
    }

    fun fetchRecommendPage(): Observable<ApiResponse<PageServerBean>> {
        // A TreeMap keeps parameter names sorted, so the generated key does not depend on
        // insertion order.
        val key = TreeMap<String, String>()
        key[ageTagValue] = AgeTagManager.getAgeValue().toString()
        // The key uses the same age value the service sends by default, so each age tag gets its
        // own cached page.
        val cacheKey = CacheKeyGenerator.generateCacheKey("${ServerHost.getBaseUrl()}$searchRecommendPage", key)
        return searchApiService.getSearchRecommendPage()
            .compose(
                RxCachePolicies.applyDefaultCachePolicy(
                    CacheMode.CACHEANDREMOTEDISTINCT, cacheKey,
                    object : TypeToken<ApiResponse<PageServerBean>>() {}.type
                )
            )
    }

    /**
     * Page size stays at the service default of 20, and pageIndex is passed through unchanged.
     */
    fun searchResult(keyWord: String, pageIndex: Int): Observable<ApiResponse<SearchResultResponse>> {
        return searchApiService.getSearchResult(keyword = keyWord, pageIndex = pageIndex)
    }

    /**
     * Sends isHighlight as 1 and pageSize as 20 through the service defaults.
     */
    fun searchingResult(keyWord: String): Observable<ApiResponse<SearchingResultResponse>> {
        return searchApiService.getSearchingResult(keyword = keyWord)
    }

    /**
     * Created on first access, after which every call shares this one service instance.
     */
    private val searchApiService by lazy { ApiClient.getRetrofit().create(SearchService::class.java) }

    interface SearchService {
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun getSearchResult(
            @Url url: String = "${ServerHost.getBaseUrl()}$searchResult",
            @Query("keyword")
            keyword: String,
            @Query("pageIndex")
            pageIndex: Int,
            @Query("pageSize")
            pageSize: Int = 20
        ): Observable<ApiResponse<SearchResultResponse>>

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun getSearchingResult(
            @Url url: String = "${ServerHost.getBaseUrl()}$searchingResult",
            @Query("keyword")
            keyword: String,
            @Query("isHighlight")
            isHighlight: Int = 1,
            @Query("pageSize")
            pageSize: Int = 20

        ): Observable<ApiResponse<SearchingResultResponse>>

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun getSearchRecommendPage(
            @Url url: String = "${ServerHost.getBaseUrl()}$searchRecommendPage",
            @Query("ageTagValue")
            ageTagValue: Int = AgeTagManager.getAgeValue()
        ): Observable<ApiResponse<PageServerBean>>
    }
}
