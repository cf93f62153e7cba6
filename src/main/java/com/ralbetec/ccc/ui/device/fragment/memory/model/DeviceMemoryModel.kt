/*
 * Keeps a cached tree of the files on a connected device, fetches and deletes them over MQTT, and
 * publishes the results through LiveData. initFileCache registers a top-level folder as a root
 * node. getMemoryFileList answers from that tree when the node already holds a child list;
 * otherwise it sends a paged DEVICE_MEMORY request and merges the reply into the matching node.
 * deleteFile sends DEVICE_DELETE_FILE, and its callback prunes the entry from the tree and
 * corrects the sizes and counts of its ancestors.
 */
package com.ralbetec.ccc.ui.device.fragment.memory.model

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.device.response.DeviceResponseWrapper
import app.device2.TimeUtils2
import app.mqtt.manager.MqttManager
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.device.fragment.memory.MemoryFolder
import com.ralbetec.mqtt.pen.CallbackHelper
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.param.DeleteFilesRequest
import com.ralbetec.mqtt.pen.param.DeleteFilesResponse
import com.ralbetec.mqtt.pen.param.DeviceFile
import com.ralbetec.mqtt.pen.param.DeviceFilesRequest
import com.ralbetec.mqtt.pen.param.DeviceFilesResponse
import com.ralbetec.mqtt.pen.param.FileInfoBuilder
import logging.Logger2
import java.io.File
import java.util.Objects
import kotlin.math.max

