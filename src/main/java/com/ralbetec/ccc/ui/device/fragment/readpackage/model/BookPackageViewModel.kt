package com.ralbetec.ccc.ui.device.fragment.readpackage.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.cache.store.AppCache
import app.eventbus.EventBusHelper
import app.mqtt.manager.MqttManager
import app.netmonitor2.ResponseCallback
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.device.fragment.audiohost.control.DeviceAudioListDataController
import com.ralbetec.ccc.ui.device.fragment.memory.MemoryFolder
import com.ralbetec.ccc.ui.device.fragment.readpackage.ReadPackageStub
import com.ralbetec.ccc.ui.device.fragment.readpackage.widget.DeviceUpdateTimeHelper
import com.ralbetec.ccc.ui.model.BookListResp
import com.ralbetec.ccc.ui.model.BookPackageBean
import com.ralbetec.ccc.ui.model.BookPackageListResp
import com.ralbetec.ccc.ui.model.DeviceAlbumListReq
import com.ralbetec.ccc.ui.model.download.AddDownTaskListResp
import com.ralbetec.ccc.ui.service.DeviceApi
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.mqtt.pen.CallbackHelper
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.param.DeleteFilesRequest
import com.ralbetec.mqtt.pen.param.DeleteFilesResponse
import com.ralbetec.mqtt.pen.param.FileInfoBuilder
import com.ralbetec.mqtt.pen.param.GetBookBnfResponse
import errors.ApiError

/**
 * The device's read packages (点读包). The position of the package picked and the packages listed are shared by
 * the read package screens and outlive each of them; DeviceReadPackageActivity resets both when it closes.
 * On the device (with the MQTT engine): the package files the device holds in its book folder (GET_BOOK_LIST, page
 * by page), the albums of those packages from the device service, an album's books, deleting their package files
 * (DEVICE_DELETE_FILE) and queueing their download to the device (the device service's download tasks).
 */
