/*
 * Records a download's lifecycle into the DownloadInfo2 carried as each task's tag, and relays
 * events to two optional listeners. started, connected, error and completed write downloadState 1,
 * 2, 3 and 4 and save before notifying. progress only saves downloadedSize. canceled, warn and
 * retry notify without touching the record. Every callback that saves requires the tag to be a
 * DownloadInfo2.
 */
package downloadlistener

import android.util.Log
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.ralbetec.jalnoren.v2download.store.DownloadInfo2
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.listener.DownloadListener3

class EngineStatusListener(
    private val beforeStartedListener: TaskStateListener?,
    private val endListener: TaskTerminalListener?
) : DownloadListener3() {

    override fun started(task: DownloadTask) {
        Log.d("EngineStatusListener", "started, task: ${task.id}")
        val downloadInfo2 = task.tag as DownloadInfo2
        downloadInfo2.downloadState = 1
        DownloadInfo2.save(downloadInfo2)
        beforeStartedListener?.onStarted(task)
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
        Log.d(
            "EngineStatusListener",
            "connected, task: ${task.id}, blockCount: $blockCount, currentOffset: $currentOffset, totalLength: $totalLength"
        )
        val downloadInfo2 = task.tag as DownloadInfo2
        downloadInfo2.downloadState = 2
        DownloadInfo2.save(downloadInfo2)
        beforeStartedListener?.onConnected(task)
    }


    /**
     * Saves on every tick but notifies no listener; neither listener passed in here receives
     * progress.
     */
    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        Log.d("EngineStatusListener", "progress, currentOffset: $currentOffset, totalLength: $totalLength")
        val downloadInfo2 = task.tag as DownloadInfo2
        downloadInfo2.downloadedSize = currentOffset
        DownloadInfo2.save(downloadInfo2)
    }


    override fun completed(task: DownloadTask) {
        Log.d("EngineStatusListener", "completed, task: ${task.id}")
        val downloadInfo2 = task.tag as DownloadInfo2
        downloadInfo2.downloadState = 4
        DownloadInfo2.save(downloadInfo2)
        endListener?.onCompleted(task)
    }

    override fun canceled(task: DownloadTask) {
        Log.d("EngineStatusListener", "canceled, task: ${task.id}")
        // The stored downloadState stays as last written, for example 2 after connecting, so the
        // record does not reflect the cancel.
        endListener?.onCanceled(task)
    }

    override fun error(task: DownloadTask, e: Exception) {
        Log.d("EngineStatusListener", "error, task: ${task.id}, Exception: $e")
        val downloadInfo2 = task.tag as DownloadInfo2
        downloadInfo2.downloadState = 3
        DownloadInfo2.save(downloadInfo2)
        // A null exception message becomes a fixed fallback string, so onError always gets text.
        endListener?.onError(task, e.message ?: "未知错误")
    }

    override fun warn(task: DownloadTask) {
        Log.d("EngineStatusListener", "warn, task: ${task.id}")
        beforeStartedListener?.onWarn(task)
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
        Log.d("EngineStatusListener", "retry, task: ${task.id}")
        beforeStartedListener?.onRetry(task)
    }
}
