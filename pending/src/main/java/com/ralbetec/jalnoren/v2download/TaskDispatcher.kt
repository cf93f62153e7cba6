package com.ralbetec.jalnoren.v2download

import android.util.Log
import downloadlistener.DownloadSpeedAndProgressListener
import downloadlistener.TaskProgressListener
import downloadlistener.TaskQueue
import downloadlistener.TaskSizeListener
import downloadlistener.TaskStateListener
import downloadlistener.TaskTerminalListener

/**
 * Keeps up to maxConcurrentSize tasks running. progressingCount holds the number of occupied
 * slots, and every freed slot asks manager for the next task.
 */
internal class TaskDispatcher(
    private val manager: DownloadManager2,
    private val beforeStartedListener: TaskStateListener,
    private val endListener: TaskTerminalListener,
    private val infoListener: TaskSizeListener,
    private val progressListener: TaskProgressListener,
    private var maxConcurrentSize: Int
) {
    private var progressingCount = 0

    private val taskQueue by lazy {
        TaskQueue(beforeStartedListener, endListener)
    }

    private val notifier by lazy {
        DownloadSpeedAndProgressListener(infoListener, progressListener)
    }

    private val resultListener by lazy {
        // In n, o, r and t the body reports the task to manager and then releases a slot.
        // Releasing a slot starts the next task straight away.
        object : c8.b_2() {
            override fun e(
                task: s7.c,
                blockIndex: Int,
                contentLength: Long,
                cachedBytes: Long
            ) {

            }

            override fun f(task: s7.c, downloadedBytes: Long, totalBytes: Long) {

            }

            override fun l(task: s7.c, cause: v7.b_2) {

            }

            override fun n(task: s7.c) {
                manager.onTaskCanceled(task)
                Log.e("TaskDispatcher", "canceled, progressingCountDecrease")
                onProgressingDecrease()
            }

            override fun o(task: s7.c) {
                manager.onTaskCompleted(task)
                Log.e("TaskDispatcher", "completed, progressingCountDecrease")
                onProgressingDecrease()
            }

            override fun r(task: s7.c, ex: Exception) {
                ex.printStackTrace()
                manager.onTaskError(task)
                Log.e("TaskDispatcher", "error, progressingCountDecrease")
                onProgressingDecrease()
            }

            override fun s(task: s7.c) {

            }

            override fun t(task: s7.c) {
                manager.onTaskWarn(task)
                Log.e("TaskDispatcher", "warn, progressingCountDecrease")
                onProgressingDecrease()
            }
        }
    }

    private val taskEndListener by lazy {
        object : s7.a_2 {

            /**
             * A COMPLETED cause does not release a slot here. Every other cause does.
             */
            override fun a(task: s7.c, cause: v7.a_2, realCause: Exception?) {
                manager.onTaskFinishedWithCause(task, cause)
                //如果是完成状态不算，其他状态算进去
                if (v7.a_2.COMPLETED != cause) {
                    Log.e("TaskDispatcher", "taskEnd, progressingCountDecrease")
                    onProgressingDecrease()
                }
            }

            override fun b(task: s7.c) {

            }

            override fun c(task: s7.c, blockIndex: Int, contentLength: Long) {

            }

            override fun g(task: s7.c, info: u7.c) {

            }

            override fun h(
                task: s7.c,
                blockIndex: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {

            }

            override fun i(task: s7.c, blockIndex: Int, contentLength: Long) {

            }

            override fun k(task: s7.c, blockIndex: Int, currentOffset: Long) {

            }

            override fun m(
                task: s7.c,
                blockIndex: Int,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {

            }

            override fun p(
                task: s7.c,
                blockIndex: Int,
                currentRetryTimes: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {

            }

            override fun q(task: s7.c, info: u7.c, cause: v7.b_2) {

            }

            override fun u(
                task: s7.c,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }
        }
    }

    /**
     * This single listener is built from the four above, in this order. dispatchNext hands it to
     * every task it starts.
     */
    private val combinedListener: s7.a_2 by lazy {
        c8.e_2.a_2()
            .a(taskQueue)
            .a(notifier)
            .a(taskEndListener)
            .a(resultListener)
            .b()
    }

    /**
     * A slot is counted only when startNextTask returns true. When it returns false, the count
     * stays the same.
     */
    private fun dispatchNext() {
        if (manager.startNextTask(combinedListener)) {
            onProgressingIncrease()
        }
    }

    /**
     * Example: with maxConcurrentSize 3 and progressingCount 1, delta is 2, so two start attempts
     * are made. When delta is zero or negative, the loop does not run.
     */
    fun fillQueue() {
        val delta = maxConcurrentSize - progressingCount
        for (i in 0 until delta) {
            dispatchNext()
        }
    }

    @Synchronized
    fun onProgressingDecrease() {
        // This clamp keeps the count at zero when there are more releases than starts.
        if (progressingCount > 0) {
            --progressingCount
        } else {
            progressingCount = 0
        }
        Log.e("TaskDispatcher", "progressingCountDecrease, currentProgressingCount: $progressingCount")
        //减少的时候就去执行取最新的任务
        dispatchNext()
    }

    @Synchronized
    fun onProgressingIncrease() {
        ++progressingCount
        Log.e("TaskDispatcher", "progressingCountIncrease, currentProgressingCount: $progressingCount")
    }
}
