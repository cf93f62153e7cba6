/*
 * Bridges okdownload's speed-aware callbacks to two optional app listeners. When the total length
 * is known, it saves the length into the task's DownloadInfo2 record and reports it with a
 * readable size. On each progress tick it forwards the offset, a readable offset and the speed.
 * The remaining callbacks only log. Only infoReady touches storage.
 */
package downloadlistener

import android.util.Log
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.ralbetec.jalnoren.v2download.store.DownloadInfo2
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed

class DownloadSpeedAndProgressListener(
    private val infoListener: TaskSizeListener?,
    private val progressListener: TaskProgressListener?
) : DownloadListener4WithSpeed() {

    override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
        Log.d(
            "EngineSpeedAndProgressListener",
            "infoReady, task: ${task.id}, info: $info, fromBreakpoint: $fromBreakpoint"
        )
        // Requires the task's tag to be a DownloadInfo2; any other tag, or none, makes this cast
        // throw.
        val downloadInfo2 = task.tag as DownloadInfo2
        downloadInfo2.fileSize = info.totalLength
        // The size is saved before notifying, so a listener that reads the stored record already
        // sees fileSize.
        DownloadInfo2.save(downloadInfo2)
        // The false flag selects 1024-based units, so 1536 bytes reads as 1.5 KiB.
        infoListener?.onSizeKnown(task, info.totalLength, Util.humanReadableBytes(info.totalLength, false))
    }

    override fun taskStart(task: DownloadTask) {
        Log.d("EngineSpeedAndProgressListener", "task: ${task.id}, 本接口不处理taskStart事件")
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, blockIndex: $blockIndex, currentBlockOffset: $currentBlockOffset,
            blockSpeed: ${blockSpeed.speed()} 本接口不处理progressBlock事件
        """.trimIndent()
        )
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            progress, task: $task, currentOffset: $currentOffset, taskSpeed: ${taskSpeed.speed()}
        """.trimIndent()
        )
        // Nothing is persisted here; downloadedSize is saved only by
        // EngineStatusListener.progress. speed() is already a readable string and is passed on as
        // readableSpeed.
        progressListener?.onProgress(task, currentOffset, Util.humanReadableBytes(currentOffset, false), taskSpeed.speed())
    }

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, blockIndex: $blockIndex, 本接口不处理connectStart事件
        """.trimIndent()
        )
    }

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, blockIndex: $blockIndex, responseCode: $responseCode, 
            本接口不处理connectEnd事件
        """.trimIndent()
        )
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, blockIndex: $blockIndex, info: $info, 
            blockSpeed: ${blockSpeed.speed()}, 本接口不处理blockEnd事件
        """.trimIndent()
        )
    }

    /**
     * Completion, cancel and error are not reported from this listener, so end-of-task handling
     * needs a separate listener.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, cause: $cause, realCause: $realCause,
            blockSpeed: ${taskSpeed.speed()}, 本接口不处理taskEnd事件
        """.trimIndent()
        )
    }
}
