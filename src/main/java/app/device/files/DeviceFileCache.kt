/*
 * Keeps an in-memory tree of device files and sends two MQTT device events. DEVICE_MEMORY pages
 * through a folder's listing and DEVICE_DELETE_FILE deletes a file. loadFiles can answer a
 * first-page request from the tree when the folder's children are already cached. Otherwise it
 * publishes a request, and DeviceMemoryCallback merges the returned entries into that folder's
 * node. deleteFile publishes a delete, and DeleteFileCallback prunes the file from the tree and
 * reports its size. All path lookups and removals compare paths ignoring case.
 */
package app.device.files

import android.os.Bundle
import app.device.response.DeviceResponseWrapper
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.mqtt.pen.CallbackHelper
import com.ralbetec.mqtt.pen.MqttProxy
import com.ralbetec.mqtt.pen.param.DeleteFilesRequest
import com.ralbetec.mqtt.pen.param.DeleteFilesResponse
import com.ralbetec.mqtt.pen.param.DeviceFile
import com.ralbetec.mqtt.pen.param.DeviceFilesRequest
import com.ralbetec.mqtt.pen.param.DeviceFilesResponse
import com.ralbetec.mqtt.pen.param.FileInfoBuilder
import logging.Logger2
import cache.CacheEntry
import java.io.File
import kotlin.math.max

class DeviceFileCache : CacheEntry<DeviceFile, String>() {
    private val memoryMapType = "memory_map_type_audio"

    override fun getMapType(): String {
        return memoryMapType
    }

    /**
     * Depth-first search starting at the root list. Each node is checked before its children, so
     * the first case-insensitive match in that order wins. A null list yields null.
     */
    private fun findFileInTree(path: String, rootFileList: List<DeviceFile>? = getCacheList()): DeviceFile? {
        rootFileList ?: return null
        for (file in rootFileList) {
            if (path.equals(file.filePath, ignoreCase = true)) {
                return file
            }
            val hasSubNodes = file.pathList.takeIf { !it.isNullOrEmpty() } ?: continue
            for (subFile in hasSubNodes) {
                if (path.equals(subFile.filePath, ignoreCase = true)) {
                    return subFile
                }
                val search = findFileInTree(path, subFile.pathList)
                if (search != null) return search
            }
        }
        return null
    }

    /**
     * Replays a cached folder as a DeviceFilesResponse, with isLastPage always false. Nothing is
     * sent when the folder has no child list or there is no callback.
     */
    private fun respondWithPathList(file: DeviceFile, callback: ((BaseResponse<*>) -> Unit)?) {
        val pathList = file.pathList
        if (pathList != null && callback != null) {
            val response = DeviceFilesResponse().apply {
                this.pathList = file.pathList
                this.fileSize = file.fileSize
                this.count = file.fileCounts
                this.isLastPage = false
            }
            callback.invoke(BaseResponse.success(response))
        }
    }

    /**
     * Removes the first node whose path matches, ignoring case. On the way back up, every ancestor
     * loses the removed node's size and one from its count, both clamped at zero. E.g. a folder of
     * size 100 and count 3 holding a 30-byte file becomes 70 and 2. A stale 150-byte entry would
     * give -50, which is stored as 0.
     */
    private fun removeFileFromCache(path: String, filesCache: MutableList<DeviceFile> = getCacheList()): DeviceFile? {
        val iterator = filesCache.iterator()
        while (iterator.hasNext()) {
            val file = iterator.next()
            val pathList = file.pathList
            val filePath = file.filePath
            if (path.equals(filePath, ignoreCase = true)) {
                Logger2.tag("filecache").log("Remove $path from cache")
                // Removing through the iterator keeps the loop free of
                // ConcurrentModificationException.
                iterator.remove()
                return file
            }
            if (pathList.isNullOrEmpty()) continue
            val removedFile = removeFileFromCache(path, pathList)
            if (removedFile != null) {
                // 从父目录的统计中扣除被移除文件
                val sizeCount = file.fileSize - removedFile.fileSize
                Logger2.tag("filecache").log("file path: $filePath, size count: $sizeCount")
                file.fileSize = max(sizeCount, 0L)
                file.fileCounts = max(file.fileCounts - 1, 0)
                return removedFile
            }
        }
        return null
    }

    /**
     * Appends the folder at root level whatever its depth. findFileInTree still finds it because
     * the root list is searched first.
     */
    fun addFolder(value: String) {
        val file = DeviceFile().setFilePath(value).setFolder(true).setFilePower(1)
        getCacheList().add(file)
    }

