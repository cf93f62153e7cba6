/*
 * A fragment that builds one 熏听 plan for a course on a device and submits it. loadData fetches
 * server time first. That observer sets the default start day and then either loads the course
 * detail or redraws the views from a detail passed in the arguments. updateCourseViews derives the
 * start date, end date, rest days and calendar event from the shared calendar. The play time and
 * start date pickers change the same calendar and redraw through it. Submitting sends the
 * schedule, and a successful response can publish calendarEvent to the calendar before the
 * activity finishes.
 */
package com.ralbetec.ccc.ui.jalrivel.page.add

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isVisible
import app.imageviewer.SimpleViewerListener
import app.module.control.ModuleControlManager
import app.module.control.ModuleType
import app.refresh.RefreshJalrivelListEvent
import app.route4.RouteNavigator
import app.toast.ClickThrottle
import app.toast.ToastUtils
import app.view.cachedProperty
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.utils.loadImageUrl
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.jalrivel.calendar.CalendarEventData
import com.ralbetec.ccc.ui.jalrivel.calendar.CourseCalendarSync
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailBean
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelAddViewModel
import com.ralbetec.ccc.ui.jalrivel.widget.JalrivelPopupFactory
import com.ralbetec.ccc.ui.jalrivel.widget.showPlayTimePicker
import com.ralbetec.ccc.ui.util.SpannableUtils
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.ccc.ui.util.ktx.showTaskFullDialog
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The fragment is its own click listener, and onClick picks a branch by comparing the clicked view
 * with views looked up by id.
 */
class JalrivelAddFragment : BaseFragment<JalrivelAddViewModel>(), View.OnClickListener {

    /**
     * Missing or non-String arguments give an empty id. updateCourseViews then returns early, and
     * courseID.toIntOrNull falls back to 0.
     */
    private val deviceID: String by cachedProperty { fragment, _ ->
        fragment?.arguments?.getSerializable("key_device_id") as? String ?: ""
    }
    private val courseID: String by cachedProperty { fragment, _ ->
        fragment?.arguments?.getSerializable("course_id") as? String ?: ""
    }
    /**
     * Defaults to 其他 when no entry source is passed.
     */
    private val source: String by cachedProperty { fragment, _ ->
        fragment?.arguments?.getSerializable("extra_enter_source") as? String ?: "其他"
    }
    /**
     * Set either from the JSON argument in initView or from the detail LiveData. While it is null,
     * updateCourseViews draws nothing.
     */
    private var courseDetail: JalrivelCourseDetailBean? = null;
    private var calendarSync: CourseCalendarSync? = null  //日历同步

    // 当前时间，获取后台时间后更新
    private var baseTime: Long = System.currentTimeMillis()
    // 熏听开始日
    private var calendar: Calendar = Calendar.getInstance()
    //日历记录的熏听数据
    private var calendarEvent: CalendarEventData = CalendarEventData()

