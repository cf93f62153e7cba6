/*
 * View model for one playlist folder on a device. It adds the playlist to the device through an
 * HTTP API, and it lists or deletes files in the folder over MQTT through a shared
 * DeviceFileCache. Each operation posts its outcome to its own LiveData. deviceID and playListInfo
 * are lateinit and must be set before any call, because the MQTT proxy is built from deviceID on
 * first use.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.model

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import errors.ApiError
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.cache.HandlerRegistry
import com.ralbetec.ccc.ui.device.fragment.memory.MemoryFolder
import com.ralbetec.ccc.ui.model.page.AddPlayListReq
import com.ralbetec.ccc.ui.model.page.AddPlayListResp
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import com.ralbetec.ccc.ui.service.AudioPlaylistApi
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.DeviceFile
import com.ralbetec.mqtt.pen.param.DeviceFilesResponse
import app.device.files.DeviceFileCache
import app.mqtt.manager.MqttManager
import app.device.response.DeviceResponseWrapper

class AreaDetailLocalModel(context: Context, life: LifecycleOwner) : BaseViewModel(context, life) {
    private val mApiService: AudioPlaylistApi = ApiClient.getInstance().create(AudioPlaylistApi::class.java)
    private val mRootPath = MemoryFolder.MUSIC.path

    /**
     * Reuses the first DeviceFileCache already in HandlerRegistry. If there is none, it creates
     * one and registers it, so later models find the same instance.
     */
    private val mAudioMemoryMapHandler: DeviceFileCache =
        HandlerRegistry.instance.getHandlers().firstOrNull { it is DeviceFileCache } as DeviceFileCache?
            ?: DeviceFileCache().also { HandlerRegistry.instance.register(it) }

    private var mqtt: MqttProxy? = null
        get() {
            // Built once and kept, so a later change to deviceID does not rebuild the proxy.
            if (field == null) {
                field = MqttProxy(MqttManager.getInstance().client, mLifecycleOwner, deviceID)
            }
            return field
        }

    lateinit var deviceID: String
    lateinit var playListInfo: PlayListInfo

    /**
     * Recomputed on each access, so it follows the current playListInfo.playlistName.
     */
    private val mCurrentDirPath
        get() = mRootPath + "/" + playListInfo.playlistName

    val deviceFileListLiveData = MutableLiveData<BaseResponse<DeviceFilesResponse>>()

    val delFileLiveData = MutableLiveData<DeviceResponseWrapper<Payload>>()

    /* 添加到播放列表的结果 */
    val addAudioPlaylistLiveData = MutableLiveData<Boolean>()

    fun addAudioPlaylist() {
        // A playlistType that is not an integer string falls back to 2. Any response posts true
        // and any error posts false, and the response body is ignored.
        subscribe(
            mApiService.addAudioPlaylist(
                AddPlayListReq(
                    deviceID,
                    playListInfo.albumID,
                    playListInfo.playlistType.toIntOrNull() ?: 2
                )
            ), object : ResponseCallback<AddPlayListResp>() {
                override fun onData(response: ApiResponse<AddPlayListResp>) {
                    addAudioPlaylistLiveData.postValue(true)
                }

                override fun onError(error: ApiError) {
                    addAudioPlaylistLiveData.postValue(false)
                }
            }
        )
    }

    /**
     * 删除指定文件
     */
    fun deleteFile(memoryFile: DeviceFile) {
        onShowLightLoading(application.getString(R.string.selsaria_mem_deleting))
        // The file travels in a Bundle under the key "deleteFile", and the cache's untyped result
        // is cast before posting.
        mAudioMemoryMapHandler.deleteFile(mqtt, Bundle().apply {
            putParcelable("deleteFile", memoryFile)
        }) {
            @Suppress("UNCHECKED_CAST")
            delFileLiveData.postValue(it as DeviceResponseWrapper<Payload>)
        }
    }

    /**
     * 获取文件列表
     */
    fun getMemoryList(lastFilePath: String?, lastFileDate: Long) {
        // If the device has no stored group, an empty BaseResponse is posted instead of a query,
        // so observers still get a reply.
        if (!PenConfigStore.hasGroup(deviceID)) {
            deviceFileListLiveData.postValue(BaseResponse())
            return
        }

        // The folder path and the caller's lastFilePath and lastFileDate go to loadFiles under
        // these Bundle keys, and its result is posted unchanged.
        mAudioMemoryMapHandler.loadFiles(
            mqtt, Bundle().apply {
                putString("currentFilePath", mCurrentDirPath)
                putString("lastFilePath", lastFilePath)
                putLong("lastFileDate", lastFileDate)
            }
        ) {
            @Suppress("UNCHECKED_CAST")
            deviceFileListLiveData.postValue(it as BaseResponse<DeviceFilesResponse>)
        }
    }


}
