/*
 * Holds one resource's download task on a device together with its child tasks. From these it
 * derives progress, remaining-time text and a comma-separated list of child task ids. Downloaded
 * size is summed from the child tasks, while the total comes from totalFileSize, so progress and
 * time depend on these two agreeing. Equality and hash use only resourceParentID and resourceType,
 * so two items for the same resource match even when their state or size differ.
 */
package com.ralbetec.ccc.ui.device.model

import androidx.annotation.Keep

@Keep
data class DownloadItem(
    val taskInfoID: Long,
    val deviceID: String,
    val resourceType: Int,
    val resourceParentID: Long,
    val resourceName: String,
    val resourceCoverUrl: String,
    var downloadState: Int,
    val pauseType: Int,
    var failedMsg: String,      // 下载任务失败的失败原因
    val childTaskList: MutableList<SubDownloadTask>?,   // 子下载任务列表
    var isLoading: Boolean,
    var speed: Int = 1,         // 下载速度
    var totalFileSize: Long,    // 下载任务的总大小
    val finishDate: Long
) {
    /**
     * 获取下载任务的下载进度
     */
    fun getDownloadScale(): Float {
        // Guards against division by zero; getTotalSize clamps a negative totalFileSize to 0.
        // Example: 250 of 1000 bytes gives 0.25.
        if (getTotalSize() <= 0) {
            return 0F
        } else {
            return getDownloadedFileSize()
                .times(1f)
                .div(getTotalSize())
        }
    }

    fun getDownloadPercent(): Int {
        // Truncates, so a scale of 0.999 shows as 99.
        return (getDownloadScale() * 100).toInt()
    }

    fun calculateTotalTime(): String? {
        if (speed == 0) {
            return "--:--"
        }
        // Clamps a negative speed to 1; a speed of zero has already returned above.
        val averageSpeed = 1.coerceAtLeast(speed)
        val remainingSize = getTotalSize() - getDownloadedFileSize()
        // Returns null when nothing remains, including when the children report more than the
        // total.
        if (remainingSize <= 0) {
            return null
        }
        val remainingTimeInSeconds = remainingSize / averageSpeed
        return when {
            remainingTimeInSeconds < 60 -> "1分钟"
            else -> {
                // 剩余不足一分钟的秒数按一分钟计
                val remainingMinutes = remainingTimeInSeconds / 60 + if (remainingTimeInSeconds % 60 > 0) 1 else 0
                // Example: 3725 seconds is 62 minutes plus 5 seconds, which rounds up to 63
                // minutes and is shown as 1时3分钟.
                val hours = remainingMinutes / 60
                val minutes = remainingMinutes % 60
                if (hours == 0L) {
                    "${minutes}分钟"
                } else {
                    "${hours}时${minutes}分钟"
                }
            }
        }
    }

    fun calculateTotalTimeInMin(): String {
        if (speed == 0) {
            return "--分钟"
        }
        val averageSpeed = 1.coerceAtLeast(speed)
        val remainingSize = getTotalSize() - getDownloadedFileSize()
        if (remainingSize <= 0) {
            return "--分钟"
        }
        val remainingTimeInSeconds = remainingSize / averageSpeed
        return when {
            remainingTimeInSeconds < 60 -> "1分钟"
            else -> {
                var remainingMinutes = remainingTimeInSeconds / 60
                if (remainingTimeInSeconds % 60 != 0L || remainingTimeInSeconds == 0L) {
                    remainingMinutes += 1
                }
                // Caps the text at 999 minutes. Example: 59999 seconds is 999 minutes plus 59
                // seconds, which rounds up to 1000 and is shown as 999.
                val minutes = 999L.coerceAtMost(remainingMinutes)
                "${minutes}分钟"
            }
        }
    }

    fun getDownloadedFileSize():Long {
        if (childTaskList == null) {
            // A missing child list counts as no progress, so the scale and percent are 0.
            return 0
        }
        var downloadedSize: Long = 0
        childTaskList.forEach { childTask ->
            downloadedSize += if (childTask.downloadState == DownloadState.COMPLETED.state) {
                childTask.totalFileSize
            } else {
                childTask.downloadedFileSize
            }
        }
        return downloadedSize
    }

    fun getTotalSize():Long {
        return totalFileSize.coerceAtLeast(0L)
    }

    fun getTaskIDs():String {
        var taskIDsString = ""
        childTaskList?.let { it ->
            for (item in it) {
                // Example: children with ids 5 and 7 give "5,7"; a null or empty list yields no
                // ids.
                taskIDsString = if (taskIDsString.isNotEmpty()) {
                    "$taskIDsString,${item.downloadTaskID}"
                } else {
                    item.downloadTaskID.toString()
                }
            }
        }
        return taskIDsString
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DownloadItem) {
            return false
        }
        return resourceParentID == other.resourceParentID && resourceType == other.resourceType
    }

    /**
     * Uses the same two fields as equals, so equal items always share a hash code.
     */
    override fun hashCode(): Int {
        var result = resourceType
        result = 31 * result + resourceParentID.hashCode()
        return result
    }

}
