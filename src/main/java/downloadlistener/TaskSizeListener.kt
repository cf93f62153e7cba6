/*
 * Receives a task's total byte length along with its readable form.
 */
package downloadlistener

import com.liulishuo.okdownload.DownloadTask

interface TaskSizeListener {

    fun onSizeKnown(task: DownloadTask, totalLength: Long, readableSize: String?)
}
