/*
 * Shows a device's completed schedule records as a header and a list. loadData asks the view model
 * for the list unless a response is already held. The observed LiveData passes each response to
 * onRecordsLoaded, which stores it and then either shows the empty state or binds the header and
 * list. initView sets up the list adapter first, then adjusts layout constraints by
 * blueFilterEnabled and device type. Tapping an item's add-course view opens the add-course route
 * only for released courses.
 */
package com.ralbetec.ccc.ui.jalrivel.page.records

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.drake.brv.annotaion.DividerOrientation
import app.toast.ClickThrottle
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleInfoBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleListInfoRsp
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelRecordsViewModel
import app.view.lazyField
import app.ui.dp
import image.ImageLoader
import kotlinx.android.synthetic.main.blufi_jalrivel_records_fragment.*
import app.route4.RouteNavigator
import java.text.SimpleDateFormat
import java.util.Date

class JalrivelRecordsFragment : BaseFragment<JalrivelRecordsViewModel>() {
    /**
     * Falls back to an empty string when the argument is missing or not a String, so the cache
     * lookup and the request still run.
     */
    private val deviceID: String by lazyField {
        arguments?.getSerializable("key_device_id") as? String ?: ""
    }

    /**
     * Null when no cached device matches, which skips the title binding and the cover-height
     * change.
     */
    private val mDeviceInfo: DeviceInfo? by lazyField { DeviceInfoCache.findById(deviceID) }
    private val recyclerView by lazy { rv_jalrivel_records }
    private val bigCover by lazy { device_detail_info_big_cover }
    private val deviceTitle by lazy { records_device_title }
    private val deviceCount by lazy { records_device_count }

    /**
     * Set for every non-null response, including one with an empty list; loadData checks it to
     * choose between showing content and requesting.
     */
    private var records: JalrivelScheduleListInfoRsp? = null
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    override fun getStatusLayoutId() = R.layout.selsaria_jalrivel_records_fragment

    override fun getEmptyMessage(): String = "没有已完成的熏听哦～"

    override fun onViewModelReady() {
        viewModel.jalrivelScheduleListInfoRspLiveData.observe(this) { result ->
            onRecordsLoaded(result)
        }
    }

    private fun onRecordsLoaded(rsp: JalrivelScheduleListInfoRsp?) {
        // A null response is ignored and leaves the current screen state as it is.
        if (rsp != null) {
            records = rsp
            if (rsp.jalrivelScheduleInfoList.isEmpty()) {
                showEmptyDelayed()
            } else {
                bindRecords()
                showContent()
            }
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun setupRecyclerView() {
        recyclerView.divider {
            orientation = DividerOrientation.HORIZONTAL
            // The divider spacing is 14 with blueFilterEnabled and 12 otherwise.
            if (blueFilterEnabled) {
                setDivider(14, true)
            } else {
                setDivider(12, true)
            }
        }.setup {
            addType<JalrivelScheduleInfoBean>(R.layout.selsaria_item_jalrivel_records)
            onBind {
                val data = getModel<JalrivelScheduleInfoBean>()

                // An unreleased course is dimmed to 30% alpha, but its click handler still runs
                // and shows a toast.
                findView<View>(R.id.records_add_course).alpha = if (data.isReleased) 1f else 0.3f

                findView<CommonTextView>(R.id.records_course_name).text = data.courseName
                findView<CommonTextView>(R.id.records_finish_count).text = "已完成${data.finishCount}遍"

                findView<CommonTextView>(R.id.records_finish_info).text = data.description

                // startTime and finishTime are passed to Date, so they are read as epoch
                // milliseconds and give text such as "03/05-03/12". A finishCount of 0 or 1 takes
                // the first prefix, and 2 or more takes the second.
                val dateFormat = SimpleDateFormat("MM/dd")
                val statePrefix = if (data.finishCount < 2) "｜完成时间：" else "｜最近完成："
                findView<CommonTextView>(R.id.records_finish_time).text =
                    statePrefix + dateFormat.format(Date(data.startTime)) + "-" + dateFormat.format(Date(data.finishTime))
                val finishCountLayout = findView<View>(R.id.records_finish_count_layout)
                val finishTip = findView<View>(R.id.records_finish_tips)
                val finishLetsLipTip = findView<View>(R.id.records_finish_letslip_tips)

                // This matches the prefix switch above, so the count row appears only when
                // finishCount is 2 or more.
                finishCountLayout.isVisible = data.finishCount > 1
                // Any nonzero missed-day count, including a negative one, swaps the finish tip for
                // the missed-day tip and shows the number.
                if (data.missJalrivelCourseDayCount != 0) {
                    finishTip.isVisible = false
                    finishLetsLipTip.isVisible = true
                    findView<CommonTextView>(R.id.records_finish_letslip_tip_count).text =
                        data.missJalrivelCourseDayCount.toString()
                } else {
                    finishTip.isVisible = true
                    finishLetsLipTip.isVisible = false
                }
            }

            onClick(R.id.records_add_course) {
                // Taps that come too quickly are dropped before the model is read.
                if (ClickThrottle.isCalledTooQuickly()) return@onClick
                val data = getModel<JalrivelScheduleInfoBean>()
                if (data.isReleased) {
                    (data.courseID).toString().let {
                        RouteNavigator.toAddCourse(it, deviceID)
                    }
                } else {
                    showToast("资源已下架，无法添加")
                }
            }
        }
    }

    /**
     * This runs only after records is set, and the title is bound only when the device was found.
     */
    private fun bindRecords() {
        mDeviceInfo?.let {
            deviceTitle.setText(it.customName)
        }

        records?.let {
            ImageLoader.load(bigCover, it.deviceOnlinePic)
            deviceCount.text = it.jalrivelScheduleFinishCount.toString()
            recyclerView.models = it.jalrivelScheduleInfoList
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The status bar and header use the same color so they look like one surface.
        ImmersionBar.with(requireActivity()).statusBarColor(R.color.selsaria_color_F7FAFC)
            .init()
        header.setBackgroundResource(R.color.selsaria_color_F7FAFC)
        setupRecyclerView()
        // The constraints are copied from the current layout and edited, and nothing takes effect
        // until applyTo below.
        val constraintSet = ConstraintSet()
        val recordPage = cl_record_page
        constraintSet.clone(recordPage)

        constraintSet.setVerticalBias(R.id.sp_cover_offset, if (blueFilterEnabled) 0.73f else 0.8f)

        // For example, a 1080-pixel-wide screen gives a width of 172 pixels with
        // blueFilterEnabled, and 32dp otherwise.
        constraintSet.constrainWidth(
            R.id.jalrivel_record_sp_start_top,
            if (blueFilterEnabled) (screenWidth * 0.16f).toInt() else 32.dp
        )

        mDeviceInfo?.run {
            // Only device type 54 gets the fixed cover height.
            if (deviceTypeID == 54) {
                constraintSet.constrainHeight(
                    R.id.device_detail_info_big_cover,
                    if (blueFilterEnabled) 300.dp else 176.dp
                );

            }
        }

        constraintSet.applyTo(recordPage)
    }

    override fun loadData() {
        // A response that is already held is shown again without a new request.
        if (records != null) {
            showContent()
        } else {
            viewModel.getJalrivelScheduleListInfo(deviceID)
        }
    }

    /**
     * No cleanup is done beyond the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
