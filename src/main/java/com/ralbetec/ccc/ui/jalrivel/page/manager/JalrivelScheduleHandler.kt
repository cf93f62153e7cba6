/*
 * Binds each schedule row through JalrivelScheduleItemBinder and sends taps on three views to
 * dialogs that report back through the lateinit callback blocks. The row, delete and edit views
 * share one listener, which branches on the tapped view ID. On the edit path, the chosen picker
 * index becomes an hour of the day. That hour is written into the schedule's startDate, and the
 * new timestamp goes to editScheduleTimeBlock.
 */
package com.ralbetec.ccc.ui.jalrivel.page.manager

import app.toast.ClickThrottle
import com.drake.brv.BindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleBean
import com.ralbetec.ccc.ui.jalrivel.widget.showDeleteScheduleDialog
import com.ralbetec.ccc.ui.jalrivel.widget.showPlayTimePicker
import com.ralbetec.ccc.ui.jalrivel.widget.showScheduleStatusDialog
import java.util.Calendar
import kotlin.reflect.KClass

/**
 * 课表管理列表ViewHolder
 */
class JalrivelScheduleHandler : BasePageItemHandler<JalrivelScheduleBean>() {

    override fun getViewType(): Int = R.layout.selsaria_item_jalrivel_schedule_ver

    override fun getItemClass(): KClass<JalrivelScheduleBean> = JalrivelScheduleBean::class

    override fun BindingAdapter.BindingViewHolder.bindData(data: JalrivelScheduleBean?) {
        JalrivelScheduleItemBinder.bind(this)
    }

    /**
     * The owner must assign all five blocks before the first matching tap, because reading an
     * unassigned lateinit property throws.
     */
    lateinit var skipDownloadBlock: () -> Unit
    lateinit var deleteBlock: (JalrivelScheduleBean) -> Unit
    lateinit var activeBlock: (JalrivelScheduleBean) -> Unit
    lateinit var reAddBlock: (JalrivelScheduleBean) -> Unit
    lateinit var editScheduleTimeBlock: (JalrivelScheduleBean, Long) -> Unit
    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.jalrivel_list_layout, R.id.jalrivel_delete, R.id.v_click_to_edit) { viewId ->
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            val bean = getModel<JalrivelScheduleBean>()
            if (viewId == R.id.jalrivel_list_layout) {
                context.showScheduleStatusDialog(bean, skipDownloadBlock, activeBlock, reAddBlock)
            } else if (viewId == R.id.jalrivel_delete) {
                context.showDeleteScheduleDialog(bean, deleteBlock)
            } else if (viewId == R.id.v_click_to_edit) {
                val everyDayHours = bean.getEveryDayHours()
                context.showPlayTimePicker(everyDayHours) { chooseIndex ->
                    val newHours = chooseIndex + 5
                    if (everyDayHours == newHours) return@showPlayTimePicker
                    val startCalendar = Calendar.getInstance()
                    startCalendar.timeInMillis = bean.startDate
                    // Only the hour of day changes, and the date, minutes, seconds and
                    // milliseconds of startDate are kept, so 08:30 on a given day with newHours 10
                    // becomes 10:30 on that day.
                    startCalendar.set(Calendar.HOUR_OF_DAY, newHours)
                    val time = startCalendar.timeInMillis
                    // The callback gets the bean and the new epoch milliseconds only when the
                    // rebuilt timestamp differs from startDate.
                    editScheduleTimeBlock.takeIf { bean.startDate != time }?.invoke(bean, time)
                }
            }
        }
    }
}
