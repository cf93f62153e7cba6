/*
 * Keeps a singleton download queue on top of OkDownload. Groups of DownloadInfo2 records are saved
 * and placed in a waiting list, and startNextTask hands them out one at a time: it moves each to
 * the running list and enqueues an OkDownload task tagged with that record. Engine callbacks then
 * reach onTaskCompleted, onTaskError, onTaskCanceled, onTaskWarn or onTaskFinishedWithCause. These
 * move the record between the running, waiting and completed lists and update per-group counters.
 * When a group's counters show every task has ended, its entry is dropped and the queue listener
 * is told once, with either the full count or the success and failure totals. createInstance must
 * run first, since it is the only way to reach the instance and the place where the database and
 * engine are set up.
 */
package com.ralbetec.jalnoren.v2download

import android.content.Context
import android.util.Log
import com.ralbetec.jalnoren.v2download.store.DatabaseHelper
import com.ralbetec.jalnoren.v2download.store.DownloadInfo2
import downloadlistener.DownloadStatusCallbacks
import downloadlistener.TaskProgressListener
import downloadlistener.TaskSizeListener
import downloadlistener.TaskStateListener
import downloadlistener.TaskTerminalListener
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class DownloadManager2 private constructor() {
  /**
   * Records counted as done, either by onTaskCompleted or as running duplicates in onTaskWarn;
   * this class only ever appends to it.
   */
  private val completedTasks by kotlin.lazy { CopyOnWriteArrayList<DownloadInfo2>() }
  private val runningTasks by kotlin.lazy { CopyOnWriteArrayList<DownloadInfo2>() }
  /**
   * Queue of records not yet started: startNextTask takes index 0, addTaskGroup with isFirst
   * inserts in front, and onTaskError appends a first-time failure to the end.
   */
  private val waitingTasks by kotlin.lazy { CopyOnWriteArrayList<DownloadInfo2>() }
  /**
   * Group counters keyed by the tag built in addTaskGroup, e.g. "album_3"; an entry is removed as
   * soon as its group ends, so later events for that tag find nothing and are ignored.
   */
  private val belongQueueTaskSizeMap by kotlin.lazy { ConcurrentHashMap<String, BelongQueueTaskTag>() }
  /**
   * Built on first dispatch with the listener and count values held at that moment; later setter
   * calls change only this class's fields, not the values already passed here.
   */
  private val dispatcher by kotlin.lazy {
    TaskDispatcher(
        this,
        mStatusListener,
        mDownloadListener,
        mProgressListener,
        mRetryPolicy,
        mMaxRetryCount
    )
  }

  companion object {
    private lateinit var appContext: Context
    private var infoStore: DatabaseHelper? = null
    /**
     * Synchronized lazy, so concurrent first calls of createInstance share one manager; every call
     * returns that same object.
     */
    private var instanceProvider = kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadManager2() }
    private var isEnoughMemory: Boolean = true

    private val instance: DownloadManager2 by instanceProvider

    /**
     * The second connectionFactory call replaces the first, so the OkHttp3 factory is the one
     * used. Any exception while building or installing the singleton is printed and ignored,
     * leaving the engine as it was.
     */
    private fun initEngine(context: Context) {
      try {
        val config = OkDownload.Builder(context)
            .connectionFactory(DownloadUrlConnection.Factory())
            .connectionFactory(DownloadOkHttp3Connection.Factory())
            .build()
        OkDownload.setSingletonInstance(config)
        Log.i(
            "DownloadManager",
            "### 自定义下载器的引擎，同样使用OkHttp，只是增加忽略HTTPS的校验 ###"
        )
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    /**
     * The context and memory flag are overwritten on every call; when isEnoughMemory is false the
     * database and engine are not initialised, yet the same manager is still returned.
     */
    fun createInstance(context: Context, isEnoughMemory: Boolean): DownloadManager2 {
      this.appContext = context.applicationContext
      this.isEnoughMemory = isEnoughMemory
      if (isEnoughMemory) {
        infoStore = DatabaseHelper.init(appContext)
        initEngine(context)
      }
      return instance
    }

  }


  private var mStatusListener: TaskStateListener? = null
  private var mDownloadListener: TaskTerminalListener? = null
  private var mQueueListener: DownloadStatusCallbacks? = null
  private var mProgressListener: TaskSizeListener? = null
  private var mRetryPolicy: TaskProgressListener? = null
  private var mMaxRetryCount = 5
  /**
   * Minimum milliseconds between progress callbacks, applied to tasks that startNextTask builds
   * afterwards.
   */
  private var mRefreshInterval: Int = 250
  private var mIsPass: Boolean = true

  fun findTaskInfo(key: String): DownloadInfo2? {
    return DownloadInfo2.find(key)
  }



  fun setPassEnabled(isPass: Boolean): DownloadManager2 {
    this.mIsPass = isPass
    return this
  }

  /**
   * Values under 250 are logged and replaced, e.g. setRefreshInterval(100) stores 250.
   */
  fun setRefreshInterval(time: Int): DownloadManager2 {
    this.mRefreshInterval = time
    if (time < 250) {
      Log.e(
          "DownloadManager",
          "最小进度刷新间隔时长不应该小于最小值: 250，使用了默认值"
      )
      this.mRefreshInterval = 250
    }

    return this
  }

  /**
   * Moves the head of waitingTasks to runningTasks and starts it; returns false with no side
   * effects when nothing waits.
   */
  fun startNextTask(listener: DownloadListener): Boolean {
    // Only taking the head is locked: enqueue may call the listener back on this thread, and the
    // dispatcher's lock must not be taken while this one is held.
    val temp = synchronized(this) {
      if (waitingTasks.size == 0) return false
      val head = waitingTasks.get(0)
      waitingTasks.removeAt(0)
      runningTasks.add(head)
      head
    }
    Log.e("DownloadManager", "runningList.size: ${runningTasks.size}")
    // Callbacks are not posted to the UI thread, so the handlers below can run on download
    // threads, which is why they lock this instance. With pass enabled, OkDownload skips a file it
    // finds already complete.
    DownloadTask.Builder(
        temp.originUrl,
        File(temp.savePath)
    ).setMinIntervalMillisCallbackProcess(mRefreshInterval)
        .setPassIfAlreadyCompleted(isPassEnabled())
        .setAutoCallbackToUIThread(false)
        .build()
        .run {
          // Every handler casts getTag() back to DownloadInfo2, so each task must carry its record
          // as tag.
          setTag(temp)
          enqueue(listener)
        }

    return true
  }


  // 与该任务相同的运行中任务视为已完成
  @Synchronized
  fun onTaskWarn(task: DownloadTask) {
    val tempTask = task.getTag() as DownloadInfo2
    // The loop walks a snapshot of the copy-on-write list, so removing inside it is allowed; each
    // matching running record is moved and counted, so two duplicates add two completions.
    for (runningTask in runningTasks) {
      if (tempTask.isSameTask(runningTask)) {
        runningTasks.remove(runningTask)
        completedTasks.add(runningTask)
        belongQueueTaskSizeMap[runningTask.belongQueueTag]?.run {
          completedTaskCount++
          if (isAllCompleted()) { // 任务全部完成
            belongQueueTaskSizeMap.remove(runningTask.belongQueueTag)
            mQueueListener?.onProgressUpdated(belongQueueTaskKey, allTaskCount)
          } else if (isFinished()) {
            belongQueueTaskSizeMap.remove(runningTask.belongQueueTag)
            mQueueListener?.onStatusChanged(
                belongQueueTaskKey, completedTaskCount,
                errorTaskCount + canceledTaskCount, ""
            )
          }
        }
      }
    }

    Log.e(
        "DownloadManager",
        "warnTask, runningList.size: ${runningTasks.size}, waitingList.size: ${waitingTasks.size}, completedList.size: ${completedTasks.size}"
    )
  }


  // 添加一组下载任务，同组任务已存在时返回 false
  fun addTaskGroup(
      belongQueueTaskKey: String, infoList: ArrayList<DownloadInfo2>, isFirst: Boolean
  ): Boolean {
    val taskSize = infoList.size
    // The group tag is key plus size, e.g. key "album" with 3 records gives "album_3"; it is
    // written on every record before the duplicate check.
    val belongTaskTag = "${belongQueueTaskKey}_${taskSize}"

    infoList.forEach { task ->
      task.belongQueueTag = belongTaskTag
    }

    // An empty list registers tag "key_0", which no task event will clear, so that key stays
    // taken.
    val isExistedTask = containsBelongQueueTask(belongQueueTaskKey)
    if (isExistedTask) return false
    belongQueueTaskSizeMap[belongTaskTag] = BelongQueueTaskTag(belongQueueTaskKey, taskSize)
    DownloadInfo2.saveAll(infoList)
    // isFirst puts the whole group ahead of everything already waiting while keeping the group's
    // own order.
    if (isFirst) waitingTasks.addAll(0, infoList) else waitingTasks.addAll(infoList)
    dispatchNext()
    return true
  }

  @Synchronized
  fun onTaskCanceled(task: DownloadTask) {
    // Canceled records leave the running list but are neither retried nor added to completedTasks.
    runningTasks.remove(task.getTag())
    val tempTask = task.getTag() as DownloadInfo2
    belongQueueTaskSizeMap[tempTask.belongQueueTag]?.run {
      canceledTaskCount++
      if (isFinished()) {
        belongQueueTaskSizeMap.remove(tempTask.belongQueueTag)
        mQueueListener?.onStatusChanged(
            belongQueueTaskKey, completedTaskCount,
            errorTaskCount + canceledTaskCount, "Download Canceled"
        )
      }
    }

    Log.e(
        "DownloadManager",
        "canceledTask, runningList.size: ${runningTasks.size}, waitingList.size: ${waitingTasks.size}, completedList.size: ${completedTasks.size}"
    )
  }

  @Synchronized
  fun onTaskCompleted(task: DownloadTask) {
    runningTasks.remove(task.getTag())
    val tempTask = (task.getTag() as DownloadInfo2)
    completedTasks.add(tempTask)
    // For a group of 3, three completions make the third call onProgressUpdated(key, 3). If one
    // task was already counted as an error, the second completion gives 2+1 >= 3 and fires
    // onStatusChanged(key, 2, 1, "") instead. The entry is removed before notifying, so each group
    // reports once.
    belongQueueTaskSizeMap[tempTask.belongQueueTag]?.run {
      completedTaskCount++
      if (isAllCompleted()) { // 任务全部完成
        belongQueueTaskSizeMap.remove(tempTask.belongQueueTag)
        mQueueListener?.onProgressUpdated(belongQueueTaskKey, allTaskCount)
      } else if (isFinished()) {
        belongQueueTaskSizeMap.remove(tempTask.belongQueueTag)
        mQueueListener?.onStatusChanged(
            belongQueueTaskKey, completedTaskCount,
            errorTaskCount + canceledTaskCount, ""
        )
      }
    }
    Log.e(
        "DownloadManager",
        "completedTask, runningList.size: ${runningTasks.size}, waitingList.size: ${waitingTasks.size}, completedList.size: ${completedTasks.size}"
    )
  }

  fun onTaskFinishedWithCause(
      task: DownloadTask, cause: EndCause
  ) {
    // Only SAME_TASK_BUSY frees the running slot here; other causes only log, and none change
    // group counters.
    when (cause) {
      EndCause.SAME_TASK_BUSY -> {
        runningTasks.remove(task.getTag())
      }

      else -> {}
    }
    Log.e(
        "DownloadManager",
        "completedTask, runningList.size: ${runningTasks.size}, waitingList.size: ${waitingTasks.size}, completedList.size: ${completedTasks.size}"
    )
  }

  @Synchronized
  fun onTaskError(task: DownloadTask) {
    runningTasks.remove(task.getTag())
    val temp = task.getTag() as DownloadInfo2
    // errorNum counts failures of this record: the first failure (0 to 1) requeues it at the end
    // of waitingTasks, and the second (1 to 2) counts as a group error.
    temp.errorNum += 1
    if (temp.errorNum < 2) { // 默认下载重试机制,最多重试1次
      waitingTasks.add(temp)
    } else {
      belongQueueTaskSizeMap[temp.belongQueueTag]?.run {
        errorTaskCount++
        if (isFinished()) {
          belongQueueTaskSizeMap.remove(temp.belongQueueTag)
          mQueueListener?.onStatusChanged(
              belongQueueTaskKey, completedTaskCount,
              errorTaskCount + canceledTaskCount, "Download Error"
          )
        }
      }
    }
    Log.e(
        "DownloadManager",
        "errorTask, runningList.size: ${runningTasks.size}, waitingList.size: ${waitingTasks.size}, completedList.size: ${completedTasks.size}"
    )
  }

  @Synchronized
  fun containsBelongQueueTask(belongQueueTaskKey: String): Boolean {
    // Tags are "key_size", so cutting at the last underscore recovers the key; a key with its own
    // underscores still matches, e.g. "a_b_3" gives "a_b".
    val target = belongQueueTaskSizeMap.keys.find { it.substringBeforeLast("_") == belongQueueTaskKey }
    return target?.isNotEmpty() ?: false
  }


  /**
   * Creates the dispatcher on the first call, then asks it to fill running slots.
   */
  private fun dispatchNext() {
    dispatcher.fillQueue()
  }


  fun setDownloadListener(listener: TaskTerminalListener): DownloadManager2 {
    mDownloadListener = listener
    return this
  }


  /**
   * The handlers read this field when a group ends, so it can be set at any time before then.
   */
  fun setQueueListener(listener: DownloadStatusCallbacks): DownloadManager2 {
    mQueueListener = listener
    return this
  }


  fun deleteTaskInfo(whereClause: String, vararg whereArgs: String) {
    // Passes the clause and arguments through to DownloadInfo2.delete unchanged.
    DownloadInfo2.delete(whereClause, *whereArgs)
  }


  private fun isPassEnabled(): Boolean {
    return mIsPass
  }
}
