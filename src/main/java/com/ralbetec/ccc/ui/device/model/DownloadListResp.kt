/*
 * Response shape for the download task lists, read with Gson: counts of finished and in-progress
 * tasks, a paging flag, a filter tip, and the two lists under the "downloadedTask" and
 * "downloadingTask" keys.
 */
package com.ralbetec.ccc.ui.device.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DownloadListResp(
    val downloadedTaskCount: Int = 0,
    val downloadingTaskCount: Int = 0,
    val isNext: Boolean = false,
    val dataFilterTip: String?,
    @SerializedName("downloadedTask")
    val downloadedTaskList: List<DownloadItem>? = null,
    @SerializedName("downloadingTask")
    val downloadingTaskList: List<DownloadItem>? = null
)
