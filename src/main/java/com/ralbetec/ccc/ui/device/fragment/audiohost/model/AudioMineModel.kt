/*
 * Backs the user's own audio playlist: it fetches, edits and caches the playlist over REST and
 * syncs it to a device, publishing each result through LiveData. deviceID must be assigned before
 * any request or incoming message, because the lazy MQTT proxy and every call read it. A sync arms
 * a 15-second timeout on a main-thread handler. A matching MQTT reply or an already-synced error
 * cancels the timeout and posts a result; otherwise the timeout posts a timeout response. The
 * model registers itself as an MQTT message callback on creation and unregisters in onCleared.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.cache.store.AppCache
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.mqtt.manager.MqttManager
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.device.ext.EventReporter
import com.ralbetec.ccc.ui.device.fragment.audiohost.control.DeviceAudioListDataController
import com.ralbetec.ccc.ui.model.page.EditAudioPlaylistResp
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import com.ralbetec.ccc.ui.model.page.UserAudioPlayListResp
import com.ralbetec.ccc.ui.service.AudioPlaylistApi
import com.ralbetec.mqtt.pen.MqttProxy
import app.mqtt.MessageListener
import app.mqtt.MessageUtils
import errors.ApiError
import app.netmonitor2.ResponseCallback

class AudioMineModel(context: Context, life: LifecycleOwner) : BaseViewModel(context, life), MessageListener {
    /**
     * onMessageArrived handles only MQTT events whose first event ID is in this list, and
     * listenEvents returns the same list.
     */
    private val listenerCodes = listOf("CTR_AUDIO_CHANGEMYPLAYLIST")
    private val mApiService: AudioPlaylistApi =
        ApiClient.getInstance().create(AudioPlaylistApi::class.java)

    val updateUserAudioPlayListLiveDate = MutableLiveData<UserAudioPlayListResp>()
    val updateEditAudioPlaylistLiveDate = MutableLiveData<Boolean>()

    /**
     * Carries the outcome of syncAudioPlaylist, posted by the REST error path, the MQTT reply or
     * the timeout runnable.
     */
    val syncPlaylistResultLiveDate = MutableLiveData<BaseResponse<*>>()

    private val mHandler = Handler(Looper.getMainLooper())
    private val mTimeOutRunnable = Runnable {
        syncPlaylistResultLiveDate.postValue(BaseResponse.timeout(null))
    }

    private val mDelegator = DeviceAudioListDataController(mLifecycleOwner)

    lateinit var deviceID: String

    /**
     * Lazy, so the proxy is built only after deviceID is set. Reading it earlier throws, because
     * deviceID is lateinit.
     */
    private val mqtt by lazy { MqttProxy(MqttManager.getInstance().client, mLifecycleOwner, deviceID) }

    init {
        MqttManager.getInstance().client.addMessageCallback(this)
    }

    fun editAudioPlaylist(albumIDs: String, deleteList: List<PlayListInfo>) {
        subscribe(mApiService.editAudioPlaylist(
            EditAudioPlaylistResp(
                deviceID,
                albumIDs,
                albumIDs.isBlank()
            )
        ), object : ResponseCallback<Any?>() {
            override fun onData(resp: ApiResponse<Any?>?) {
                resp?.let {
                    updateEditAudioPlaylistLiveDate.postValue(it.isSuccess)
                }
                // One event is reported per entry in deleteList, tagged with that album's ID.
                deleteList.forEach {
                    EventReporter.reportEventWithTag(
                        "设备资源-移除资源",
                        "在线歌单", it.albumID.toString(),
                        reason = "从我的歌单中移除"
                    )
                }
            }

            override fun onError(error: ApiError?) {
                updateEditAudioPlaylistLiveDate.postValue(false)
            }
        })
    }

    fun getAudioDownload() {
        // The controller receives the device ID and the MQTT proxy before loading. The first
        // access here builds the lazy proxy.
        mDelegator.initDeviceId(deviceID)
        mDelegator.initMqttProxy(mqtt)
        mDelegator.loadAudioIds()
    }

    fun getModelVersion() = ModuleControlManager.instance.getDeviceModuleVersion(deviceID, ModuleType.AUDIO_PLAY)

    fun getUserAudioPlaylist(showLoading: Boolean = true) {
        if (showLoading) onLoading()
        subscribe(mApiService.getUserAudioPlaylist(deviceID),
            object : ResponseCallback<UserAudioPlayListResp>() {
                override fun onData(resp: ApiResponse<UserAudioPlayListResp>?) {
                    onLoadSuccess()
                    resp?.let {
                        // Caches the whole response, then caches the comma-joined album IDs under
                        // a per-device key, the same key that savePlayListCache writes.
                        AppCache.putObject("key_user_audio_play_list", it.data)
                        updateUserAudioPlayListLiveDate.postValue(it.data)
                        val albumIds = getAlbumIds(it.data.userAudioPlaylists)
                        AppCache.putString("key_album_ids_$deviceID", albumIds)
                    }
                }

                override fun onError(error: ApiError?) {
                    // Background refreshes (showLoading false) fail silently and do not switch the
                    // page into its failed state.
                    if (showLoading) {
                        onLoadFailed()
                    }
                }
            })
    }

    fun getAlbumIds(list: List<PlayListInfo>?): String {
        // For example, albums 3 and 7 give "3,7". A null list and an empty list both give "".
        return list?.joinToString(",") { it.albumID.toString() } ?: ""
    }

    override fun onCleared() {
        super.onCleared()
        // Dropping the pending timeout and the message callback stops a cleared model from posting
        // sync results or receiving messages.
        mHandler.removeCallbacks(mTimeOutRunnable)
        MqttManager.getInstance().client.removeMessageCallback(this)
    }

    override fun listenEvents(): List<String> = listenerCodes

    override fun onMessageArrived(topic: String, time: Long, payload: Payload?) {
        payload?.run {
            // Ignores messages for another device, for an event ID not in listenerCodes, or whose
            // interactDeviceID differs from the current MQTT device ID.
            if (deviceID != this@AudioMineModel.deviceID) return
            if (listenerCodes.none { firstEventID == it }) return
            val currentDeviceId = MqttManager.getInstance().deviceId
            val result = getData<Any?>(0)
            if (result.interactDeviceID != currentDeviceId) return
            mHandler.removeCallbacks(mTimeOutRunnable)
            // Result code "0" means success; any other code is posted as an error carrying that
            // code.
            if (result.resultCode == "0") {
                syncPlaylistResultLiveDate.postValue(BaseResponse.success(result.resultCode))
            } else {
                syncPlaylistResultLiveDate.postValue(BaseResponse.error(result.resultCode, ""))
            }
        }
    }

    fun savePlayListCache(playListInfo: List<PlayListInfo>) {
        val albumIds = getAlbumIds(playListInfo)
        AppCache.putString("key_album_ids_$deviceID", albumIds)
    }

    fun syncAudioPlaylist() {
        // Removing first means a repeated sync request restarts the 15-second window rather than
        // leaving two timeouts pending.
        mHandler.removeCallbacks(mTimeOutRunnable)
        mHandler.postDelayed(mTimeOutRunnable, 15000)
        subscribe(mApiService.syncAudioPlaylist(deviceID),
            object : ResponseCallback<Any?>() {
                // Success is reported only by the MQTT reply, so a normal response posts nothing
                // and leaves the timeout armed.
                override fun onData(resp: ApiResponse<Any?>?) {}

                override fun onError(error: ApiError?) {
                    // Error_AlreadySync is treated as success with code "0", matching the MQTT
                    // success path, and cancels the timeout.
                    val result = if (error?.code == "Error_AlreadySync") {
                        mHandler.removeCallbacks(mTimeOutRunnable)
                        BaseResponse.success("0")
                    } else {
                        BaseResponse.error("Failed", error?.message ?: "")
                    }
                    syncPlaylistResultLiveDate.postValue(result)
                }
            })
    }

    /**
     * This and the delivery and raw-message callbacks below hand off to MessageUtils, passing this
     * listener.
     */
    override fun listenTopics(): List<String>? = MessageUtils.listEvents(this)

    override fun onMessageDelivery(topics: Array<String>?, msg: ByteArray?, messageId: Long) {
        MessageUtils.notifyMessageDelivery(this, topics, msg, messageId)
    }

    override fun onRawMessageArrived(topic: String?, messageID: Long, message: String?) {
        MessageUtils.notifyRawMessage(this, topic, messageID, message)
    }

    override fun onRawMessageArrived(msg: String?, topic: String?, messageId: Long, payload: String?) {
        MessageUtils.dispatchRawMessage(this, msg, topic, messageId, payload)
    }
}