class BookPackageViewModel(context: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(context, lifecycleOwner) {

    companion object {
        private var position = 0
        private val packageList = ArrayList<BookPackageBean>()

        /** The package file names the device reported last; shared by the list and its detail pages. */
        private val packageNames = LinkedHashSet<String>()

        /**
         * Where reading the device's package files stands: 1 while it runs, 9 once the device has listed them all,
         * 10 when it did not answer. A detail page opened meanwhile waits for ReadPackageStub.
         */
        @JvmStatic
        var packageTypeState = 0

        @JvmStatic
        fun setPosition(value: Int) {
            position = value
        }

        @JvmStatic
        fun getPackageList(): MutableList<BookPackageBean> = packageList

        @JvmStatic
        fun bookPackageNames(): Set<String> = packageNames

        /** What a retry of the detail page's state row reloads: 9 the album's books, 10 the device's files. */
        @JvmStatic
        fun getRetryTarget(): Int = packageTypeState
    }

    var deviceID: String? = null
    var albumId: String? = null

    val updateBookPackageListLiveData = MutableLiveData<BookPackageWrapper>()
    val updateBookLiveData = MutableLiveData<BookListResp?>()

    /** The result code and the device's answer of a delete; null when the device did not answer. */
    val delBnfFileLiveData = MutableLiveData<Pair<String, DeleteFilesResponse?>?>()
    val updateDownTaskLiveData = MutableLiveData<AddDownTaskListResp>()

    private val mApiService: DeviceApi = ApiClient.getInstance().create(DeviceApi::class.java)

    /** Created on first use; it registers with the MQTT client for the device's answers. */
    private val mqtt by lazy { MqttProxy(MqttManager.getInstance().client, mLifecycleOwner) }

    private val downloads by lazy { DeviceAudioListDataController(mLifecycleOwner) }

    private fun cacheKey() = "KEY_DEVICE_BOOK_PACKAGE_LIST_$deviceID"

    fun registerMessageCallback() {
        mqtt
    }

    fun loadCache() {
        val resp = AppCache.getObject(cacheKey(), BookPackageListResp::class.java)
        if (resp != null) {
            updateBookPackageListLiveData.postValue(BookPackageWrapper(true, resp.apply { pageIndex = 0 }))
        } else {
            onLoading()
        }
    }

    /** Asks the device for the package files in its book folder, from the first page; the albums follow. */
    fun getDeviceBookFileList() {
        val id = deviceID ?: return
        packageTypeState = 1
        requestBookPage(id, 0, LinkedHashSet())
    }

    private fun requestBookPage(id: String, pageIndex: Int, names: LinkedHashSet<String>) {
        val payload = Payload.EventBuilder<Any>()
            .setEventID("GET_BOOK_LIST")
            .setParam(mapOf("path" to MemoryFolder.BOOK.path, "pageIndex" to pageIndex, "pageSize" to 20))
            .build()
        mqtt.publishByProduct(id, payload, object : MqttProxy.MqttCallback {
            override fun getTag(): String = CallbackHelper.getEventId(this)

            override fun getEventId(): String = "GET_BOOK_LIST"

            override fun onResult(payload: Payload?, builder: FileInfoBuilder?) {
                val page = payload?.takeIf { it.isSuccess }?.getFirstParam<GetBookBnfResponse?>()
                if (page == null) {
                    packageTypeState = 10
                    updateBookPackageListLiveData.postValue(BookPackageWrapper(false, BookPackageListResp(null)))
                    return
                }
                page.bookList?.forEach { names.add(it.fileName) }
                if (!page.isLastPage && !page.bookList.isNullOrEmpty()) {
                    requestBookPage(id, pageIndex + 1, names)
                    return
                }
                packageNames.clear()
                packageNames.addAll(names)
                packageTypeState = 9
                DeviceUpdateTimeHelper.saveUpdateTime(id)
                EventBusHelper.post(ReadPackageStub())
                getDeviceAlbumList(0)
            }
        })
    }

    /** A page of the albums that the device's package files belong to. */
    fun getDeviceAlbumList(pageIndex: Int) {
        val request = DeviceAlbumListReq(pageIndex, packageIDs = packageNames.joinToString(","))
        subscribe(mApiService.getDeviceAlbumList(request), object : ResponseCallback<BookPackageListResp>() {
            override fun onData(response: ApiResponse<BookPackageListResp>?) {
                val resp = response?.data?.apply { this.pageIndex = pageIndex }
                if (pageIndex == 0 && resp != null) {
                    AppCache.putObject(cacheKey(), resp)
                }
                updateBookPackageListLiveData.postValue(BookPackageWrapper(false, resp ?: BookPackageListResp(null, pageIndex = pageIndex)))
            }

            override fun onError(error: ApiError) {
                updateBookPackageListLiveData.postValue(BookPackageWrapper(false, BookPackageListResp(null, pageIndex = pageIndex)))
            }
        })
    }

    /** The books of the album (albumId) with their package files; null when the service gave none. */
    fun getBookInfoList() {
        subscribe(mApiService.getAlbumDetail(albumId ?: ""), object : ResponseCallback<BookListResp>() {
            override fun onData(response: ApiResponse<BookListResp>?) {
                // The page that waited in its loading state (the detail without the device) shows.
                response?.data?.let { onLoadSuccess() }
                updateBookLiveData.postValue(response?.data)
            }

            override fun onError(error: ApiError) {
                updateBookLiveData.postValue(null)
            }
        })
    }

    /** Deletes the package files from the device; the names it removed leave bookPackageNames. */
    fun delBnfFiles(vararg filePaths: String) {
        val id = deviceID ?: return
        val payload = Payload.EventBuilder<Any>()
            .setEventID("DEVICE_DELETE_FILE")
            .setParam(DeleteFilesRequest(*filePaths))
            .build()
        mqtt.publishByProduct(id, payload, object : MqttProxy.MqttCallback {
            override fun getTag(): String = CallbackHelper.getEventId(this)

            override fun getEventId(): String = "DEVICE_DELETE_FILE"

            override fun onResult(payload: Payload?, builder: FileInfoBuilder?) {
                if (payload == null) {
                    delBnfFileLiveData.postValue(null)
                    return
                }
                val response = payload.getFirstParam<DeleteFilesResponse?>()
                response?.filePathList?.forEach { packageNames.remove(it.substringAfterLast('/')) }
                delBnfFileLiveData.postValue(Pair(payload.resultCode ?: "0", response))
            }
        })
    }

    /** Queues the download of the books (ids joined by commas) to the device, this one or the one given. */
    fun addDownTaskList(deviceId: String? = null, bookID: String, downFrom: Int = 1) {
        downloads.initDeviceId(deviceId ?: deviceID)
        downloads.addDownTask(bookID, "", "3", downFrom) { result ->
            result.data?.let {
                it.skipDownloadPageWithDeviceId = deviceId ?: deviceID
                updateDownTaskLiveData.postValue(it)
            }
        }
    }
}
