/*
 * Logs the end of each download task. On completion it logs the key of the DownloadInfo2 stored as
 * the task tag, and the cast throws if the tag is anything else. Errors and cancels log a fixed
 * message.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.lrc

import com.ralbetec.jalnoren.v2download.store.DownloadInfo2 as DownloadInfo
import logging.Logger2
import com.liulishuo.okdownload.DownloadTask
import downloadlistener.TaskTerminalListener

class DownloadEndListener : TaskTerminalListener {

    override fun onCompleted(task: DownloadTask) {
        val info = task.getTag() as DownloadInfo
        Logger2.tag("panxxx").i("====> setEndListener 下载完成: ${info.key}")
    }

    override fun onError(task: DownloadTask, errorMessage: String?) {
        Logger2.tag("panxxx").i("====> setEndListener 下载错误")
    }

    override fun onCanceled(task: DownloadTask) {
        Logger2.tag("panxxx").i("====> setEndListener 下载取消")
    }
}
