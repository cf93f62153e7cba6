package taskstate

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R

/**
 * The state of a day's course task, as JalrivelScheduleDataBean.getTaskState reports it; a task row
 * (JalrivelCourseTaskItemHandler) shows it with the actions it allows.
 */
sealed class ReplayEvent {
    /** The status the task row shows ("" shows none). */
    open fun describe(): String = ""

    /** Shows the status on the row and the actions this state allows: advance and cancel before the task, replay after. */
    fun applyTo(holder: BindingAdapter.BindingViewHolder) {
        val status = describe()
        holder.findView<TextView>(R.id.tv_task_status).text = status
        holder.findView<View>(R.id.cl_task_status).visibility = if (status.isEmpty()) View.GONE else View.VISIBLE
        val waiting = if (this is ReplayCompleted) View.VISIBLE else View.GONE
        holder.findView<View>(R.id.v_advance_task).visibility = waiting
        holder.findView<View>(R.id.v_cancel_task).visibility = waiting
        holder.findView<View>(R.id.v_replay_task).visibility =
            if (this is ReplayResult || this is ReplaySuccess || this is ReplayFailure) View.VISIBLE else View.GONE
    }
}

/** The task has no audio: a day off. */
class ReplayEmpty : ReplayEvent() {
    override fun describe() = "休息日"
}

/** The task is still to come (state 1): it can be listened to early or cancelled. */
class ReplayCompleted : ReplayEvent()

/** The task is playing (state 2). */
class ReplayInterrupted : ReplayEvent() {
    override fun describe() = "熏听中"
}

/** The task was cancelled (state -1); isLast tells whether the plan has ended. */
class ReplayResult(val isLast: Boolean) : ReplayEvent() {
    override fun describe() = "已取消"
}

/** The task ran and its audio was played through (state 3, played); isLast tells whether the plan has ended. */
class ReplayFailure(val isLast: Boolean) : ReplayEvent() {
    override fun describe() = "已完成"
}

/** The task ran but its audio was not played through (state 3); isLast tells whether the plan has ended. */
class ReplaySuccess(val isLast: Boolean) : ReplayEvent() {
    override fun describe() = "未完成"
}
