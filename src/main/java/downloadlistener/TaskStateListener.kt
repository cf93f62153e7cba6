/*
 * Receives the events a download reports before it ends: start, warning, connect and retry.
 */
package downloadlistener

import com.liulishuo.okdownload.DownloadTask

interface TaskStateListener {

    fun onStarted(task: DownloadTask)

    fun onWarn(task: DownloadTask)

    fun onConnected(task: DownloadTask)

    fun onRetry(task: DownloadTask)
}
