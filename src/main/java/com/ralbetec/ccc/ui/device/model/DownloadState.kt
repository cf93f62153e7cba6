/*
 * Maps numeric download state codes to constants with a Chinese label; FAILED is -1 and the others
 * use 1 to 4.
 */
package com.ralbetec.ccc.ui.device.model

import androidx.annotation.Keep

/**
 * 下载状态：1下载中,2下载完成
3：待下载
4：主动暂停
-1：下载失败
 */
@Keep
enum class DownloadState(val state: Int, val desc: String) {

    DOWNLOADING(1, "下载中"),
    COMPLETED(2, "下载完成"),
    WAITING(3, "待下载"),
    FAILED(-1, "下载失败"),
    PAUSED(4, "主动暂停")

}
