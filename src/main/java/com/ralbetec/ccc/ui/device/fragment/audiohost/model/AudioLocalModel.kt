/*
 * Fetches a device's initial audio playlists from an API created through ApiClient and posts them
 * to initAudioPlaylistLiveData, wrapping the request in BaseViewModel's loading, success and
 * failure calls. deviceID is lateinit and must be assigned before getInitAudioPlaylist runs.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.model.page.LocalAudioPlaylistsResp
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import com.ralbetec.ccc.ui.service.AudioPlaylistApi
import errors.ApiError

class AudioLocalModel(context: Context, life: LifecycleOwner) : BaseViewModel(context, life) {
    private val mApiService: AudioPlaylistApi = ApiClient.getInstance().create(AudioPlaylistApi::class.java)

    lateinit var deviceID: String

    val initAudioPlaylistLiveData = MutableLiveData<List<PlayListInfo>>()

    fun getInitAudioPlaylist() {
        onLoading()
        subscribe(mApiService.getInitAudioPlaylist(deviceID),
                object : ResponseCallback<LocalAudioPlaylistsResp>() {
                    override fun onData(data: ApiResponse<LocalAudioPlaylistsResp>?) {
                        // If the response or its data is null, nothing is posted and neither
                        // onLoadSuccess nor onLoadFailed is called.
                        data?.data?.let {
                            onLoadSuccess()
                            initAudioPlaylistLiveData.postValue(it.initAudioPlaylists)
                        }
                    }

                    override fun onError(apiError: ApiError) {
                        onLoadFailed()
                    }
                })
    }

}
