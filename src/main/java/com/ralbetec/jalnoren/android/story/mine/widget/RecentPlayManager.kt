/*
 * Loads album listening records from MineRepository, orders them newest first, and turns each
 * AlbumInfo into an AlbumAudioHybridBean item of type 81 for the "recent play" list. If day tags
 * are requested, groupByDay splits the items into four time buckets, and each non-empty bucket is
 * preceded by a type 83 header item. Only one load subscription is kept in disposable. Each new
 * call disposes the previous one, and a supplied lifecycle owner disposes it on ON_DESTROY.
 * Results reach the caller only through the callback from the success branch.
 */
package com.ralbetec.jalnoren.android.story.mine.widget

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger2
import com.ralbetec.jalnoren.android.story.mine.mvp.MineRepository
import com.ralbetec.jalnoren.core.mvp.BaseModel
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean
import com.ralbetec.jalnoren.story.bean.AlbumInfo
import io.reactivex.disposables.Disposable
import rx.SchedulerTransformer
import java.util.Calendar
import java.util.Comparator
import kotlin.math.min

/**
 * 最近播放，数据源：专辑收听记录
 */
class RecentPlayManager(lifecycleOwner: LifecycleOwner? = null) : LifecycleEventObserver {

    private val repository = MineRepository()
    /**
     * Holds the single in-flight load, so that only the most recent request can deliver to its
     * callback.
     */
    private var disposable: Disposable? = null

    init {
        // Without an owner, nothing disposes the subscription automatically.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposable?.dispose()
        }
    }

    fun loadRecentRecords(
        maxCount: Int,
        isNeedDayTag: Boolean,
        callback: ((List<AlbumAudioHybridBean>) -> Unit)?
    ) {
        // Cancels the earlier request so a slower, older response cannot invoke the callback after
        // a newer one.
        disposable?.dispose()
        disposable = repository.getAlbumInfoList(maxCount)
            .compose(SchedulerTransformer.defaultTransformer())
            .subscribe(
                {
                    val recordList = arrayListOf<BaseModel>()
                    // A null result leaves the list empty, and the callback still runs with an
                    // empty list.
                    it?.let { recordList.addAll(it) }
                    if (recordList.size > 1) {
                        //按收听时间倒序排序
                        recordList.sortByDescending {
                            // Models that are not AlbumInfo sort as time 0, which puts them after
                            // every dated record.
                            when (it) {
                                is AlbumInfo -> it.saveDate
                                else -> 0L
                            }
                        }
                    }
                    recordList.subList(0, min(recordList.size, maxCount))
                    // Non-AlbumInfo models are dropped here, so the callback only sees album items
                    // and day headers.
                    val recordItemList = buildRecordList(recordList, isNeedDayTag)
                    callback?.invoke(recordItemList)
                },
                {
                    // On failure the callback is never invoked, so the caller gets no result and
                    // no error.
                    Logger2.d("RecentPlay", "getOrderRecordList throwable: ${it.message}")
                })
    }

    private fun buildRecordList(
        recordList: MutableList<BaseModel>,
        isNeedDayTag: Boolean
    ): List<AlbumAudioHybridBean> {
        //构建数据列表
        val allRecordList = arrayListOf<AlbumAudioHybridBean>()
        recordList.forEach {
            when (it) {
                is AlbumInfo -> {
                    //设置专辑跳转类型
                    it.goType = 1
                    // goType and albumMark are written onto the AlbumInfo instance received from
                    // the repository, which is also what the bean exposes.
                    val audioHybridBean =
                        AlbumAudioHybridBean().apply {
                            itemType = 81
                            id = it.id
                            //最近播放中不展示“提前听”任务信息
                            it.albumMark = it.albumMark.replace("提前听", "")
                            albumInfo = it
                        }
                    allRecordList.add(audioHybridBean)
                }
            }
        }

        //按播放时间倒序排序
        allRecordList.sortWith(Comparator { left, right ->
            val leftTime = getRecordTime(left)
            val rightTime = getRecordTime(right)
            // Comparing right against left gives descending order by save date.
            rightTime.compareTo(leftTime)
        })

        //是否需要显示天数
        return if (isNeedDayTag) {
            groupByDay(allRecordList)
        } else {
            allRecordList
        }
    }


    private fun getRecordTime(albumAudioHybridBean: AlbumAudioHybridBean): Long {
        // A bean without albumInfo counts as "now", so it sorts first and falls into today's
        // bucket.
        return albumAudioHybridBean.albumInfo?.saveDate ?: System.currentTimeMillis()
    }


    /**
     * 根据天数分组
     */
    private fun groupByDay(
        allRecordList: MutableList<AlbumAudioHybridBean>
    ): List<AlbumAudioHybridBean> {
        val todayList = arrayListOf<AlbumAudioHybridBean>()
        val yesterdayList = arrayListOf<AlbumAudioHybridBean>()
        val sevenDaysAgoList = arrayListOf<AlbumAudioHybridBean>()
        val otherList = arrayListOf<AlbumAudioHybridBean>()
        //根据天数分组
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val todayTime = today.time.time
        // apply mutates the same Calendar, so today, yesterday and sevenDayAgo are one object;
        // each time value must be read before the next shift.
        val yesterday = today.apply {
            add(Calendar.DATE, -1)
        }
        val yesterdayTime = yesterday.time.time
        val sevenDayAgo = yesterday.apply {
            add(Calendar.DATE, -7)
        }
        // With today's midnight as T, yesterdayTime is T minus 1 day, and the further minus 7 days
        // makes sevenDayTime T minus 8 days.
        val sevenDayTime = sevenDayAgo.time.time
        allRecordList.forEach {
            val recordTime = getRecordTime(it)
            when {
                // Branches are tried in order. A record at exactly yesterday's midnight goes to
                // yesterday. One at exactly sevenDayTime goes to the older bucket because of the
                // strict comparison. Future times land in today.
                recordTime >= todayTime -> {
                    todayList.add(it)
                }
                recordTime >= yesterdayTime -> {
                    yesterdayList.add(it)
                }
                recordTime > sevenDayTime -> {
                    sevenDaysAgoList.add(it)
                }
                else -> {
                    otherList.add(it)
                }
            }
        }

        //构建天数分组列表
        val sortedList = arrayListOf<AlbumAudioHybridBean>()
        // Each non-empty bucket gets a type 83 header bean carrying its title, followed by its
        // records. Empty buckets produce no header.
        if (todayList.isNotEmpty()) {
            AlbumAudioHybridBean().apply {
                itemType = 83
                title = "今天"
            }.run {
                sortedList.add(this)
                sortedList.addAll(todayList)
                todayList.clear()
            }
        }
        if (yesterdayList.isNotEmpty()) {
            AlbumAudioHybridBean().apply {
                itemType = 83
                title = "昨天"
            }.run {
                sortedList.add(this)
                sortedList.addAll(yesterdayList)
                yesterdayList.clear()
            }
        }
        if (sevenDaysAgoList.isNotEmpty()) {
            AlbumAudioHybridBean().apply {
                itemType = 83
                title = "近七天"
            }.run {
                sortedList.add(this)
                sortedList.addAll(sevenDaysAgoList)
                sevenDaysAgoList.clear()
            }
        }
        if (otherList.isNotEmpty()) {
            AlbumAudioHybridBean().apply {
                itemType = 83
                title = "更早"
            }.run {
                sortedList.add(this)
                sortedList.addAll(otherList)
                otherList.clear()
            }
        }
        // Empties the list the caller passed in; only the returned list holds the grouped result.
        allRecordList.clear()
        return sortedList
    }

}