    /**
     * dateFormat1 and dateFormat4 share one pattern with the year. dateFormat3 omits the year, and
     * dateFormat2 gives only the hour of day.
     */
    private val dateFormat1: SimpleDateFormat = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
    private val dateFormat2: SimpleDateFormat = SimpleDateFormat("H", Locale.CHINA)
    private val dateFormat3: SimpleDateFormat = SimpleDateFormat("M月d日", Locale.CHINA)
    private val dateFormat4: SimpleDateFormat = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)

    override fun getStatusLayoutId(): Int = R.layout.selsaria_jalrivel_add_fragment

    override fun getHeaderTitle(): String = "设置熏听计划"

    /**
     * Registers the three observers that drive the flow: course detail, then server time, then the
     * add-schedule response.
     */
    override fun onViewModelReady() {
        viewModel.jalrivelCourseDetailBeanLiveData.observe(this) {
            courseDetail = it
            //更新课程基本信息
            updateCourseViews(false, true)
            showContent()
        }
        // A null server time falls back to device time.
        viewModel.serviceCurrentTimeMillisLiveData.observe(this) {
            baseTime = it ?: System.currentTimeMillis()  //以后台的时间为准
            calendar.timeInMillis = baseTime
            // Default start is tomorrow at 12 o'clock. For example, server time of 3 June 20:15
            // becomes 4 June 12:15, and updateCourseViews later zeroes the minutes and seconds.
            calendar.set(Calendar.HOUR_OF_DAY, 12)
            calendar.add(Calendar.DAY_OF_MONTH, 1)

            //加载课程基本信息
            if (courseDetail == null) {
                // Only reached when no detail came in the arguments; the detail observer then
                // redraws and shows the content.
                viewModel.getJalrivelCourseDetail(courseID.toIntOrNull() ?: 0)
            } else {
                updateCourseViews(false, false);
                showContent()
            }
        }
        // Null responses are ignored. A task-full error opens its own dialog, any other error text
        // shows a notice, and an empty error text counts as success.
        viewModel.addJalrivelScheduleRspLiveData.observe(this) {
            if (it == null) {
                return@observe
            }

            if (it.resultErrorMessage == "Resource_TaskFull") { //设备任务已满
                showTaskFullDialog(deviceID)
                return@observe
            }

            // Dismiss on outside touch is set before the branches, so both the error and the
            // success dialogs share it.
            val dialog = DialogUtils.createDialogBuilder(context).setCancelable(false).setDismissOnTouchOutside(true)
            if (it.resultErrorMessage.isNotEmpty()) {
                dialog.setTitle("温馨提示")
                dialog.setMessage(it.resultErrorMessage)
                dialog.setFirstButton("我知道了") {
                    it.dismiss()
                }
            } else {
                //日历同步
                calendarSync?.also {
                    // Publishes only if the sync switch is still selected at response time, using
                    // the event last filled by updateCourseViews.
                    if (requireView().findViewById<ImageFilterView>(R.id.switch_sync_option).isSelected) {
                        it.publishSchedule(calendarEvent)
                    }
                }

                dialog.setTitle("已添加至我的熏听")
                dialog.setMessage("需下载完成后，熏听才能生效哦～")
                dialog.setFirstButton("查看下载") {
                    confirmSchedule(it)
                }
                dialog.setSecondButton("我知道了") {
                    it.dismiss()
                }
                // Dismissing the success dialog by any button refreshes plan lists through
                // EventBus and closes the activity.
                dialog.setCallback(object : SimpleViewerListener() {
                    override fun onDismiss() {
                        EventBus.getDefault().post(RefreshJalrivelListEvent())
                        requireActivity().finish()
                    }
                })
            }
            dialog.display()
        }
    }

    /**
     * calendarSync is created first because setupClickListeners reads its sync availability to
     * preset the switch.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        calendarSync = CourseCalendarSync(this)
        val courseDetailStr = arguments?.getString("course_detail", "")
        // A missing or empty course_detail argument leaves courseDetail null, so the detail is
        // fetched later.
        courseDetail = if (courseDetailStr.isNullOrEmpty().not()) GsonUtils.fromJson(courseDetailStr, JalrivelCourseDetailBean::class.java) else null
        setupClickListeners()
        requireView().findViewById<CommonTextView>(R.id.play_time_content).text = SpannableUtils.run { "点击选择时间".withColorSpan(R.color.selsaria_color_38BCFF) }
        // Submit stays disabled until a play time is picked, which calls updateCourseViews(true,
        // …).
        requireView().findViewById<CommonSubmitButton>(R.id.submit_add_jalrivel).setForbidden(true)  //初始化时不能点击
    }

    /**
     * True when the device's FUMIGATE module version is at least 2; this is what shows the
     * auto-shutdown option.
     */
    private fun isFumigateCourse(device: String): Boolean {
        val version = ModuleControlManager.getInstance().getDeviceModuleVersion(device, ModuleType.FUMIGATE)
        return version >= 2
    }

    /**
     * Shows the loading state until the server time and course detail observers call showContent.
     */
    override fun loadData() {
        super.loadData()
        showLoadingState()
        //获取后台时间
        viewModel.getServiceCurrentTimeMillis()
    }

    /**
     * refreshPlayTime redraws the hourly play time and enables submit, and refreshShout re-applies
     * the auto-shutdown default. Every call recomputes the dates, rest days and calendarEvent from
     * calendar.
     */
    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun updateCourseViews(refreshPlayTime: Boolean, refreshShout: Boolean) {
        val course = courseDetail ?: return
        // No device id means nothing is drawn and calendarEvent stays unfilled.
        if (deviceID.isEmpty()) return

        requireView().findViewById<ImageView>(R.id.jalrivel_img).loadImageUrl(course.squarePicUrl, R.drawable.selsaria_jalrivel_icon_placeholder)
        //开始日期
        val startDateText = dateFormat1.format(Date(calendar.timeInMillis))
        requireView().findViewById<CommonTextView>(R.id.start_time_content).let {
            it.text = startDateText
        }

        //自动关机选项
        if (isFumigateCourse(deviceID) && refreshShout) {
            requireView().findViewById<CommonConstrainLayout>(R.id.shout_down_layout).isVisible = true
            requireView().findViewById<ImageFilterView>(R.id.switch_shout_down).isSelected = (courseDetail?.defaultAutoShutdown == 1)
        }

        //熏听时间
        if (refreshPlayTime) {
            // Shows only the hour, e.g. hour 8 gives 每天8:00.
            val startDate = "每天" + dateFormat2.format(Date(calendar.timeInMillis)) + ":00"
            requireView().findViewById<CommonTextView>(R.id.play_time_content).let {
                it.text = SpannableUtils.run { startDate.withColorSpan(R.color.selsaria_color_525C66) }
            }
            //重新刷新提交按钮
            requireView().findViewById<CommonSubmitButton>(R.id.submit_add_jalrivel)?.setForbidden(false)
        }

        //休息日列表
        val restDateBuilder = StringBuffer()
        // Rest dates are appended in course order; the prefix stays even when no rest day exists,
        // but the view is then not made visible.
        restDateBuilder.append("休息日为：")

        //转成另一个Calendar实例
        val otherCalendar = Calendar.getInstance();
        otherCalendar.timeInMillis = baseTime
        val yearNow = otherCalendar.get(Calendar.YEAR)
        //熏听总天数
        val totalDays = course.totalCount()
        // Each list entry is one day from the start. Non-rest days map to 0 and are filtered out,
        // leaving only rest-day timestamps for exceptionDates.
        val exceptionDates = course.jalrivelCourseDataList.mapIndexed { index, audioListRsp ->
            var timeMillis: Long = 0
            //转成另一个Calendar实例 实现日期叠加（平移）
            val otherCalendar = Calendar.getInstance();
            if (audioListRsp.isRestDay) {
                // Rest day at index i is start plus i days. For example, start 4 June with index 2
                // gives 6 June.
                otherCalendar.timeInMillis = calendar.timeInMillis
                otherCalendar.add(Calendar.DAY_OF_MONTH, index)

                val year = otherCalendar.get(Calendar.YEAR)
                timeMillis = otherCalendar.timeInMillis

                // The year is omitted only when the rest day falls in the same year as server
                // time. For example, a start of 30 December with index 3 prints the year.
                if (yearNow == year) {
                    restDateBuilder.append(dateFormat3.format(Date(timeMillis)))
                } else {
                    restDateBuilder.append(dateFormat4.format(Date(timeMillis)))
                }

                // No separator follows the last list entry. A trailing one left by a later
                // non-rest entry is removed by removeSuffix below.
                if (index < course.jalrivelCourseDataList.lastIndex) {
                    restDateBuilder.append("、")
                }
            }
            timeMillis
        }.filter {
            it > 0
        }

        //熏听结束日
        val endCalendar: Calendar = Calendar.getInstance(calendar.timeZone)
        endCalendar.time = Date(calendar.timeInMillis)
        endCalendar.set(Calendar.SECOND, 0)
        endCalendar.set(Calendar.MINUTE, 0)
        // End is start plus totalDays−1 days, never before start. For example, start 4 June with 7
        // days gives 10 June; zero or negative counts give 4 June.
        endCalendar.add(Calendar.DATE, (totalDays - 1).coerceAtLeast(0))
        var endDateText = dateFormat1.format(Date(endCalendar.timeInMillis))
        requireView().findViewById<CommonTextView>(R.id.end_time_content).also {
            it.text = endDateText
        }

        //休息日列表，有内容
        requireView().findViewById<CommonTextView>(R.id.time_tips).also {
            if (exceptionDates.isNotEmpty()) {
                it.isVisible = true
                //去掉末尾多余的分隔符
                it.text = restDateBuilder.toString().removeSuffix("、")
            }
        }

        //日历同步
        calendarEvent.also {
            it.deviceId = deviceID
            it.courseName = course.courseName
            it.courseId = course.courseID.toString()

            //设置分秒为00
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MINUTE, 0)
            // Start and end are taken after the minutes and seconds are zeroed, so the event
            // begins on the hour.
            it.startTime = calendar.timeInMillis
            it.endTime = endCalendar.timeInMillis
            it.exceptionDates = exceptionDates
        }

        getTaskTitleView()?.run {
            text = course.courseName
        }
        //总天数、休息日
        requireView().findViewById<CommonTextView>(R.id.jalrivel_total_days).also {
            // The shown total is dayCount + restCount, while the end date uses totalCount().
            it.text = "熏听总天数：${course.dayCount + course.restCount}天"
        }
        requireView().findViewById<CommonTextView>(R.id.jalrivel_rest_days).also {
            if (course.restCount > 0) {
                it.isVisible = true
                it.text = "，${course.restCount}个休息日"
            }
        }
    }

    /**
     * Must run after the view exists, since every lookup goes through requireView.
     */
    private fun setupClickListeners() {
        requireView().findViewById<CommonConstrainLayout>(R.id.play_time_layout).setOnClickListener(this)
        requireView().findViewById<CommonConstrainLayout>(R.id.start_time_layout).setOnClickListener(this)
        requireView().findViewById<ImageFilterView>(R.id.switch_sync_option).let {
            //是否同步日历
            it.isSelected = calendarSync?.isSyncAvailable() ?: false
        }
        // Same auto-shutdown setup as in updateCourseViews, for a course detail that came through
        // the arguments.
        if (isFumigateCourse(deviceID)) {
            requireView().findViewById<CommonConstrainLayout>(R.id.shout_down_layout).isVisible = true
            requireView().findViewById<ImageFilterView>(R.id.switch_shout_down).isSelected = (courseDetail?.defaultAutoShutdown == 1)
        }
        requireView().findViewById<ImageFilterView>(R.id.switch_sync_option).setOnClickListener(this)
        requireView().findViewById<ImageFilterView>(R.id.switch_shout_down).setOnClickListener(this)
        // The shutdown flag sent is the switch's current selection. The start time is calendar's
        // full timestamp, including the chosen hour.
        requireView().findViewById<CommonSubmitButton>(R.id.submit_add_jalrivel).submitClickBlock = {
            if (!requireContext().isNetworkConnected()) {
                val startDateText = requireView().findViewById<CommonTextView>(R.id.play_time_content).text.toString()
                if (startDateText == "点击选择时间") {
                    showToast("请选择播放时间")
                } else {
                    viewModel.addJalrivelSchedule(courseID.toIntOrNull() ?: 0, deviceID, calendar.timeInMillis, requireView().findViewById<ImageFilterView>(R.id.switch_shout_down).isSelected)
                }
            }
        }
    }

    /**
     * Null views and clicks that ClickThrottle reports as too quick are ignored before dispatch.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }

        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        if (view == requireView().findViewById<CommonConstrainLayout>(R.id.play_time_layout)) {
            //熏听时间
            requireActivity().showPlayTimePicker(calendar.get(Calendar.HOUR_OF_DAY)) {
                // The picker starts from the current hour. Its result plus 5 becomes the new hour,
                // and only the play time is redrawn.
                calendar.set(Calendar.HOUR_OF_DAY, it + 5)
                updateCourseViews(true, false);
            }
        } else if (view == requireView().findViewById<CommonConstrainLayout>(R.id.start_time_layout)) {
            //熏听开始日期选择
            val anotherCalendar: Calendar = Calendar.getInstance()
            anotherCalendar.timeInMillis = baseTime
            anotherCalendar.add(Calendar.DATE, 1)
            // The earliest day offered is server time plus one day, with the current start
            // pre-selected and 89 as the last argument.
            JalrivelPopupFactory.createChooseDatePopView(
                requireActivity(),
                anotherCalendar.timeInMillis,
                calendar.timeInMillis,
                89
            ) {
                // Only year, month and day are copied, so the chosen play hour survives a date
                // change.
                val year: Calendar = Calendar.getInstance()
                year.timeInMillis = it
                //只更新年月日
                calendar.set(year.get(Calendar.YEAR), (year.get(Calendar.MONTH)), year.get(Calendar.DATE))
                updateCourseViews(false, false)
            }
        } else if (view == requireView().findViewById<ImageFilterView>(R.id.switch_shout_down)) {
            view.isSelected = !view.isSelected
        } else if (view == requireView().findViewById<ImageFilterView>(R.id.switch_sync_option)) {
            // Turning sync on waits for the permission result and selects the switch only if
            // access is granted. Turning it off needs no request.
            if (!view.isSelected) {
                val isAllowed = CourseCalendarSync.isSyncEnabled()
                calendarSync?.requestCalendarPermission(true, isAllowed) { accessToken ->
                    if (accessToken) {
                        view.isSelected = true
                    } else {
                        ToastUtils.showShortToast("需要授权才能同步哦～")
                    }
                }
            } else {
                view.isSelected = false
            }
        }
    }

    /**
     * Opens the device's topic page before closing the dialog, and the dismissal then triggers the
     * refresh and finish.
     */
    private fun confirmSchedule(dialog: CommonDialog) {
        RouteNavigator.openTopic(deviceID)
        dialog.dismiss()
    }

    /**
     * Returns null when the title view is not found, so the title update in updateCourseViews is
     * skipped.
     */
    private fun getTaskTitleView(): CommonTextView? {
        return findViewOf<View>(R.id.jalrivel_task_title) as CommonTextView?
    }
}
