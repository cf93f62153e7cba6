/*
 * Holds one download task's ID, its state code, and its downloaded and total byte counts.
 */
package com.ralbetec.ccc.ui.device.model

import androidx.annotation.Keep

@Keep
data class SubDownloadTask(
    val downloadTaskID: Long,
    var downloadState: Int,
    val totalFileSize: Long,
    var downloadedFileSize: Long
)
