/*
 * Turns callback-based Rx requests into suspend functions that return audio or album metadata,
 * with null in place of any error. getAudioInfo runs its request through a cache policy keyed by
 * the request path and both ids. getAlbumInfo subscribes without any cache policy. Both API
 * clients are created lazily on first use, and init does nothing.
 */
package com.ralbetec.jalnoren.android.story.service

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.audio.analytics.AudioInfoProvider
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumApi
import com.ralbetec.jalnoren.android.story.album.v2.api.AlbumAudioApi
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AudioV3
import logging.Logger2
import com.alibaba.android.arouter.facade.template.IProvider
import cache.CacheMode
import errors.ApiError
import app.netmonitor2.ResponseCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AudioAlbumServiceImpl : AudioInfoProvider,IProvider {
    private val audioApi by lazy { AlbumAudioApi() }
    private val albumApi by lazy { AlbumApi() }
    override fun init(context: Context) {}
    override suspend fun getAudioInfo(audioID: Long, albumID: Long): AudioV3? {
        // The album id comes before the audio id in the key, the reverse of the parameter order:
        // albumID 7 and audioID 42 give base URL + "/v3/AudioInfo/GetAudioInfo/7/42".
        val cacheKey =
            AudioPlayHelper.StoryHostProvider.getBaseUrl() + "/v3/AudioInfo/GetAudioInfo" + "/$albumID/$audioID"

        // TypeToken keeps the generic type at runtime so the cache layer can deserialize a stored
        // ApiResponse<AudioV3?>.
        val baseResponseAudioV3Type =
            object : TypeToken<ApiResponse<AudioV3?>?>() {}.type
        // The continuation is resumed once, from onData or onError, so failures reach the caller
        // as null rather than as an exception.
        return suspendCancellableCoroutine<AudioV3?> { continuation ->
            audioApi.getAudioInfo(audioID, albumID)
                .compose(
                    RxCachePolicies.applyDefaultCachePolicy(
                        CacheMode.SPECIALCACHE,
                        cacheKey,
                        baseResponseAudioV3Type
                    )
                )
                .subscribe(object : ResponseCallback<AudioV3>() {
                    override fun onData(baseResponse: ApiResponse<AudioV3>) {
                        Logger2.d("")
                        // This resumes with whatever data the response carries, and that may
                        // itself be null.
                        continuation.resume(baseResponse.data)
                    }

                    override fun onError(error: ApiError) {
                        continuation.resume(null)
                    }
                })
        }
    }

    /**
     * Unlike getAudioInfo, no cache policy is composed here; errors still resolve to null.
     */
    override suspend fun getAlbumInfo(albumID: Long): Album? {
        return suspendCancellableCoroutine<Album?> { continuation ->
            albumApi.getAlbumInfo(albumID).subscribe(object :
                ResponseCallback<Album>() {
                override fun onData(baseResponse: ApiResponse<Album>) {
                    continuation.resume(baseResponse.data)
                    Logger2.d("")
                }

                override fun onError(error: ApiError) {
                    continuation.resume(null)
                }
            })
        }
    }
}
