/*
 * Binds each schedule entry as one row of a task timeline. A row shows its start time, a dot
 * picked by comparing planStartTime with currentTime, the course name and day, and a nested list
 * of audio items. The owner sets scheduleDate and currentTime; they are read at bind and click
 * time, so they must be set before rows bind. Clicks on the status area and the three action
 * buttons are registered once per adapter. Each action tracks analytics, checks device readiness,
 * runs onTaskAction, then calls the calendar view model.
 */
package com.ralbetec.ccc.ui.jalrivel.page.mine.handles

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import app.toast.ClickThrottle
import app.view.isTablet
import calendar.ActiveState
import calendar.IdleState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.analytics.AnalyticsSelsariaUi
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelAudioBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleDataBean
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelCalendarViewModel
import com.ralbetec.ccc.ui.jalrivel.widget.showUnfinishedTaskDialog
import com.ralbetec.ccc.ui.util.DateUtil
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import taskstate.ReplayFailure
import taskstate.ReplaySuccess
import com.ralbetec.jalnoren.core.util.Logger
import com.drake.brv.annotaion.DividerOrientation

class JalrivelCourseTaskItemHandler : BasePageItemHandler<JalrivelScheduleDataBean>() {

    private val layoutId = R.layout.selsaria_jalrivel_item_task_list
    private val modelClass = JalrivelScheduleDataBean::class

    // 日历日期和当前时间
    var scheduleDate: String = ""  // 日历选中日期
    /**
     * Set once when the handler is built and not refreshed in this code, so the dot colours stay
     * tied to that moment until the owner assigns a new value.
     */
    var currentTime: Long = System.currentTimeMillis()  // 当前系统时间（毫秒）
    /**
     * Runs only after the readiness check passes, and before the view model call, in all three
     * action branches.
     */
    var onTaskAction: (() -> Unit)? = null

    /** 获取日历 ViewModel，用于执行熏听任务相关操作 */
    private fun resolveCalendarViewModel(): JalrivelCalendarViewModel? {
        return viewModel as? JalrivelCalendarViewModel
    }

    override fun getViewType() = layoutId
    override fun getItemClass() = modelClass

    /**
     * Built once and shared by every cover image load in the nested audio rows.
     */
    private val crossFadeFactory =
        DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

    private val transitionOptions =
        DrawableTransitionOptions.withCrossFade(crossFadeFactory)


