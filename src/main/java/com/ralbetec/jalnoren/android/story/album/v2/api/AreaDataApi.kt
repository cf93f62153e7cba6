/*
 * Serves page-area data, collection data and a fixed-size radio collection list through one lazily
 * created Retrofit service. The area and collection calls first put their query values into a
 * sorted map, turn the URL and that map into a cache key, and then apply the shared cache policy
 * with a type token. The radio call skips caching. Because the age tag value is part of both the
 * query and the key, each age setting keeps separate cached pages.
 */
package com.ralbetec.jalnoren.android.story.album.v2.api

import app.device2.CacheKeyGenerator
import cache.CacheMode
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.StoryHostProvider
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioCollectListResponse
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import io.reactivex.Observable
import java.util.TreeMap
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 页面区域数据有关的API
 */
class AreaDataApi {

    /**
     * Two separate token classes describe the same response type; each is passed to the cache
     * policy for its own endpoint.
     */
    class AreaInfoTypeToken : TypeToken<ApiResponse<AreaDataServerBean>>()

    class CollectDataTypeToken : TypeToken<ApiResponse<AreaDataServerBean>>()

    private val areaDataService: AreaDataService by lazy {
        ApiClient.getRetrofit().create(AreaDataService::class.java)
    }



    /**
     * 获取自定义区域数据
     */
    fun getAreaInfoData(pageId:String,areaId: String,pageIndex:Int,pageSize:Int,ageTagValue:Int): Observable<ApiResponse<AreaDataServerBean>> {
        // TreeMap iterates keys in sorted string order, here ageTagValue, areaID, pageID,
        // pageIndex, pageSize, so the key does not depend on the order of the put calls.
        val params = TreeMap<String,String>().apply {
            put("areaID", areaId)
            put("pageID", pageId)
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
            put("ageTagValue", ageTagValue.toString())
        }
        val url = StoryHostProvider.getBaseUrl()+"/v3/PageInfoData/AreaInfoData"
        // Every query value is in params, so two requests that differ in any one of them, such as
        // pageIndex 0 and pageIndex 1, get different keys.
        val cacheKey = CacheKeyGenerator.generateCacheKey(url, params)
        val type = AreaInfoTypeToken().getType()
        // The map is used only for the key, and the request takes the values as separate
        // arguments, so a new query parameter must be added in both places to keep the key and the
        // request in step.
        return areaDataService.fetchAreaInfoData(url,pageId,areaId,pageIndex, pageSize,ageTagValue)
            .compose(RxCachePolicies.applyDefaultCachePolicy(CacheMode.SPECIALCACHE, cacheKey, type))
    }

    /**
     * 获取电台合集列表数据
     */
    fun getRadioCollectList(): Observable<ApiResponse<RadioCollectListResponse>> {
        val url = StoryHostProvider.getBaseUrl()+"/V3/PageInfoData/AudioAlbumRadioCollect"
        // Asks for page 0 with 100 entries and the current age value; no cache key or policy is
        // applied.
        return areaDataService.fetchRadioCollectList(url, 0, 100, AgeTagManager.getAgeValue())
    }

    /**
     * 获取自定义合集数据
     */
    fun getCollectData(collectID: String, pageIndex:Int,pageSize:Int,ageTagValue:Int): Observable<ApiResponse<AreaDataServerBean>> {
        // Sorted as ageTagValue, collectID, pageIndex, pageSize; pageID and areaID play no part in
        // collection requests.
        val params = TreeMap<String,String>().apply {
            put("collectID", collectID)
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
            put("ageTagValue", ageTagValue.toString())
        }
        val url = StoryHostProvider.getBaseUrl()+"/v3/PageInfoData/CollectData"
        val cacheKey = CacheKeyGenerator.generateCacheKey(url, params)
        val type = CollectDataTypeToken().getType()
        return areaDataService.fetchCollectData(url,collectID, pageIndex,pageSize,ageTagValue)
            .compose(RxCachePolicies.applyDefaultCachePolicy(CacheMode.SPECIALCACHE, cacheKey, type))
    }



    /**
     * Every method takes its full URL at call time, so the paths are fixed by the callers above.
     */
    interface AreaDataService{
        /**
         * 获取自定义区域数据
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun fetchAreaInfoData(
            @Url url: String,
            @Query("pageID") pageId: String,
            @Query("areaID") areaId: String,
            @Query("pageIndex") pageIndex:Int,
            @Query("pageSize") pageSize:Int,
            @Query("ageTagValue") ageTagValue: Int
        ): Observable<ApiResponse<AreaDataServerBean>>

        /**
         * 获取电台合集列表数据
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun fetchRadioCollectList(
            @Url url: String,
            @Query("pageIndex") pageIndex:Int,
            @Query("pageSize") pageSize:Int,
            @Query("ageTagValue") ageTagValue: Int
        ): Observable<ApiResponse<RadioCollectListResponse>>

        /**
         * 获取自定义合集数据
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun fetchCollectData(
            @Url url: String,
            @Query("collectID") collectID: String,
            @Query("pageIndex") pageIndex:Int,
            @Query("pageSize") pageSize:Int,
            @Query("ageTagValue") ageTagValue: Int
        ): Observable<ApiResponse<AreaDataServerBean>>
    }

    companion object
}
