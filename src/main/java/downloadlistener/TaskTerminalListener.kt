/*
 * Receives how a download ended: an error with a message, a cancel, or completion.
 */
package downloadlistener

import com.liulishuo.okdownload.DownloadTask

interface TaskTerminalListener {
    fun onError(task: DownloadTask, msg: String?)

    fun onCanceled(task: DownloadTask)

    fun onCompleted(task: DownloadTask)
}