class DeviceMemoryModel(private val ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {
    /**
     * Read only when the MQTT proxy is first created, so it must be set before the first fetch or
     * delete.
     */
    var deviceID: String? = null
    private var mRootPath: String? = null
    private var mqtt: MqttProxy? = null
    private val mPageSize = 20
    private val appDeviceID: String = MqttManager.getInstance().deviceId

    /**
     * Root nodes, one per initFileCache call, with nested folders hanging off each node's path
     * list; registering the same folder twice adds a second root, and lookups return the first.
     */
    private val deviceFilesCache: ArrayList<DeviceFile> = ArrayList()

    /**
     * Last-page flag per folder path as reported by the device; a path that was never fetched
     * reads as not last.
     */
    private val pageEndMap = HashMap<String, Boolean>()
    var currentFolderPath: String = "/"

    fun initFileCache(folder: MemoryFolder) {
        currentFolderPath = folder.path
        val memoryFile = DeviceFile().apply {
            mRootPath = folder.path
            setFilePath(folder.path)
            setFolder(true)
            setFilePower(1)
        }
        deviceFilesCache.add(memoryFile)
    }

    val delFileLiveData = MutableLiveData<DeviceResponseWrapper<Payload>>()

    fun getDeviceCache(): DeviceFile? {
        return findDeviceFileByPath(currentFolderPath, deviceFilesCache)
    }

    fun getDeviceCache(path: String): DeviceFile? {
        return findDeviceFileByPath(path, deviceFilesCache)
    }

    /**
     * Case-insensitive depth-first search that checks a root, then each child, then that child's
     * subtree. For example, /MUSIC/A/B misses the root /music and its child /music/a, and the
     * recursion into /music/a then finds it.
     */
    private fun findDeviceFileByPath(
        path: String,
        rootFileList: List<DeviceFile>?,
    ): DeviceFile? {
        rootFileList?.forEach {
            if (path.equals(it.getFilePath(), true)) {
                return it
            }
            val pathList = it.getPathList()
            if (!pathList.isNullOrEmpty()) {
                pathList.forEach { p ->
                    if (path.equals(p.getFilePath(), true)) {
                        return p
                    }

                    val deviceCache = findDeviceFileByPath(path, p.getPathList())
                    if (deviceCache != null) {
                        return deviceCache
                    }
                }
            }
        }
        return null
    }

    /**
     * Exact, case-sensitive match against the top-level paths only, so any subfolder gives null.
     */
    fun findFolder(path: String): MemoryFolder? {
        MemoryFolder.values()
            .forEach {
                if (path == it.path) {
                    return it
                }
            }
        return null
    }

    private val deviceFileListLiveData: MutableLiveData<DeviceResponseWrapper<DeviceFilesResponse>> =
        MutableLiveData()

    fun getDeviceFileListLiveData(): MutableLiveData<DeviceResponseWrapper<DeviceFilesResponse>> {
        return deviceFileListLiveData
    }

    fun getMemoryFileList(path: String, syncID: String?, timeStamp: Long) {
        currentFolderPath = path
        // True when syncID is null or blank or timeStamp is 0, that is, a first-page request; a
        // null syncID gives null from isNotBlank, and true != null is true. A non-blank syncID
        // with a non-zero timeStamp always goes to the device.
        val sameFolder = true != syncID
            .let {
                it?.isNotBlank()
            } || timeStamp == 0L

        val deviceCache = if (sameFolder) getDeviceCache(path) else null
        // A node whose child list is still null has never been fetched, so it falls through to
        // MQTT.
        if (deviceCache != null && deviceCache.getPathList() != null) {
            deviceCache.pathList.let {
                // Size is recomputed from the cached children; children of 100 and 250 bytes give
                // 350.
                deviceCache.fileSize =
                    it.sumOf { f -> f.fileSize }
            }
            // The wrapper gets a copy of the list, and its isSameFolder is the inverse of the
            // local flag.
            deviceFileListLiveData.postValue(DeviceResponseWrapper(DeviceFilesResponse().apply {
                isLastPage = pageEndMap[path] ?: false
                pathList = ArrayList(deviceCache.getPathList())
                count = deviceCache.getFileCounts()
            }, path, isSameFolder = !sameFolder))
        } else {
            getMemoryListByMqtt(path, syncID, timeStamp)
        }
    }


    private fun getMemoryListByMqtt(path: String, syncID: String?, timeStamp: Long) {
        // Asks for at most mPageSize (20) entries, continuing from syncID and timeStamp when they
        // are given.
        val builder = Payload.EventBuilder<Any>()
            .withDeviceID(appDeviceID)
            .setEventID("DEVICE_MEMORY")
            .setParam(DeviceFilesRequest(path, syncID, timeStamp, mPageSize))
            .setAppID(TimeUtils2.getTimestamp())
        val sameFolder = true != syncID
            .let {
                it?.isNotBlank()
            } || timeStamp == 0L
        getMqtt()?.publishOnDevice(
            0,
            builder.build(),
            object : MqttProxy.MqttCallback {
                override fun getEventId(): String {
                    return "DEVICE_MEMORY"
                }

                override fun getTag(): String {
                    return CallbackHelper.getEventId(this)
                }

                override fun onResult(onlinePayload: Payload?, model: FileInfoBuilder) {
                    onHideLightLoading()
                    // A null payload leaves the response null, but the wrapper is still posted.
                    val wrapper = DeviceResponseWrapper<DeviceFilesResponse>(null, path, isSameFolder = !sameFolder)
                    onlinePayload?.run {
                        wrapper.response = onlinePayload.getFirstParam()
                        val response = onlinePayload.getFirstParam<DeviceFilesResponse>()
                        if (response != null) {
                            pageEndMap[path] = response.isLastPage
                            // 低版本 SDK 的文件数置为-1
                            response.count = if (sdkVer > 1) response.count else -1
                            // Pages are appended to the cached node, skipping entries already
                            // present by equality; its size and count take the device's totals. A
                            // reply for a path not in the tree is posted but not cached.
                            val parentDevice = findDeviceFileByPath(path, deviceFilesCache)
                            if (parentDevice != null) {
                                if (parentDevice.getPathList().isNullOrEmpty()) {
                                    parentDevice.pathList = ArrayList()
                                }
                                response.pathList?.forEach { file ->
                                    if (!parentDevice.pathList.contains(file)) {
                                        parentDevice.pathList.add(file)
                                    }
                                }
                                parentDevice.fileSize =
                                    response.fileSize.toLong()
                                parentDevice.fileCounts = response.count
                            }
                        }
                    }

                    if (wrapper.parentPath == path) {
                        deviceFileListLiveData.postValue(wrapper)
                    }
                }
            }
        )
    }

    /**
     * Created once, with the deviceID current at that moment; later changes to deviceID don't
     * reach it.
     */
    private fun getMqtt(): MqttProxy? {
        if (mqtt == null) {
            mqtt = MqttProxy(MqttManager.getInstance().client, mLifecycleOwner, deviceID)
        }
        return mqtt
    }

    /**
     * Removes the first match depth-first and returns it. Each ancestor on the way back up
     * subtracts its size and one from its count, floored at 0: a folder of 500 bytes and 3 files
     * that loses a 200-byte file becomes 300 bytes and 2 files.
     */
    private fun removeFromCache(path: String, filesCache: MutableList<DeviceFile>): DeviceFile? {
        val iterator = filesCache.iterator()
        while (iterator.hasNext()) {
            val cacheFile = iterator.next()
            val pathList = cacheFile.getPathList()
            val filePath = cacheFile.getFilePath()
            if (path.equals(filePath, true)) {
                Logger2.withTag("memtag").log("Remove $path from cache");
                iterator.remove()
                return cacheFile
            }

            if (pathList.isNullOrEmpty()) {
                continue
            }

            val cache: DeviceFile = removeFromCache(path, pathList) ?: continue

            val sizeCount = (cacheFile.getFileSize() - cache.getFileSize())
            Logger2.withTag("memtag").log("file path: $filePath, size count: $sizeCount")
            cacheFile.setFileSize(max(sizeCount, 0L))
            cacheFile.setFileCounts(max(cacheFile.getFileCounts() - 1, 0))

            return cache
        }
        return null
    }

    fun deleteFile(memoryFile: DeviceFile) {
        onShowLightLoading(
            getApplication().getString(R.string.selsaria_mem_deleting)
        )
        val path = memoryFile.getFilePath()
        val fileSize = memoryFile.fileSize
        // Objects.requireNonNull throws if the path has no parent, such as "/", before anything is
        // sent.
        val fileParentPath = File(path).parent
        Objects.requireNonNull(fileParentPath)
        val builder = Payload.EventBuilder<Any>()
            .setEventID("DEVICE_DELETE_FILE")
            .withDeviceID(appDeviceID)
            .setParam(DeleteFilesRequest(path))
            .setAppID(TimeUtils2.getTimestamp())
        // The callback gets the parent folder's path and the file size taken before deletion.
        getMqtt()?.publishOnDevice(
            0,
            builder.build(),
            DeleteFileCallback(fileParentPath, this, fileSize)
        )
    }

    @SuppressLint("MissingPermission")
    private fun isNetConnected(): Boolean {
        return NetworkUtils.isConnected(ctx)
    }

    /**
     * onResult's own model parameter shadows this field, hence the this@DeleteFileCallback
     * qualifier.
     */
    private class DeleteFileCallback(
        private val parentPath: String,
        private val model: DeviceMemoryModel,
        private val deleteSize: Long,
    ) : MqttProxy.MqttCallback {
        override fun getEventId(): String {
            return "DEVICE_DELETE_FILE"
        }

        override fun getTag(): String {
            return CallbackHelper.getEventId(this)
        }

        override fun onResult(onlinePayload: Payload?, model: FileInfoBuilder) {
            val wrapper = DeviceResponseWrapper<Payload>(onlinePayload, parentPath)
            onlinePayload?.run {
                val response: DeleteFilesResponse? =
                    onlinePayload.getFirstParam<DeleteFilesResponse>()
                // Only a successful reply that carries paths changes the cache, and only its first
                // path is removed.
                if (response != null && onlinePayload.isSuccess) {
                    val filePathList = response.filePathList
                    if (!filePathList.isNullOrEmpty()) {
                        this@DeleteFileCallback.model.removeFromCache(
                            filePathList[0],
                            this@DeleteFileCallback.model.deviceFilesCache
                        )

                        wrapper.deleteSize = deleteSize
                    }
                }
            }

            // Posted for every reply, including failures and a null payload.
            this@DeleteFileCallback.model.delFileLiveData.postValue(wrapper)
        }
    }
}
