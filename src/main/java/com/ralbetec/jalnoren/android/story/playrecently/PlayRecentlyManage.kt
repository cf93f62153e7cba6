/*
 * Keeps a cached list of recently played albums, refreshes it from the repository when
 * playback-record events arrive, and notifies registered observers after each refresh. start
 * attaches to a lifecycle, stores the limit, schedules a first query and registers on the event
 * bus. Events call scheduleQuery, which posts one delayed main-thread runnable guarded by
 * isQuerying. That runnable launches a coroutine that turns the Rx query into a suspend call,
 * stores the sorted result, calls observers on the main thread and reopens querying a second
 * later; ON_DESTROY releases everything.
 */
package com.ralbetec.jalnoren.android.story.playrecently

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRepository
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger2 as AppLog
import app.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.ralbetec.jalnoren.android.audio.event.AudioRecordChangedEvent as PlaybackRecordChangedEvent
import record.PlayRecordUpdatedEvent

/**
 * Desc : 最近播放管理器
 */
class PlayRecentlyManage : LifecycleEventObserver {
    companion object {
        /**
         * One shared manager, created on first access under a synchronized lazy lock.
         */
        @JvmStatic
        val instance by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) { PlayRecentlyManage() }
    }

    /**
     * Subscription of the current repository query; disposed before a new query starts and on
     * release.
     */
    private var disposable: Disposable? = null

    /** 最近播放的专辑列表 */
    private var albums: List<AlbumInfo> = ArrayList()

    private val observers: MutableList<PlaybackObserver> = mutableListOf()

    /** api 访问 */
    private val queryApi: MineRepository = MineRepository()

    /** 主线程的handler */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Default of 6, replaced by the value passed to start.
     */
    private var recentLimit = 6

    /**
     * The supervisor job keeps one failed query from cancelling the scope, so later queries can
     * still launch; uncaught failures go to CoroutineErrorHandler.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineErrorHandler())

    /**
     * Kept as one instance so removeCallbacks can find and drop a pending post.
     */
    private val queryRunnable = java.lang.Runnable { launchQueryCoroutine() }

    /**
     * True from scheduling until the query fails, is cancelled, or one second after observers are
     * notified.
     */
    private var isQuerying = false

    /**
     * 销毁
     */
    private fun release() {
        //取消注册
        unregisterEventBus()
        // Pending posts are dropped before coroutines are cancelled, so no new query launches
        // after release.
        mainHandler.removeCallbacks(queryRunnable)
        scope.coroutineContext.cancelChildren()
        disposable?.dispose()
        disposable = null
        // Reset so a later start can query again.
        isQuerying = false
        // 清除全部监听器
        observers.clear()
    }

    /**
     * 最近播放记录发送变动时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlaybackRecordChangedEvent) {
        AppLog.tag("recently-msg").info("收到 PlaybackRecordChangedEvent [最近播放列表数据] 变更....")
        scheduleQuery()
    }

    /**
     * 仅在 onDestroy 时释放
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = when (event) {
            // Only ON_DESTROY triggers release; all other lifecycle events are ignored.
            Lifecycle.Event.ON_DESTROY -> release()
             else -> {}
        }


    /**
     * 最近播放列表
     */
    fun getRecentAlbums(limit: Int): List<AlbumInfo> {
        // With 6 albums, limit 3 returns a view of the first 3; limit 10 returns a copy of all 6.
        if (limit < albums.size) {
            return albums.subList(0, limit)
        }
        return ArrayList(albums)
    }

    fun start(lifecycle: Lifecycle, recentLimit : Int) {
        lifecycle.addObserver(this)
        this.recentLimit = recentLimit
        scheduleQuery()
        registerEventBus()
    }

    /**
     * 最近播放列表数据变更时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayRecordUpdatedEvent) {
        AppLog.tag("devxxx").error("收到 [最近播放列表数据] 变更....")
        scheduleQuery()
    }

    /**
     * 取消注册
     */
    private fun unregisterEventBus() {
        EventBusHelper.unregister(this)
    }

    private fun registerEventBus() {
        EventBusHelper.register(this)
    }

    /**
     * 获取最近播放的专辑列表
     */
    private suspend fun queryRecentAlbums(limit: Int): List<AlbumInfo> = suspendCancellableCoroutine { cont ->
        disposable?.dispose()

        cont.invokeOnCancellation {
            // 允许重新查询
           isQuerying = false
        }

        // On success the result consumer sorts the list and resumes the coroutine with it; on
        // error the error consumer resumes with the exception.
        disposable = queryApi.getAlbumInfoList(limit)
            .subscribe(QueryResultConsumer(cont), QueryErrorConsumer(cont))
    }

    private fun scheduleQuery()  {
        // Calls made while a query or its one-second cooldown is running are dropped, not queued.
        if (isQuerying) {
            AppLog.tag("recently-msg").info("正在查询播放记录...")
            return
        }
        isQuerying = true
        mainHandler.removeCallbacks(queryRunnable)
        // Waits 500 ms before querying.
        mainHandler.postDelayed(queryRunnable, 500)
    }

    /**
     * 协程访问api
     */
    private fun launchQueryCoroutine()  {
        scope.launch {
            // The query runs on the IO dispatcher.
            launch(Dispatchers.IO) {
                try {
                    albums = queryRecentAlbums(recentLimit)
                } catch (e: Throwable) {
                    // 允许重新查询
                    isQuerying = false
                    // Rethrown so the scope's error handler logs it; albums keeps its previous
                    // value.
                    throw e
                }
                // Observers are always called on the main thread.
                withContext(Dispatchers.Main) {
                    notifyObservers()
                }
            }
        }
    }

    private suspend fun notifyObservers() {
        observers.forEach {
            it.onChange()
        }
        // Cooldown: events within one second after notification start no new query.
        delay(1000)
        // 允许再次查询
        isQuerying = false
    }

    /**
     * 添加最近播放记录变更回调
     */
    fun addObserver(observer: PlaybackObserver) {
        // Adding an observer that is already registered does nothing.
        observers.takeIf { observer !in it }?.add(observer)
    }

    fun removeObserver(observer: PlaybackObserver) {
        observers.takeIf { it.contains(observer) }?.remove(observer)
    }

    /**
     * 查询结果处理
     */
    private class QueryResultConsumer(
        private val cont: CancellableContinuation<List<AlbumInfo>>
    ) : Consumer<List<AlbumInfo>> {

        private object DateDescComparator : Comparator<AlbumInfo> {
            /**
             * Arguments are swapped, so the newest saveDate comes first: dates 1, 3, 2 sort to 3,
             * 2, 1.
             */
            override fun compare(o1: AlbumInfo, o2: AlbumInfo) = compareValues(o2.saveDate, o1.saveDate)

        }

        override fun accept(list: List<AlbumInfo>) {
            // 根据添加的时间 排序
            if (list.size > 1) (list as MutableList<AlbumInfo>).sortWith(DateDescComparator)
            // 通知结果
            cont.resume(list)
        }
    }

    private class QueryErrorConsumer(
        private val cont: CancellableContinuation<List<AlbumInfo>>
    ) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            cont.resumeWithException(e)
        }
    }
    private class CoroutineErrorHandler(): CoroutineExceptionHandler ,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Cancels the failing coroutine's context, then logs the failure message.
            context.cancel()
            AppLog.tag("recently-msg").error("查询failed: ${exception.message}")
        }
    }

}
