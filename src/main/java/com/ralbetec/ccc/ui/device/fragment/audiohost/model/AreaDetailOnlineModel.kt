/*
 * Backs an online album detail screen. It loads album info and paged audio lists from the playlist
 * API, adds the album to a device playlist, and queues device download tasks through
 * DeviceAudioListDataController. Every result reaches observers through a MutableLiveData field
 * via postValue. Call getAlbumInfo first: it stores albumID, which the page, playlist and download
 * calls all send, and which stays 0 until then. Calls that take a target device id fall back to
 * deviceID when it is null.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.mqtt.manager.MqttManager
import app.netmonitor2.ResponseCallback
import app.toast.ToastUtils
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.device.ext.EventReporter
import com.ralbetec.ccc.ui.device.fragment.audiohost.control.DeviceAudioListDataController
import com.ralbetec.ccc.ui.model.download.AddDownTaskListResp
import com.ralbetec.ccc.ui.model.page.AddPlayListReq
import com.ralbetec.ccc.ui.model.page.AddPlayListResp
import com.ralbetec.ccc.ui.model.page.AlbumAudioResp
import com.ralbetec.ccc.ui.model.page.AlbumResp
import com.ralbetec.ccc.ui.service.AudioPlaylistApi
import com.ralbetec.ccc.ui.service.DownloadTaskApi
import com.ralbetec.mqtt.pen.MqttProxy
import errors.ApiError

class AreaDetailOnlineModel(context: Context, life: LifecycleOwner,) :
    BaseViewModel(context, life) {
    /**
     * Written only by getAlbumInfo. Until that runs, every request sends album id 0.
     */
    private var albumID: Long = 0L
    var deviceID: String? = null
    private val mApiService = ApiClient.getInstance().create(
        AudioPlaylistApi::class.java
    )
    private val mDownloadService = ApiClient.getInstance().create(
        DownloadTaskApi::class.java
    )

    val albumInfoLiveData = MutableLiveData<AlbumResp>()

    val audioInfoListLiveData = MutableLiveData<AlbumAudioResp>()

    /**
     * Set only from the response for page 0, so loading later pages keeps the list taken from the
     * first page.
     */
    var albumAudioIDList: LongArray? = null
        private set
    val audioDownloadLiveData = MutableLiveData<BaseResponse<ArrayList<Long>?>>()

    val addAudioPlaylistLiveData = MutableLiveData<BaseResponse<AddPlayListResp?>>()

    private val mDelegator = DeviceAudioListDataController(mLifecycleOwner)

    var updateDownTaskLiveData = MutableLiveData<AddDownTaskListResp>()

    fun addAudioPlaylist(targetDeviceId: String? = null) {
        val devID = targetDeviceId ?: deviceID
        // With neither a target id nor deviceID, no request is sent and nothing is posted.
        if (devID == null) return
        subscribe(
            mApiService.addAudioPlaylist(AddPlayListReq(devID, albumID, 2)),
            object : ResponseCallback<AddPlayListResp>() {
                override fun onData(response: ApiResponse<AddPlayListResp>?) {
                    // Tags the response with the device it was sent for, so observers can tell
                    // which device the result belongs to. The failure path tags the same way.
                    response?.data?.skipDeviceId = devID
                    addAudioPlaylistLiveData.postValue(BaseResponse.success(response?.data))
                    EventReporter.reportEvent(
                        "设备资源-添加资源", "在线歌单",
                        albumID.toString(), reason = "添加至我的歌单"
                    )
                }

                override fun onError(error: ApiError?) {
                    // An already-added playlist gets its own toast, the playlist-count limit shows
                    // no toast, and any other or null code shows a generic network toast.
                    when (error?.code) {
                        "Existed_AudioPlaylist" -> {
                            ToastUtils.showShortToast("已添加过该歌单，无法重复添加")
                        }
                        "Limit_PlaylistCount" -> {
                            // 不弹提示
                        }
                        else -> ToastUtils.showShortToast("添加失败，请检查网络状态！")
                    }
                    // A failure is still posted, with status "fail" and the error code, or an
                    // empty string if there is none, so observers always get a result.
                    addAudioPlaylistLiveData.postValue(
                        BaseResponse.of(
                            "fail",
                            error?.code ?: "",
                            AddPlayListResp().apply { skipDeviceId = devID }
                        )
                    )
                }
            })
    }

    fun addDownTaskList(targetDeviceId: String? = null, resourceIds: String, downType: Int = 1) {
        // The delegator's device id is set again on each call, so a target id passed earlier does
        // not carry over.
        mDelegator.initDeviceId(targetDeviceId ?: deviceID)
        mDelegator.addDownTask(
            albumID.toString(),
            resourceIds,
            "2",
            downType
        ) {
            // Posts only the callback's data field, not the whole response.
            updateDownTaskLiveData.postValue(it.data)
        }
    }

    fun getAlbumAudioInfoPage(pageNum: Int, isRefresh: Boolean = true) {
        subscribe(
            mApiService.getAlbumAudioInfoPage(albumID, pageNum),
            AlbumAudioInfoCallback(pageNum, isRefresh, this)
        )
    }

    /**
     * 获取专辑信息
     */

    fun getAlbumInfo(albumID: Long) {
        // Stored before the request, so later calls use this album even if the info request fails.
        this.albumID = albumID
        subscribe(
            mApiService.getAlbumInfo(albumID),
            object : ResponseCallback<AlbumResp>() {
                override fun onData(response: ApiResponse<AlbumResp>?) {
                    if (response != null) {
                        albumInfoLiveData.postValue(response.data)
                    }
                }

                override fun onError(error: ApiError?) {
                    // Input_AlbumID posts null instead of calling onLoadFailed. Observers must
                    // handle a null album.
                    if (error?.code == "Input_AlbumID") {
                        albumInfoLiveData.postValue(null)
                    } else {
                        onLoadFailed()
                    }
                }
            }
        )
    }
    fun getAudioDownload(){
        // The first call creates the lazy proxy with deviceID as it is at that moment. Later
        // changes to deviceID do not reach the proxy.
        mDelegator.initMqttProxy(mqtt)
        mDelegator.initDeviceId(deviceID)
        mDelegator.loadAudioIds{ broadcastResp ->
            this.audioDownloadLiveData.postValue(broadcastResp)
        }
    }
    private val mqtt: MqttProxy by lazy {
        MqttProxy(MqttManager.getInstance().client, mLifecycleOwner,deviceID)
    }


    fun getModelVersion(chooseDeviceId: String?): Int {
        // A null or blank choice falls back to deviceID. For example, "" resolves to deviceID.
        val targetId = if (chooseDeviceId.isNullOrBlank()) deviceID else chooseDeviceId
        return ModuleControlManager.getInstance()
            .getDeviceModuleVersion(targetId, ModuleType.AUDIO_PLAY)
    }

    fun addDownAllTaskList(targetDeviceId: String?) {
        // Passes empty resourceIds and downType 2 instead of the default 1.
        addDownTaskList(targetDeviceId,"",2)
    }

    class AlbumAudioInfoCallback(
        private val page: Int,
        private val isRefresh: Boolean,
        private val model: AreaDetailOnlineModel
    ) : ResponseCallback<AlbumAudioResp>() {
        override fun onData(response: ApiResponse<AlbumAudioResp>?) {
            model.onLoadSuccess()
            // A missing body becomes an empty AlbumAudioResp for the page, so observers still get
            // a result.
            val result = response?.data ?: AlbumAudioResp(page)
            result.isSuccess = true
            if (page == 0) model.albumAudioIDList = result.albumAudioIDList
            model.audioInfoListLiveData.postValue(result)
        }

        override fun onError(error: ApiError?) {
            val result = AlbumAudioResp(page)
            // A failed refresh posts isSuccess false. A failed load of a later page (isRefresh
            // false) posts isSuccess true.
            result.isSuccess = !isRefresh
            model.audioInfoListLiveData.postValue(result)
        }
    }
}
