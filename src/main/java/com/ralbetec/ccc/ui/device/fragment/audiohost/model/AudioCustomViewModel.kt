/*
 * Loads one device playlist and works out which of its audio items the device still lacks. The
 * chain runs in a fixed order. getDeviceAudioPlaylistInfo fetches the playlist info, then
 * getDownloadAudioMap asks the device controller for the audio IDs it already holds. Only after
 * that succeeds does getDeviceAudioPlaylistData page in the audio list and mark each item against
 * those IDs. The items not yet on the device gather in needDownloadAudioListData, which is reset
 * on page 0 and trimmed by addDownTaskList and unLike. reqDevDownloadResult carries the loading,
 * success and failure states of the chain.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.mqtt.manager.MqttManager
import app.branorio.isFail
import app.branorio.isInLoading
import app.netmonitor2.ResponseCallback
import app.toast.ToastUtils
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.model.isResponseAvailable
import com.ralbetec.ccc.ui.device.ext.EventReporter
import com.ralbetec.ccc.ui.device.fragment.audiohost.api.AudioHostApi
import com.ralbetec.ccc.ui.device.fragment.audiohost.control.DeviceAudioListDataController
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.DeviceLoadState
import com.ralbetec.ccc.ui.device.like.DeviceLikeModel
import com.ralbetec.ccc.ui.model.download.AddDownTaskListResp
import com.ralbetec.ccc.ui.model.page.AlbumAudioData
import com.ralbetec.ccc.ui.model.page.DevicePlaylistDataResp
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import com.ralbetec.mqtt.pen.MqttProxy
import errors.ApiError

class AudioCustomViewModel(context: Context, life: LifecycleOwner) : BaseViewModel(context, life) {
    /**
     * Both IDs must be set before any request method runs, since every API call and every
     * DeviceLoadState is built from them.
     */
    var playlistID: Long = 0
    var deviceID: String = ""

    //播放列表信息
    var albumInfoLiveData = MutableLiveData<PlayListInfo>()

    //播放列表资源列表
    var audioListLiveData = MutableLiveData<DevicePlaylistDataResp>()

    //设备播放器缓存状态变化通知
    val reqDevDownloadResult = MutableLiveData<DeviceLoadState>()

    //取消收藏的结果
    val unLikeLiveDate = MutableLiveData<BaseResponse<Long>>()

    //添加任务的结果
    var updateDownTaskLiveData = MutableLiveData<AddDownTaskListResp>()

    /**
     * The controller holds the device-side ID set that isAudioDownloaded checks, so that set is
     * only filled after loadAudioIds succeeds.
     */
    private val mDelegator =
        DeviceAudioListDataController(mLifecycleOwner)
    private val api: AudioHostApi by lazy { AudioHostApi() }

    private val mLikeApi: DeviceLikeModel by lazy { DeviceLikeModel(life) }

    //可以下载的音频列表
    val needDownloadAudioListData = ArrayList<AlbumAudioData>()

    /**
     * Lazy, so the proxy captures deviceID on first access: deviceID must be assigned before
     * getDownloadAudioMap first runs, and later changes are not seen by the proxy.
     */
    private val mqtt: MqttProxy by lazy { MqttProxy(MqttManager.getInstance().client, mLifecycleOwner, deviceID) }
    /**
     * Set to true once the device ID list has loaded; reload uses it to skip straight to paging.
     */
    private var isReqDeviceSuc = false

    /**
     * The controller is re-initialised on each call. In-progress callbacks are ignored, failure or
     * timeout posts the device-offline failed state, and success continues with page 0 of the
     * audio list.
     */
    private fun getDownloadAudioMap() {
        mDelegator.initDeviceId(deviceID)
        mDelegator.initMqttProxy(mqtt)
        //获取设备上已经下载过的音乐列表
        mDelegator.loadAudioIds {
            if (it.isInLoading()) return@loadAudioIds
            if (it.isFail() || it.isTimeout()) {
                reqDevDownloadResult.postValue(getNetFailedState(true))
                return@loadAudioIds
            }
            //请求成功后，拉取设备资源
            if (it.isSuccess()) {
                isReqDeviceSuc = true
                getDeviceAudioPlaylistData()
            }
        }
    }

    /**
     * Builds a state with loadState 2; isDeviceReq picks the device hint or the network hint.
     */
    private fun getNetFailedState(isDeviceReq: Boolean): DeviceLoadState {
        val loadState = DeviceLoadState(deviceID)
        loadState.loadState = 2
        loadState.hint = if (isDeviceReq) "设备离线，请连网后重试" else "网络不给力\n请检查设备网络状态"
        return loadState
    }

    private fun getNetSuccessState(): DeviceLoadState {
        return DeviceLoadState(deviceID).apply { loadState = 3 }
    }

    /**
     * 添加下载任务
     */
    fun addDownTaskList(downCount: Int = 1) {
        // The playlist ID is taken from the loaded info rather than the playlistID field, so
        // nothing is sent until that info has arrived.
        if (albumInfoLiveData.value == null) return
        val playlistID = albumInfoLiveData.value!!.playlistID
        onShowLightLoading("正在加载")
        mDelegator.initDeviceId(deviceID)
        // mNeedDownloadId joins every pending audio ID with commas, for example items 11, 12 and
        // 13 give "11,12,13".
        mDelegator.addDownTask(playlistID.toString(), mNeedDownloadId, "4", downCount) {
            onHideLightLoading()
            val resp = it.data
            if (resp != null) {
                //将成功的id移除
                val successIdList = resp.resourceIDs.split(",")

                needDownloadAudioListData.iterator().apply {
                    while (hasNext()) {
                        if (successIdList.contains(next().audioID.toString())) {
                            remove()
                        }
                    }
                }
            }
            // Posted even when resp is null, so observers also see the failed case.
            updateDownTaskLiveData.postValue(resp)
        }
    }

    /**
     * 获取设备上的资源列表
     * @param pageIndex 页码
     */
    fun getDeviceAudioPlaylistData(pageIndex: Int = 0) {
        // Page 0 starts over, so the pending list is cleared and a loading state is shown before
        // the request goes out.
        if (pageIndex == 0) {
            needDownloadAudioListData.clear()
            reqDevDownloadResult.postValue(getNetLoadingState(false))
        }

        subscribe(api.getPlaylistData(deviceID, playlistID, pageIndex), object : ResponseCallback<DevicePlaylistDataResp>() {
            override fun onData(data: ApiResponse<DevicePlaylistDataResp>) {
                data.isResponseAvailable {

                    if (pageIndex == 0) {
                        reqDevDownloadResult.postValue(getNetSuccessState())
                    }

                    // An empty first page is posted as-is, with no marking done.
                    if (pageIndex == 0
                            && (devicePlaylistData == null || devicePlaylistData!!.isEmpty())) {
                        audioListLiveData.postValue(this)
                        return@isResponseAvailable
                    }
                    // Items found on the device get download 2 and the rest get 1; only the latter
                    // are added to the pending list, and later pages add to it.
                    devicePlaylistData?.forEach {
                        val isDownloaded = mDelegator.isAudioDownloaded(it.audioID)
                        it.download = if (isDownloaded) 2 else 1
                        if (!isDownloaded) {
                            needDownloadAudioListData.add(it)
                        }
                    }
                    audioListLiveData.postValue(this)
                }
            }

            // A null list is posted for any failing page, but the failed state is posted only for
            // page 0.
            override fun onError(apiError: ApiError) {
                audioListLiveData.postValue(null)
                if (pageIndex == 0) {
                    reqDevDownloadResult.postValue(getNetFailedState(false))
                }
            }
        })
    }

    /**
     * 获取设备上的播放列表信息
     */
    fun getDeviceAudioPlaylistInfo() {
        onLoading()
        subscribe(api.getPlaylistInfo(deviceID, playlistID), object : ResponseCallback<PlayListInfo>() {
            override fun onData(data: ApiResponse<PlayListInfo>) {
                // Only a usable response posts the info and starts the device check; otherwise
                // onLoadFailed runs.
                data.isResponseAvailable(onError = { onLoadFailed() }) {
                    onLoadSuccess()
                    albumInfoLiveData.postValue(this)

                    reqDevDownloadResult.postValue(getNetLoadingState(true))
                    getDownloadAudioMap()
                }
            }

            override fun onError(apiError: ApiError) {
                onLoadFailed()
            }

        })
    }

    fun getNetLoadingState(isDeviceReq: Boolean): DeviceLoadState {
        val loadState = DeviceLoadState(deviceID)
        loadState.loadState = 1
        loadState.statusMessage = (if (isDeviceReq) "正在检查设备资源列表..." else "正在获取资源列表...")
        return loadState
    }

    /**
     * Retries from the step that last failed: paging again if the device list loaded, else the
     * device query.
     */
    fun reload() {
        if (isReqDeviceSuc) {
            getDeviceAudioPlaylistData(0)
        } else {
            getDownloadAudioMap()
        }
    }

    /**
     * 取消收藏
     */
    fun unLike(audioData: AlbumAudioData) {
        onShowLightLoading("正在取消收藏...")
        mLikeApi.removeLike(deviceID, audioData.likeID) { success, msg ->
            onHideLightLoading()

            //定向移除资源列表中的取消收藏资源
            if (success) {
                EventReporter
                        .reportEventWithTag("设备资源-移除资源"
                                //事件标签
                                , "音频"
                                , audioData.albumID.toString()
                                , audioData.audioID
                                , null
								, "从我最爱听中移除")
                ToastUtils.showShortToast("取消收藏成功")
                // Only the first pending item with the same likeID is removed.
                needDownloadAudioListData.firstOrNull { it.likeID == audioData.likeID }?.let {
                    needDownloadAudioListData.remove(it)
                }
            } else ToastUtils.showShortToast("取消收藏失败")
            // Posted on both outcomes, carrying the likeID so observers can tell which item it
            // concerns.
            unLikeLiveDate.postValue(if (success) BaseResponse.success(audioData.likeID) else BaseResponse("Failed", msg, audioData.likeID))
        }
    }

    /**
     * Rebuilt from the list on each read, so it reflects the latest removals.
     */
    private val mNeedDownloadId
        get() = needDownloadAudioListData.joinToString(",") { it.audioID.toString() }

    fun getNeedDownloadCount() = needDownloadAudioListData.size
}
