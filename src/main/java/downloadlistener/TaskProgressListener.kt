/*
 * Receives the raw byte offset together with readable offset and speed strings.
 */
package downloadlistener

import com.liulishuo.okdownload.DownloadTask

interface TaskProgressListener {

    fun onProgress(task: DownloadTask, currentOffset: Long, readableOffset: String?, readableSpeed: String?)
}
