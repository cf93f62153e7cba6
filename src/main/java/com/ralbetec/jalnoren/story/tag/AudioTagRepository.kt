/*
 * Loads audio tags for the given parent IDs over Retrofit under a cache policy, and keeps the last
 * usable result in the public mutable audioTagList that TagManager reads. Callers pass an optional
 * callback that runs after each data response but never on error.
 */
package com.ralbetec.jalnoren.story.tag

import app.netmonitor2.ResponseCallback
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import errors.ApiError
import cache.CacheMode
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import config.ModuleUrls

class AudioTagRepository {
    
    private val apiService by lazy {
        ApiClient.retrofit().create(TagApi::class.java)
    }
    
    /**
     * Shared mutable state: it is replaced only by loadAudioTags and read directly by TagManager.
     */
    val audioTagList = mutableListOf<AudioTagInfo>()
    
    fun loadAudioTags(parentIDs: String, callback: (() -> Unit)? = null) {
        val url = ModuleUrls.audioTagUrl
        val type = object : TypeToken<ApiResponse<AudioTagResponse>>() {}.type
        // The key includes parentIDs, so for example "55" and "55,56" are cached separately under
        // the same URL.
        val cacheKey = "$url/$parentIDs"
        apiService.fetchAudioTags(url, parentIDs)
            .compose(RxCachePolicies.applyDefaultCachePolicy(CacheMode.SPECIALCACHE, cacheKey, type))
            .subscribe(object : ResponseCallback<AudioTagResponse?>() {
                override fun onData(data: ApiResponse<AudioTagResponse?>) {
                    // The list is replaced only on success with a non-empty list. Failed or empty
                    // responses leave the previous contents in place.
                    if (data.isSuccess && !data.data?.audioTagInfoList.isNullOrEmpty()) {
                        audioTagList.clear()
                        audioTagList.addAll(data.data?.audioTagInfoList!!)
                    }
                    // The callback still runs when the list was left unchanged.
                    callback?.invoke()
                }
                
                // Errors are swallowed: the list keeps its old contents and the callback is not
                // invoked.
                override fun onError(error: ApiError?) {
                }
            })
    }
    
    private interface TagApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        fun fetchAudioTags(
            @Url url: String, @Query("parentIDs") parentIDs: String
        ): Observable<ApiResponse<AudioTagResponse?>>
    }
}
