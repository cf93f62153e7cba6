package com.ralbetec.ccc.ui.jalrivel.page.mine.handles

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelAudioBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleDataBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A day's task row of "my plans" shows the task's status and only the actions its state allows: a task still to come
 * can be listened to early or cancelled, a cancelled or run one replayed, a day off offers nothing.
 */
@RunWith(RobolectricTestRunner::class)
class JalrivelCourseTaskItemHandlerTest {

    private val handler = JalrivelCourseTaskItemHandler()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val audios = listOf(JalrivelAudioBean(audioID = 1, audioName = "静夜思"))

    /** The row bound to the task: its status text and which of 提前熏听, 取消熏听, 回播 it shows. */
    private fun row(task: JalrivelScheduleDataBean): List<Any> {
        val view = LayoutInflater.from(activity).inflate(R.layout.selsaria_jalrivel_item_task_list, null)
        val holder = BindingAdapter().BindingViewHolder(view)
        with(handler) {
            holder.onViewHolderCreated()
            holder.bindData(task)
        }
        fun shown(id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE
        val status = if (shown(R.id.cl_task_status)) view.findViewById<TextView>(R.id.tv_task_status).text.toString() else ""
        return listOf(status, shown(R.id.v_advance_task), shown(R.id.v_cancel_task), shown(R.id.v_replay_task))
    }

    @Test
    fun aTaskOffersTheActionsItsStateAllows() {
        assertEquals(listOf("", true, true, false), row(JalrivelScheduleDataBean(state = 1, audioList = audios)))
        assertEquals(listOf("已取消", false, false, true), row(JalrivelScheduleDataBean(state = -1, audioList = audios)))
        assertEquals(listOf("未完成", false, false, true), row(JalrivelScheduleDataBean(state = 3, realState = 0, audioList = audios)))
        assertEquals(listOf("已完成", false, false, true), row(JalrivelScheduleDataBean(state = 3, realState = 1, audioList = audios)))
        assertEquals(listOf("休息日", false, false, false), row(JalrivelScheduleDataBean(state = 1)))
    }
}
