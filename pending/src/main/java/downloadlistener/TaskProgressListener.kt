package downloadlistener

import engine.DownloadTask

/**
 * Called per aggregate progress event with readable offset and speed text.
 */
interface TaskProgressListener {

    fun onProgress(task: DownloadTask, currentOffset: Long, readableOffset: String?, readableSpeed: String?)
}
