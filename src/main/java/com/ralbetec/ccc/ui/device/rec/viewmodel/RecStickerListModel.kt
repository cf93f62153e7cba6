/*
 * Builds the sticker list for one record book and marks which record codes already exist on the
 * pen device. A REST call expands the book's code ranges into one entity per code. An MQTT query
 * pages through the device's REC folder, collects record codes parsed from file paths and sets
 * mStateOfLoadRecFile to 3 when done or 2 on failure. Entities are flagged as recorded only if the
 * device listing reached state 3 before the book detail arrived. Otherwise the code list is posted
 * separately, and only once the sticker list is non-empty.
 */
package com.ralbetec.ccc.ui.device.rec.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.device.fragment.memory.MemoryFolder
import com.ralbetec.ccc.ui.device.rec.parseFileResId
import com.ralbetec.ccc.ui.model.rec.RecStickerItemEntity
import com.ralbetec.ccc.ui.model.rec.RecStickerListResponse
import com.ralbetec.ccc.ui.service.RecStickerApi
import com.ralbetec.mqtt.pen.CallbackHelper
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.PenConfigStore
import com.ralbetec.mqtt.pen.param.DeviceFilesRequest
import com.ralbetec.mqtt.pen.param.DeviceFilesResponse
import com.ralbetec.mqtt.pen.param.FileInfoBuilder
import errors.ApiError
import app.mqtt.manager.MqttManager
import app.device2.TimeUtils2

class RecStickerListModel(ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    val mRecStickerListLiveData = MutableLiveData<Pair<RecStickerListResponse?, MutableList<RecStickerItemEntity>>?>()
    val mRecStickerLocalListLiveData = MutableLiveData<MutableList<String>?>()
    private val mMqtt by lazy {
        // Each device query waits up to 15000 ms for a reply.
        MqttProxy(MqttManager.getInstance().client, lifecycleOwner).apply {
            setTimeout(15000L)
        }
    }
    private val mStickerListData: MutableList<RecStickerItemEntity> = mutableListOf()
    private var mRecLocalRecCodeList: MutableList<String> = mutableListOf()
    /**
     * A non-zero value means a book detail has been expanded, which gates both posts to
     * mRecStickerLocalListLiveData.
     */
    val totalRecCounts get() = mStickerListData.size

    // 1: idle or loading, 2: failed, 3: loaded
    var mStateOfLoadRecFile: Int = 1

    private val mRecStickerApiService: RecStickerApi by lazy {
        ApiClient.getRetrofit().create(RecStickerApi::class.java)
    }

    private fun handleMqttResponse(deviceID: String, payload: Payload?) {
        val result: DeviceFilesResponse? = payload?.getFirstParam<DeviceFilesResponse>()
        if (result != null) {
            result.pathList?.forEach {
                // Paths that yield no id, or an id of 0 or less, are skipped.
                val recCode = it.filePath?.parseFileResId() ?: 0L
                if (recCode > 0) {
                    mRecLocalRecCodeList.add(recCode.toString())
                }
            }
            // The last entry's path and date act as the cursor for the next page unless the device
            // marks this page as the last. A missing or empty list also ends paging.
            val last = result.pathList?.lastOrNull()?.takeUnless { result.isLastPage }
            if (last != null) {
                getDeviceRecLocalFileList(deviceID, last.filePath, last.fileDate)
            } else {
                mStateOfLoadRecFile = 3
                if (totalRecCounts > 0) mRecStickerLocalListLiveData.postValue(mRecLocalRecCodeList)
            }
        } else {
            // One reply without a DeviceFilesResponse fails the whole listing, and codes gathered
            // from earlier pages are not posted.
            mStateOfLoadRecFile = 2
            if (totalRecCounts > 0) mRecStickerLocalListLiveData.postValue(null)
        }
    }

    fun getDeviceRecLocalFileList(
        deviceID: String,
        lastFilePath: String? = null,
        lastFileDate: Long = 0L
    ) {
        // A call with no cursor starts a fresh listing and discards the previous state and codes.
        // Paged calls from handleMqttResponse pass a cursor and keep adding to the list.
        if (lastFilePath == null && lastFileDate == 0L) {
            mStateOfLoadRecFile = 1
            mRecLocalRecCodeList.clear()
        }
        // Without a stored group for the device no query is sent. The state becomes failed and
        // nothing is posted.
        if (!PenConfigStore.hasGroup(deviceID)) {
            mStateOfLoadRecFile = 2
            return
        }

        // Asks for up to 500 REC folder entries that follow the given cursor.
        val request = DeviceFilesRequest(MemoryFolder.REC.path, lastFilePath, lastFileDate, 500)
        val payload = Payload.EventBuilder<DeviceFilesRequest>()
            .withDeviceID(MqttManager.getInstance().deviceId)
            .setEventID("DEVICE_MEMORY")
            .setParam(request)
            .setAppID(TimeUtils2.currentTime().toString())
            .build()
        mMqtt.publish(deviceID, 0, payload, object : MqttProxy.MqttCallback {
            override fun getEventId(): String {
                return "DEVICE_MEMORY"
            }

            override fun getTag(): String {
                return CallbackHelper.getEventId(this)
            }

            override fun onResult(payload: Payload?, result: FileInfoBuilder?) {
                handleMqttResponse(deviceID, payload)
            }
        })
    }

    fun getRecStickerListByBook(bookID: String, showLoading: Boolean = true) {
        if (showLoading) onLoading()
        subscribe(
            mRecStickerApiService.getRecordBookDetail(bookID),
            object : ResponseCallback<RecStickerListResponse>() {
                override fun onData(baseResponse: ApiResponse<RecStickerListResponse>) {
                    // The list object itself is posted, so the next successful fetch clears and
                    // refills the instance that observers already hold.
                    mStickerListData.clear()
                    baseResponse.data?.let { handleResponse(it) }
                    mRecStickerListLiveData.postValue(
                        Pair(
                            baseResponse.data,
                            mStickerListData
                        )
                    )
                }

                override fun onError(error: ApiError?) {
                    mRecStickerListLiveData.postValue(null)
                }

            })
    }

    private fun handleResponse(listResponse: RecStickerListResponse) = listResponse.recordCodeRangeList?.forEach {
        // A range whose end is below its start adds no entries.
        if (it.endCodeID < it.startCodeID) return@forEach
        for (i in it.startCodeID..it.endCodeID) {
            // A page label needs both a name and an offset. For example, with startCodeID 100,
            // rangeOffset "99" and rangeName "P%d", code 100 is labelled "P1".
            val withPageNo = !TextUtils.isEmpty(it.rangeName) && !TextUtils.isEmpty(it.rangeOffset)
            val pageNo =
                if (withPageNo) {
                    it.rangeName?.format(i - it.rangeOffset!!.toLong())
                } else null
            // Before the device listing completes, every code counts as not recorded.
            val downloadedLocal = if (mStateOfLoadRecFile == 3) {
                mRecLocalRecCodeList.contains(i.toString())
            } else false
            val item = RecStickerItemEntity(
                recCode = i,
                fileName = pageNo ?: "",
                stickerCover = it.picUrl,
                hasRecorded = downloadedLocal,
                showFileName = withPageNo
            )
            mStickerListData.add(item)
        }
    }
}
