package downloadlistener

import android.util.Log
import assist.ListenerAssist
import breakpoint.BlockInfo
import breakpoint.BreakpointInfo
import cause.TaskCause
import com.ralbetec.jalnoren.v2download.store.DownloadInfo2
import engine.DownloadTask
import engine.TaskSpeed
import enginecore.EngineUtil
import listener.SpeedDownloadListener

/**
 * Stores the total size into the task's DownloadInfo2 and forwards size and overall progress;
 * block, connect, start and end events are only logged.
 */
class DownloadSpeedAndProgressListener(
    private val infoListener: TaskSizeListener?,
    private val progressListener: TaskProgressListener?
) : SpeedDownloadListener() {

    override fun download_infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: ListenerAssist.ListenerModel) {
        Log.d(
            "EngineSpeedAndProgressListener",
            "infoReady, task: ${task.id}, info: $info, fromBreakpoint: $fromBreakpoint"
        )
        // task.tag must be a DownloadInfo2; any other tag throws ClassCastException here.
        val downloadInfo2 = task.tag as DownloadInfo2
        downloadInfo2.fileSize = info.totalLength
        // Saved before the callback, so a listener reading the stored record already sees the new
        // fileSize.
        DownloadInfo2.save(downloadInfo2)
        infoListener?.onSizeKnown(task, info.totalLength, EngineUtil.humanReadableBytes(info.totalLength, false))
    }

    override fun download_taskStart(task: DownloadTask) {
        Log.d("EngineSpeedAndProgressListener", "task: ${task.id}, 本接口不处理taskStart事件")
    }

    override fun download_progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: TaskSpeed) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, blockIndex: $blockIndex, currentBlockOffset: $currentBlockOffset,
            blockSpeed: ${blockSpeed.speed()} 本接口不处理progressBlock事件
        """.trimIndent()
        )
    }

    override fun download_progress(task: DownloadTask, currentOffset: Long, taskSpeed: TaskSpeed) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            progress, task: $task, currentOffset: $currentOffset, taskSpeed: ${taskSpeed.speed()}
        """.trimIndent()
        )
        // The offset is not stored here; EngineStatusListener saves downloadedSize from its own
        // progress event.
        progressListener?.onProgress(task, currentOffset, EngineUtil.humanReadableBytes(currentOffset, false), taskSpeed.speed())
    }

    override fun download_connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, blockIndex: $blockIndex, 本接口不处理connectStart事件
        """.trimIndent()
        )
    }

    override fun download_connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, blockIndex: $blockIndex, responseCode: $responseCode, 
            本接口不处理connectEnd事件
        """.trimIndent()
        )
    }

    override fun download_blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: TaskSpeed) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, blockIndex: $blockIndex, info: $info, 
            blockSpeed: ${blockSpeed.speed()}, 本接口不处理blockEnd事件
        """.trimIndent()
        )
    }

    /**
     * Completion, cancel and errors are handled by EngineStatusListener; this listener only logs
     * them.
     */
    override fun download_taskEnd(task: DownloadTask, cause: TaskCause, realCause: Exception?, taskSpeed: TaskSpeed) {
        Log.d(
            "EngineSpeedAndProgressListener", """
            task: ${task.id}, cause: $cause, realCause: $realCause,
            blockSpeed: ${taskSpeed.speed()}, 本接口不处理taskEnd事件
        """.trimIndent()
        )
    }
}
