/*
 * Sends one POST per batch of audio IDs and reports the parsed metadata list through a
 * ResultCallback. Its state lives in the companion and is shared by every loader. loadingIds holds
 * IDs with a request in flight; they are added before sending and released on every reply or
 * error. requestFailCount counts failures, and once it passes three the loader stops contacting
 * the server. AudioInfoObserver turns the network response into a success or failure callback.
 */
package com.ralbetec.ccc.mall.player.v3.cache

import android.annotation.SuppressLint
import app.mqtt.manager.ResultCallback
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.mall.player.v3.cache.bean.AudioInfoBean
import com.ralbetec.ccc.mall.player.v3.cache.bean.AudioInfoRequestBean
import com.ralbetec.ccc.mall.player.v3.cache.bean.AudioInfoResponse
import errors.ApiError
import logging.Logger2
import app.netmonitor2.ResponseCallback
import java.util.concurrent.CopyOnWriteArraySet

class AudioInfoLoader() {
    companion object {
        //远端请求失败的次数
        var requestFailCount: Int = 0
        val loadingIds: java.util.concurrent.CopyOnWriteArraySet<String> = CopyOnWriteArraySet()
    }


    /**
     * 音频列表请求接口
     */
    private val apiService by lazy { ApiClient.retrofit().create(AudioInfoApi::class.java) }

    fun fetchAudioInfo(audioIDs: List<String>, callback: ResultCallback<List<AudioInfoBean>?>) {
        //音频列表：获取音频资源信息
        Logger2.log("====jdoe====AudioInfoModel==loadAudioInfo==获取服务端音频信息：" + audioIDs.size)
        // Once four failures are counted, each later call returns here without a request or a
        // callback; nothing shown resets the count.
        if (requestFailCount > 3) {
            Logger2.log("====jdoe====AudioInfoModel==loadAudioInfo==达到失败上限，不再请求服务端数据！")
            return
        }
        // Marking the IDs before sending lets AudioCache.getAudioIdWindow skip them while this
        // request is pending.
        loadingIds.addAll(audioIDs)
        // The IDs are sent as one comma-separated string; for example, ["12","34"] becomes
        // "12,34".
        apiService.fetchAudioList("https://audio-api.example//app/GetAudioList",
                AudioInfoRequestBean(java.lang.String.join(",", audioIDs)))
                ?.subscribe(AudioInfoObserver(audioIDs, callback))
    }

    class AudioInfoObserver(private val audioIDs: List<String>, private val callback: ResultCallback<List<AudioInfoBean>?>) : ResponseCallback<AudioInfoResponse>() {
        @SuppressLint("CheckResult")
        override fun onData(response: ApiResponse<AudioInfoResponse>?) {
            //音频列表
            val audioInfoList = response?.data?.audioInfoList
            // A reply without a list counts as a failure, the same as a transport error.
            if (audioInfoList == null) {
                requestFailCount++
                loadingIds.removeAll(audioIDs.toSet())
                callback.onResult(false, null)
                return
            }
            callback.onResult(true, audioInfoList)
            // Every requested ID is released, along with the IDs present in the response, so a
            // requested ID missing from it doesn't stay in loadingIds.
            val results = mutableListOf<String>()
            audioInfoList.forEach { bean ->
                results.add(bean.audioID.toString())
            }
            loadingIds.removeAll(results.toSet() + audioIDs)
        }

        override fun onError(error: ApiError?) {
            // Errors while offline do not count toward the failure cap, so losing connectivity
            // alone cannot stop fetching.
            if (NetworkUtils.isConnected(AppContextHolder.getContext())) {
                requestFailCount++
            }
            loadingIds.removeAll(audioIDs.toSet())
            callback.onResult(false, null)
        }
    }
}
