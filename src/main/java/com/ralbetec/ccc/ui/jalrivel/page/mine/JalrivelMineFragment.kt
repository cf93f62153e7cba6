package com.ralbetec.ccc.ui.jalrivel.page.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarDataBean
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleCalendarData
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleListRsp
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelMineViewModel
import com.ralbetec.ccc.ui.jalrivel.widget.JalrivelChooseDeviceHeader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 我的熏听计划: a device's plans by day. The header picks the device (JalrivelChooseDeviceHeader), the strip of days
 * runs from the device's first plan day to its last and marks the days the course service's calendar gives tasks,
 * and the task list (JalrivelTaskListFragment) shows the chosen day's tasks. A device with no plan shows the
 * no-plan view.
 */
class JalrivelMineFragment : BaseFragment<JalrivelMineViewModel>() {

    private var deviceID = ""

    private val taskList = JalrivelTaskListFragment()

    private val days: RecyclerView get() = findViewById(R.id.rv_jalrivel_mine_data)

    /** The device the page shows: the one it was opened for, or the one picked in the header. */
    fun ensureDeviceId(): String = deviceID

    override fun getStatusLayoutId(): Int = R.layout.selsaria_jalrivel_mine_fragment

    override fun getHeaderTitle(): String? = null

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        deviceID = arguments?.getString("key_device_id").orEmpty()
        childFragmentManager.beginTransaction().replace(R.id.fl_container, taskList).commit()
        findViewById<JalrivelChooseDeviceHeader>(R.id.header_jalrivel).apply {
            bindDeviceID = deviceID
            deviceCheckedBlock = {
                deviceID = it
                loadData()
            }
        }
        days.linear(RecyclerView.HORIZONTAL).setup {
            addType<CalendarDataBean>(R.layout.selsaria_item_jalrivel_mine_data)
            onBind {
                val day = getModel<CalendarDataBean>()
                findView<TextView>(R.id.jalrivel_data_week).text = day.getWeekLabel()
                findView<TextView>(R.id.jalrivel_day_text).text = day.getDay()
                findView<View>(R.id.jalrivel_day_text).isSelected = day.isSelected()
                findView<View>(R.id.v_day_flag).visibility = if (day.isFlagged()) View.VISIBLE else View.INVISIBLE
            }
            onClick(R.id.normal_day_item) { selectDay(getModel()) }
        }
    }

    override fun loadData() {
        viewModel.deviceID = deviceID
        viewModel.getServiceCurrentTimeMillis()
        viewModel.getJalrivelScheduleList()
    }

    override fun onViewModelReady() {
        viewModel.jalrivelScheduleListRspLiveData.observe(this) { showDays(it) }
        viewModel.jalrivelScheduleCalendarListLiveData.observe(this) { flagDays(it.orEmpty()) }
    }

    /** The plans' days, today (by the service's clock) chosen when it is among them, else the nearest end. */
    private fun showDays(rsp: JalrivelScheduleListRsp?) {
        rsp ?: return
        val hasPlans = rsp.jalrivelScheduleResult.isNotEmpty()
        findViewById<View>(R.id.jalrivel_mine_nodate_layout).visibility = if (hasPlans) View.GONE else View.VISIBLE
        findViewById<View>(R.id.jalrivel_mine_calendar_layout).visibility = if (hasPlans) View.VISIBLE else View.GONE
        if (!hasPlans) return
        val today = dayStart(viewModel.serviceTime, 0)
        val first = dayStart(rsp.earliestScheduleDate, 0)
        val last = dayStart(rsp.latestScheduleDate, 0)
        val list = generateSequence(first) { dayStart(it, 1) }.takeWhile { it <= last }
            .map { CalendarDataBean(it, it == today) }.toList()
        val chosen = list.firstOrNull { it.getTime() == today.coerceIn(first, last) } ?: return
        days.models = list
        days.scrollToPosition(list.indexOf(chosen))
        selectDay(chosen)
        viewModel.getJalrivelScheduleCalendarData(first)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun flagDays(tasks: List<JalrivelScheduleCalendarData>) {
        val taskDays = tasks.map { dayStart(it.calendarDate, 0) }.toSet()
        days.models?.forEach { (it as CalendarDataBean).setFlagged(it.getTime() in taskDays) }
        days.bindingAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged", "SimpleDateFormat")
    private fun selectDay(day: CalendarDataBean) {
        days.models?.forEach { (it as CalendarDataBean).setSelected(it == day) }
        days.bindingAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.jalrivel_mine_month_textview).text = SimpleDateFormat("yyyy年M月").format(Date(day.getTime()))
        taskList.loadDeviceSchedule(deviceID, day.getTime(), viewModel.serviceTime)
    }

    /** The start of the local day that lies [offset] days from the one holding [time]. */
    private fun dayStart(time: Long, offset: Int): Long = Calendar.getInstance().run {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_MONTH, offset)
        timeInMillis
    }
}