    /**
     * A null model returns early and leaves the recycled holder showing its previous content.
     */
    override fun BindingAdapter.BindingViewHolder.bindData(mutable: JalrivelScheduleDataBean?) {
        val bean = mutable ?: return
        // 设置上下小短线
        findView<View>(R.id.selsaria_title_item_top_line).visibility =
            if (modelPosition > 0) View.VISIBLE else View.GONE
        // With three models, lastIndex is 2, so row 0 hides its top line and row 2 hides its
        // bottom line. If models is null, lastIndex falls back to 0 and the bottom line is hidden.
        val lastIndex = adapter.models?.lastIndex ?: 0
        findView<View>(R.id.selsaria_title_item_bottom_line).visibility =
            if (modelPosition < lastIndex) View.VISIBLE else View.GONE

        // 计算开始时间
        val formattedTime = DateUtil.formatDate(bean.planStartTime, "HH:mm")
        findView<TextView>(R.id.tv_task_start_time).text = formattedTime

        // 任务点是否激活：根据计划开始时间和当前系统时间计算
        val hasPlanStartTimePassed = bean.planStartTime < currentTime

        // 动态设置早晚圆点背景色
        val dotDrawableRes = if (hasPlanStartTimePassed) {
            // The comparison is strict, so a start time equal to currentTime counts as not passed.
            // For example, a 09:00 plan viewed at 10:00 gets this un_activated drawable.
            R.drawable.selsaria_svg_jalrivel_un_activated_points  // 早点（planStartTime < 当前系统时间）
        } else {
            R.drawable.selsaria_svg_jalrivel_activated_points  // 未来晚点
        }
        findView<View>(R.id.selsaria_title_item_dot).setBackgroundResource(dotDrawableRes)

        // 课程名称
        findView<TextView>(R.id.tv_task_name).text = bean.courseName
        // 课程第几天
        findView<TextView>(R.id.tv_task_day).text = "第${bean.dayIndex}天"

        // 熏听子课程列表
        val rvTaskAudios = findView<RecyclerView>(R.id.rv_task_audios)

        // The state-driven views and the audio list are filled only inside this callback, not
        // before it.
        bean.getTaskState {state->
            state.applyTo(this@bindData)

            Logger.tag("devlog").log("熏听任务: ${bean.courseName}, 天数: ${bean.dayIndex}, 任务状态: ${state.describe()}, 是否完成: ${bean.isRealFinish()}, 计划是否完成: ${bean.isScheduleFinish()}")

            // ReplayFailure gets a new empty list, which clears audio rows left over from a
            // recycled holder.
            rvTaskAudios.models = if (state is ReplayFailure) {
                arrayListOf<JalrivelAudioBean>()
            } else {
                bean.audioList
            }
        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(
            R.id.cl_task_status,
            R.id.v_replay_task,
            R.id.v_cancel_task,
            R.id.v_advance_task) { id ->

            if (ClickThrottle.isCalledTooQuickly()) return@onClick

            // Reads the model of the clicked holder; a missing or mistyped model ends the click.
            val task = getModelOrNull<JalrivelScheduleDataBean>() ?: return@onClick

            // A non-numeric scheduleDataID becomes 0. For example, "abc" is sent as 0 to analytics
            // and to the view model.
            val taskId = task.scheduleDataID.toIntOrNull() ?: 0
            val courseID = task.courseID
            when (id) {
                R.id.cl_task_status -> {
                    // Only ReplaySuccess opens the dialog; a status click in any other state does
                    // nothing.
                    task.getTaskState { state->
                        if(state is ReplaySuccess){
                            showUnfinishedTaskDialog(context, scheduleDate)
                        }
                    }
                }


                R.id.v_replay_task -> {
                    AnalyticsSelsariaUi.trackCourseOperation("回播整个任务", courseID, taskId.toString())
                    // Analytics is tracked before this check, so the click is recorded even when
                    // checkDeviceReady returns true and the action stops.
                    if (context.checkDeviceReady(scheduleDate)) return@onClick

                    // onTaskAction runs before the view model call. If the view model is not an
                    // JalrivelCalendarViewModel, only the callback happens.
                    onTaskAction?.invoke()

                    //执行当前子课程(回播)
                    resolveCalendarViewModel()?.executeJalrivelTask(courseID, taskId, scheduleDate, ActiveState)
                }

                R.id.v_cancel_task -> {
                    AnalyticsSelsariaUi.trackCourseOperation("取消熏听", courseID, taskId.toString())
                    if (context.checkDeviceReady(scheduleDate)) return@onClick

                    // Same order as replay: track, check readiness, run the callback, then the
                    // view model.
                    onTaskAction?.invoke()

                    //取消整个计划
                    resolveCalendarViewModel()?.cancelJalrivelTask(taskId, scheduleDate)
                }

                // Uses the same executeJalrivelTask call as replay but passes IdleState instead of
                // ActiveState.
                R.id.v_advance_task -> {
                    AnalyticsSelsariaUi.trackCourseOperation("提前熏听", courseID, taskId.toString())
                    if (context.checkDeviceReady(scheduleDate)) return@onClick

                    onTaskAction?.invoke()

                    //执行当前子课程
                    resolveCalendarViewModel()?.executeJalrivelTask(courseID, taskId, scheduleDate, IdleState)

                }
            }

        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {

        // Set up once per view holder; bindData only swaps models. Scrolling is disabled so the
        // inner list lays out all its rows inside the outer list.
        findView<RecyclerView>(R.id.rv_task_audios).linear(orientation = RecyclerView.VERTICAL, scrollEnabled = false)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                // Divider size is 10 on tablets and 8 otherwise, passed to setDivider with true as
                // its second argument.
                val itemDecoration = if (isTablet()) {
                    10
                } else {
                    8
                }
                setDivider(itemDecoration, true)
            }
            .setup {
                //类型绑定布局(一对一)
                addType<JalrivelAudioBean>(R.layout.selsaria_jalrivel_item_audio_list)
                onBind {
                    // Rows whose model is not a JalrivelAudioBean are left unbound.
                    val bean = getModelOrNull<JalrivelAudioBean>() ?: return@onBind
                    findView<TextView>(R.id.tv_audio_title).text = bean.audioName
                    // A playTimes of 3 shows "3遍".
                    findView<TextView>(R.id.tv_audio_play_count).text = "${bean.playTimes}遍"
                    findView<View>(R.id.tv_audio_tag).visibility =
                        if (bean.isReviewAudio()) View.VISIBLE else View.GONE

                    val courseCover = findView<ImageFilterView>(R.id.iv_audio_cover)
                    // Glide loads into the view itself, so on a recycled row the new request takes
                    // the place of the earlier one for that ImageFilterView.
                    Glide.with(courseCover)
                        .load(bean.coverUrl)
                        .apply(RequestOptions().optionalCenterCrop())
                        .transition(transitionOptions)
                        .into(courseCover)
                }
            }
    }

}
