/*
 * Fetches a page of recommend or sub-page data as an RxJava Observable. loadPage chooses the
 * endpoint from the current host and builds a sorted parameter map that mirrors the query
 * parameters to derive a cache key. It can remove that key from the cache policies before the
 * request, and then delegates to requestPage. requestPage applies the SPECIALCACHE policy under
 * that key only when pageIndex is 0 or lower; later pages always go to the network.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import cache.CacheMode
import app.device2.CacheKeyGenerator
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.base.bean.v2.PageServerBean
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.CacheSettings
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import java.util.TreeMap
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 推荐页/子页面数据仓库。
 *
 * 端点由 isRecommend 决定：`RecommendPage` 或 `PageData`。
 * 缓存 key 与请求使用同一 URL，强刷时才能清除正确的缓存项。
 */
class RecommendPageRepository {

    // 延迟创建接口服务
    private val apiService: PageApiService by lazy {
        // Created on first use from the shared Retrofit instance; Kotlin's default lazy is
        // synchronized.
        ApiClient.getRetrofit().create(PageApiService::class.java)
    }

    /**
     * 请求页面数据。
     *
     * @param ageTag 年龄标签
     * @param pageID 页面 ID
     * @param pageIndex 页码
     * @param isRecommend 是否推荐页（决定请求端点）
     * @param removeCacheFirst 是否先清除缓存再请求
     */
    fun loadPage(
        ageTag: Int,
        pageID: String,
        pageIndex: Int,
        pageSize: Int,
        isRecommend: Boolean,
        bindDeviceTag: String,
        removeCacheFirst: Boolean
    ): Observable<ApiResponse<PageServerBean>> {
        // The host is read on every call, so a changed base URL applies to the next load.
        val pageHost = AudioPlayHelper.StoryHostProvider.getBaseUrl()
        val url = if (isRecommend) {
            "$pageHost/v3/StoryIndex/RecommendPage"
        } else {
            "$pageHost/v3/PageInfoData/PageData"
        }
        // These five entries mirror the query parameters of fetchPage, so a change in any of them
        // yields a different cache key. TreeMap keeps the keys in sorted order whatever order they
        // are inserted in.
        val params = TreeMap<String, String>().apply {
            put("ageTagValue", ageTag.toString())
            put("pageid", pageID)
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
            put("bindDeviceTag", bindDeviceTag)
        }
        // cacheKey 与请求使用相同的 url
        val cacheKey = CacheKeyGenerator.generateCacheKey(url, params)

        // fromCallable delays the removal until subscription, and flatMap starts the request only
        // after the removal has run.
        return if (removeCacheFirst) {
            // 强刷：先清缓存，再请求
            Observable.fromCallable { CacheSettings.getInstance().cachePolicies.remove(cacheKey) }.flatMap {
                requestPage(url, cacheKey, ageTag, pageID, pageIndex, pageSize, bindDeviceTag)
            }
        } else {
            requestPage(url, cacheKey, ageTag, pageID, pageIndex, pageSize, bindDeviceTag)
        }
    }

    private fun requestPage(
        url: String,
        cacheKey: String,
        ageTag: Int,
        pageID: String,
        pageIndex: Int,
        pageSize: Int,
        bindDeviceTag: String
    ): Observable<ApiResponse<PageServerBean>> {
        // pageIndex > 0 时不走缓存，首页才应用缓存策略
        if (pageIndex > 0) {
            // Later pages skip the cache entirely. For example, pageIndex 1 is always fetched
            // fresh, while pageIndex 0 uses the cache policy.
            return apiService.fetchPage(url, ageTag, pageID, pageIndex, pageSize, bindDeviceTag)
        }
        // The TypeToken keeps the full generic type so the cache policy can rebuild a stored
        // ApiResponse<PageServerBean>.
        val type = object : TypeToken<ApiResponse<PageServerBean>>() {}.type
        return apiService.fetchPage(url, ageTag, pageID, pageIndex, pageSize, bindDeviceTag)
            .compose(RxCachePolicies.applyDefaultCachePolicy<ApiResponse<PageServerBean>>(
                CacheMode.SPECIALCACHE, cacheKey, type
            ))
    }

    /** 页面数据接口 */
    interface PageApiService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        fun fetchPage(
            @Url url: String,
            @Query("ageTagValue") ageTag: Int,
            @Query("pageid") pageId: String,
            @Query("pageIndex") page: Int,
            @Query("pageSize") size: Int,
            @Query("bindDeviceTag") bindDeviceTag: String
        ): Observable<ApiResponse<PageServerBean>>
    }

    companion object
}
