/*
 * Keeps at most maxConcurrentSize downloads running by counting the tasks it has handed to the
 * manager. fillQueue asks the manager for as many tasks as there are free slots, and each
 * confirmed start raises progressingCount. Every task is started with the same combined listener.
 * When a task ends as canceled, completed, error or warn, the manager is told, the slot is
 * released and the manager is at once asked for another task. The count changes only inside the
 * two synchronized methods.
 */
package com.ralbetec.jalnoren.v2download

import android.util.Log
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.liulishuo.okdownload.core.listener.DownloadListenerBunch
import downloadlistener.DownloadSpeedAndProgressListener
import downloadlistener.EngineStatusListener
import downloadlistener.TaskProgressListener
import downloadlistener.TaskSizeListener
import downloadlistener.TaskStateListener
import downloadlistener.TaskTerminalListener

internal class TaskDispatcher(
    private val manager: DownloadManager2,
    private val beforeStartedListener: TaskStateListener?,
    private val endListener: TaskTerminalListener?,
    private val infoListener: TaskSizeListener?,
    private val progressListener: TaskProgressListener?,
    private var maxConcurrentSize: Int
) {
    /**
     * Number of started tasks that have not yet ended; it never goes below zero.
     */
    private var progressingCount = 0

    /**
     * Built from the before-start and terminal listeners given to the constructor; either may be
     * null. Like the other listeners here, it is created on first use and then shared by every
     * task.
     */
    private val taskQueue by lazy {
        EngineStatusListener(beforeStartedListener, endListener)
    }

    /**
     * Built from the size and progress listeners given to the constructor; either may be null.
     */
    private val notifier by lazy {
        DownloadSpeedAndProgressListener(infoListener, progressListener)
    }

    /**
     * The connect, progress, retry and start callbacks are empty; only the four end callbacks act.
     */
    private val resultListener by lazy {
        object : DownloadListener3() {
            override fun connected(
                task: DownloadTask,
                blockIndex: Int,
                contentLength: Long,
                cachedBytes: Long
            ) {

            }

            override fun progress(task: DownloadTask, downloadedBytes: Long, totalBytes: Long) {

            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {

            }

            /**
             * Each end callback hands the task back to the manager before it frees the slot, so
             * the manager's state is updated before the next task is requested.
             */
            override fun canceled(task: DownloadTask) {
                manager.onTaskCanceled(task)
                Log.e("TaskDispatcher", "canceled, progressingCountDecrease")
                onProgressingDecrease()
            }

            override fun completed(task: DownloadTask) {
                manager.onTaskCompleted(task)
                Log.e("TaskDispatcher", "completed, progressingCountDecrease")
                onProgressingDecrease()
            }

            override fun error(task: DownloadTask, ex: Exception) {
                ex.printStackTrace()
                manager.onTaskError(task)
                Log.e("TaskDispatcher", "error, progressingCountDecrease")
                onProgressingDecrease()
            }

            override fun started(task: DownloadTask) {

            }

            override fun warn(task: DownloadTask) {
                manager.onTaskWarn(task)
                Log.e("TaskDispatcher", "warn, progressingCountDecrease")
                onProgressingDecrease()
            }
        }
    }

    private val taskEndListener by lazy {
        object : DownloadListener {

            /**
             * No cause releases a slot here: resultListener releases one for every cause.
             */
            override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                // The manager hears of each ending twice: first here with its EndCause, then
                // through resultListener's per-cause call.
                manager.onTaskFinishedWithCause(task, cause)
            }

            override fun taskStart(task: DownloadTask) {

            }

            override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {

            }

            override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {

            }

            override fun connectTrialEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {

            }

            override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {

            }

            override fun fetchProgress(task: DownloadTask, blockIndex: Int, currentOffset: Long) {

            }

            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {

            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                currentRetryTimes: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {

            }

            override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {

            }

            override fun connectTrialStart(
                task: DownloadTask,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }
        }
    }

    /**
     * Sends every callback to the four listeners in the order they are appended. So
     * taskEndListener sees an ending before resultListener frees the slot and starts the next
     * task.
     */
    private val combinedListener: DownloadListener by lazy {
        DownloadListenerBunch.Builder()
            .append(taskQueue)
            .append(notifier)
            .append(taskEndListener)
            .append(resultListener)
            .build()
    }

    /**
     * The count rises only when the manager reports a start; a false result leaves it unchanged,
     * so no slot is held for a task that did not start.
     */
    private fun dispatchNext() {
        if (manager.startNextTask(combinedListener)) {
            onProgressingIncrease()
        }
    }

    /**
     * Computes the free slots once and tries that many starts; when delta is zero or negative, the
     * loop does not run. Example: maxConcurrentSize 3 and progressingCount 1 give a delta of 2, so
     * two starts are tried, and the count reaches 3 only if both succeed.
     */
    fun fillQueue() {
        val delta = maxConcurrentSize - progressingCount
        for (i in 0 until delta) {
            dispatchNext()
        }
    }

    /**
     * The start triggered here runs while this lock is still held, because onProgressingIncrease
     * is synchronized on the same object and Kotlin locks are reentrant.
     */
    @Synchronized
    fun onProgressingDecrease() {
        // A release that arrives at zero leaves the count at zero instead of making it negative.
        if (progressingCount > 0) {
            --progressingCount
        } else {
            progressingCount = 0
        }
        Log.e("TaskDispatcher", "progressingCountDecrease, currentProgressingCount: $progressingCount")
        //减少的时候就去执行取最新的任务
        dispatchNext()
    }

    /**
     * Within this class it is called only from dispatchNext, after a confirmed start.
     */
    @Synchronized
    fun onProgressingIncrease() {
        ++progressingCount
        Log.e("TaskDispatcher", "progressingCountIncrease, currentProgressingCount: $progressingCount")
    }
}
