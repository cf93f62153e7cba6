/*
 * Models one day of a course schedule, with its audio list and several integer status codes, and
 * maps those codes to callbacks. getTaskState turns state, realState and scheduleState into a
 * ReplayEvent passed to a lambda. judgeStatusCallback picks one of several optional lambdas and
 * lets the early-listen flag override state. state and isEarlyListen are mutable and can be
 * overwritten through copyOf. writeToParcel and CREATOR.createFromParcel encode all twelve fields
 * in one shared order, ending with the audio list.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import taskstate.ReplayCompleted
import taskstate.ReplayEmpty
import taskstate.ReplayEvent
import taskstate.ReplayFailure
import taskstate.ReplayInterrupted
import taskstate.ReplayResult
import taskstate.ReplaySuccess

@Keep
data class JalrivelScheduleDataBean(
    val scheduleID: String = "",//计划ID
    val scheduleDataID: String = "",//课程ID
    val courseID: String = "",//科目ID
    val courseName: String = "",//科目名称
    var state: Int = 0,       //实际计划状态
    private val realState: Int = 0,//真实播放状态 1 已完成
    val scheduleState: Int = 0,//总计划状态 4 已完成
    val planStartTime: Long = 0,//开始时间
    val realStartTime: Long = 0,//真实开始时间
    var isEarlyListen: Int = 0,//是否提前学习 0 no 1 yes
    var dayIndex: Int = 0,    //第几天
    val audioList: List<JalrivelAudioBean> = ArrayList() //该课程音频列表
) : Parcelable {

    /**
     * 复制（直接拷贝一些状态)
     */
    fun copyOf(copyState: Int, copyIsEarlyListen: Int) {
        // Overwrites only state and isEarlyListen on this instance; nothing new is created or
        // returned.
        state = copyState
        isEarlyListen = copyIsEarlyListen
    }

    /**
     * 提前学习
     */
    fun isEarlyListenEnabled(): Boolean = isEarlyListen == 1

    /**
     * 获取内容的状态对象
     */
    fun getTaskState(block: (ReplayEvent) -> Unit) {
        // An empty audio list reports ReplayEmpty whatever the state.
        if (audioList.isEmpty()) {
            block.invoke(ReplayEmpty())
            return
        }
        val isLast = isScheduleFinish()
        // States 1, -1, 2 and 3 each produce one event. ReplayResult, ReplayFailure and
        // ReplaySuccess receive isLast, which is true when scheduleState is 4. Any other state
        // value invokes block zero times.
        when (state) {
            1 -> block.invoke(ReplayCompleted())
            -1 -> block.invoke(ReplayResult(isLast))
            2 -> block.invoke(ReplayInterrupted())
            3 -> {
                // With state 3, a realState of 1 gives ReplayFailure and any other realState gives
                // ReplaySuccess.
                if (isRealFinish()) {
                    block.invoke(ReplayFailure(isLast))
                } else {
                    block.invoke(ReplaySuccess(isLast))
                }
            }
        }
    }

    /**
     * 根据当前状态回调，
     *
     * - 允许提前学习：show(true, true)
     * - 状态 3：show(是否真实播放完成, false)
     * - 状态 -1：unreachable
     * - 状态 1：hasFinished
     * - 其他状态：other
     *
     * @param unreachable 不可听的类型处理
     * @param show 可以展示的
     */
    fun judgeStatusCallback(
        unreachable: (() -> Unit)? = null,
        show: ((Boolean, Boolean) -> Unit)? = null,
        hasFinished: (() -> Unit)? = null,
        other: (() -> Unit)? = null
    ) {
        val allComplete = realState == 1            //真实播放状态是否完成
        // Early listen takes precedence over state: with isEarlyListen 1 and state -1, show(true,
        // true) runs and unreachable does not.
        if (isEarlyListenEnabled()) {
            show?.invoke(true,true)
            // 如果允许了提前学习，展示可以提前听
        } else {
            when (state) {
                // For example, state 3 with realState 0 calls show(false, false). Callbacks left
                // null are skipped, so a case can end with nothing called.
                3 -> show?.invoke(allComplete,false)
                -1 -> unreachable?.invoke()
                1 -> hasFinished?.invoke()
                else -> other?.invoke()
            }
        }
    }

    /**
     * 判断内容是否完整播放完成
     */
    fun isRealFinish() = realState == 1

    /**
     * 判断课程是否已经结课
     */
    fun isScheduleFinish() = scheduleState == 4


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(scheduleID)
        out.writeString(scheduleDataID)
        out.writeString(courseID)
        out.writeString(courseName)
        out.writeInt(state)
        out.writeInt(realState)
        out.writeInt(scheduleState)
        out.writeLong(planStartTime)
        out.writeLong(realStartTime)
        out.writeInt(isEarlyListen)
        out.writeInt(dayIndex)
        // The audio list is written as its size followed by each item's own fields, so
        // createFromParcel knows how many items to read.
        out.writeInt(audioList.size)
        audioList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<JalrivelScheduleDataBean> {

        /**
         * Fields are read in exactly the order writeToParcel wrote them, and each string must be
         * non-null or the !! throws.
         */
        override fun createFromParcel(parcel: Parcel): JalrivelScheduleDataBean {
            val id = parcel.readString()!!
            val dataId = parcel.readString()!!
            val courseId = parcel.readString()!!
            val courseName = parcel.readString()!!
            val state = parcel.readInt()
            val realState = parcel.readInt()
            val ss = parcel.readInt()
            val time = parcel.readLong()
            val real = parcel.readLong()
            val isNow = parcel.readInt()
            val day = parcel.readInt()
            val list = ArrayList<JalrivelAudioBean>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(JalrivelAudioBean.CREATOR.createFromParcel(parcel))
                }
            }
            return JalrivelScheduleDataBean(
                id,
                dataId,
                courseId,
                courseName,
                state,
                realState,
                ss,
                time,
                real,
                isNow,
                day,
                list
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<JalrivelScheduleDataBean>(size)
    }
}