    // 获取文件列表
    fun loadFiles(proxy: MqttProxy?, bundle: Bundle, callback: ((BaseResponse<*>) -> Unit)?) {
        val parentPath = bundle.getString("currentFilePath") ?: ""
        val lastFileName = bundle.getString("lastFilePath")
        val lastFileSize = bundle.getLong("lastFileDate", 0L)
        // A null or blank last name, or a zero last value, marks the first page. Only then may the
        // cache answer; later pages always go to the device.
        if (isInitialRequest(lastFileName, lastFileSize)) {
            // A node whose child list is still null does not count as cached. It falls through to
            // addFolder and a device request.
            getFileByPath(parentPath)?.takeIf { it.pathList != null }?.let {
                // 如果有数据立刻返回
                respondWithPathList(it, callback)
                return
            } ?: addFolder(parentPath) // 没有数据添加占位文件夹
        }
        val payload = Payload.EventBuilder<Any>()
            .setEventID("DEVICE_MEMORY")
            .setParam(DeviceFilesRequest(parentPath, lastFileName, lastFileSize, 20))
            .build()
        // With a null proxy nothing is published and the callback is never called.
        proxy?.publishOnDevice(0, payload, DeviceMemoryCallback(callback, this, parentPath))
    }

    private fun isInitialRequest(lastFilePath: String?, lastFileDate: Long): Boolean {
        return lastFilePath.isNullOrBlank() || lastFileDate == 0L
    }

    fun getFileByPath(value: String): DeviceFile? {
        return findFileInTree(value)
    }

    fun removeFile(value: String) {
        removeFileFromCache(value)
    }

    fun deleteFile(proxy: MqttProxy?, bundle: Bundle, responseBlock: (DeviceResponseWrapper<*>) -> Unit) {
        // Without a DeviceFile under this key the call returns silently and responseBlock is never
        // invoked.
        val deleteFile = bundle.getParcelable<DeviceFile>("deleteFile") ?: return
        val size = deleteFile.fileSize
        val path = deleteFile.filePath
        // The path needs a parent component, e.g. /music/a.mp3 gives /music. The size is captured
        // now and handed to the callback for reporting.
        val parentPath = File(path).parent!!
        val build = Payload.EventBuilder<Any>()
            .setEventID("DEVICE_DELETE_FILE")
            .setParam(DeleteFilesRequest(path))
        proxy?.publishOnDevice(0, build.build(), DeleteFileCallback(parentPath, responseBlock, this, size))
    }

    private class DeleteFileCallback(private val parentPath: String, private val responseBlock: (DeviceResponseWrapper<*>) -> Unit, private val cache: DeviceFileCache, private val fileSize: Long) : MqttProxy.MqttCallback {
        override fun getTag(): String {
            return CallbackHelper.getEventId(this)
        }

        override fun getEventId(): String {
            return "DEVICE_DELETE_FILE"
        }

        override fun onResult(payload: Payload?, builder: FileInfoBuilder?) {
            // responseBlock is always invoked. deleteSize is set only when the device reports
            // success with at least one path, and only the first returned path is pruned from the
            // cache.
            val wrapper = DeviceResponseWrapper<Any>(payload, parentPath)
            payload?.takeIf { it.isSuccess }?.let {
                val firstParam = payload.getFirstParam<DeleteFilesResponse?>()
                firstParam?.filePathList?.takeIf { it.isNotEmpty() }?.let {
                    val path = it[0]
                    cache.removeFile(path)
                    wrapper.deleteSize = fileSize
                }
            }
            responseBlock.invoke(wrapper)
        }

    }

    // 文件列表回调
    private class DeviceMemoryCallback(private val callback: ((BaseResponse<*>) -> Unit)?, private val cache: DeviceFileCache, private val parentPath: String) : MqttProxy.MqttCallback {
        override fun getTag(): String {
            return CallbackHelper.getEventId(this)
        }

        override fun getEventId(): String {
            return "DEVICE_MEMORY"
        }

        override fun onResult(payload: Payload?, builder: FileInfoBuilder?) {
            if (payload != null) {
                val pathList = payload.getFirstParam<DeviceFilesResponse?>()
                // A reply without a DeviceFilesResponse is reported the same way as no reply, as a
                // timeout.
                if (pathList == null) {
                    callback?.invoke(BaseResponse.timeout(null))
                    return
                }
                // sdkVer 不大于 1 时 count 置为 -1
                pathList.count = if (payload.sdkVer > 1) pathList.count else -1
                val cacheFile = cache.getFileByPath(parentPath)
                cacheFile?.let { file ->
                    if (file.pathList == null) {
                        file.pathList = ArrayList()
                        file.fileSize = pathList.fileSize
                        file.fileCounts = pathList.count
                    }
                    // Entries the child list already contains are skipped, so a repeated page adds
                    // no duplicates.
                    pathList.pathList.forEach { devFile ->
                        file.pathList.takeUnless { it.contains(devFile) }?.add(devFile)
                    }
                }
                // The response is returned even when no cached node exists for parentPath; in that
                // case nothing is stored.
                callback?.invoke(BaseResponse.success(pathList))
            } else {
                callback?.invoke(BaseResponse.timeout(null))
            }
        }

    }
}
