/*
 * Shows a full-screen popup that slides in from the bottom, with two cyclic wheels for picking a
 * night-mode start and end from the night_time_list array. Any wheel change recomputes the
 * feedback text and enables OK only when the two picks differ. On OK, requestAllowBlock decides
 * the outcome: when it returns false the popup just closes, and otherwise the picks are saved once
 * the popup has closed.
 */
package com.ralbetec.ccc.ui.device.control.nightmodel

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Gravity
import android.widget.TextView
import app.device.control.NightTimeHelper
import app.toast.ClickThrottle
import app.ui.ContextColors
import app.ui.wheel2.WheelListener
import adapter.ArrayWheelAdapter
import app.view.isTablet
import com.lxj.xpopup.enums.PopupAnimation
import com.ralbetec.ccc.ui.R as RUI
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView

/**
 * 夜间时钟 - 滚轮选择弹窗
 * 确认后选择结果写入 NightTimeHelper 并通过 setBlock 回调
 */
class NightTimerWheelPopup(context: Context) : FixFullScreenPopupView(context), View.OnClickListener {

    /**
     * When this is blank, the picks are not stored in NightTimeHelper, but setBlock still receives
     * them.
     */
    var deviceID: String = ""
    /**
     * Sets the initial begin-wheel index, and that index is also used as the hour in the feedback
     * text and the stored value. Because these fields change only after confirmation, a new
     * instance always opens at 22 and 6.
     */
    private var nightTimeStart: Int = 22
    private var nightTimeEnd: Int = 6
    public var setBlock: ((Int,Int) -> Unit)? = null

    /**
     * The default returns false, so OK only closes the popup unless a caller replaces this.
     */
    public  var requestAllowBlock :() -> Boolean = { false};

    /**
     * Both wheels share this list, which is read from resources on first use.
     */
    private val dateList by lazy {
        resources.getStringArray(RUI.array.night_time_list).toList()
    }

    /**
     * Views are looked up on first access, so they are usable only once the layout has been
     * inflated in onCreate.
     */
    private val outLayout: View by lazy { findViewById(RUI.id.out_layout) }
    private val timerContainer: View by lazy { findViewById(RUI.id.timer_container) }
    private val cancelButton: View by lazy { findViewById(RUI.id.cancel_button) }
    private val okButton: TextView by lazy { findViewById(RUI.id.ok_button) }
    private val selectFeedback: TextView by lazy { findViewById(RUI.id.tv_select_feedback) }
    private val beginTimeWheel: WheelView by lazy { findViewById(RUI.id.begin_time_wheel) }
    private val endTimeWheel: WheelView by lazy { findViewById(RUI.id.end_time_wheel) }

    override fun configPopup() {
        super.configPopup()
        popupInfo.popupAnimation = PopupAnimation.TranslateFromBottom
        popupInfo.hasShadowBg = true
    }

    override fun getImplLayoutId(): Int = RUI.layout.selsaria_popup_night_timer_wheel

    override fun onCreate() {
        super.onCreate()
        outLayout.setOnClickListener(this)
        timerContainer.setOnClickListener(this)
        okButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)

        setupWheel(beginTimeWheel, nightTimeStart) { updateFeedback() }
        setupWheel(endTimeWheel, nightTimeEnd) { updateFeedback() }
        // Shows the feedback before any scrolling. With the defaults 22 and 6, it shows the
        // overnight message.
        updateFeedback()
    }

    /**
     * The same onSelect runs on selection and on scroll end, so the feedback may update twice for
     * one move.
     */
    private fun setupWheel(view: WheelView, currentIndex: Int, onSelect: (Int) -> Unit) {
        view.setGravity(Gravity.CENTER)
        view.setTextSize(if (isTablet()) 30f else 18f)
        view.isCenterLabel(false)
        view.setAdapter(ArrayWheelAdapter(dateList))
        view.setCurrentItem(currentIndex)
        view.setCyclic(true)
        view.setAlphaGradient(true)
        view.setItemsVisibleCount(7)
        view.setLineSpacingMultiplier(2.5f)
        view.setDividerColor(Color.parseColor("#3373cdff"))
        view.setTextColorCenter(Color.parseColor("#FF38BCFF"))
        view.setOnItemSelectedListener(object : WheelListener {
            override fun onIndexSelected(i: Int) { onSelect(i) }
            override fun onScrollFinished(i: Int) { onSelect(i) }
        })
    }

    private fun updateFeedback() {
        // Reads both wheels rather than the callback index, so the feedback always reflects the
        // full pair.
        val start = beginTimeWheel.getCurrentItem()
        val end = endTimeWheel.getCurrentItem()
        when {
            // Equal picks make an empty range, so OK is disabled.
            start == end -> {
                okButton.isEnabled = false
                okButton.alpha = 0.3f
                selectFeedback.text = "时间范围不能超过24小时，请重新选择"
                selectFeedback.setTextColor(ContextColors.getColorSafe(context, RUI.color.selsaria_color_FF522D))
            }

            start < end -> {
                okButton.isEnabled = true
                okButton.alpha = 1.0f
                selectFeedback.text = "已选，每天${start}点～${end}点"
                selectFeedback.setTextColor(ContextColors.getColorSafe(context, RUI.color.selsaria_color_525C66))
            }

            else -> {
                okButton.isEnabled = true
                okButton.alpha = 1.0f
                selectFeedback.text = "已选，每天${start}点～次日${end}点"
                selectFeedback.setTextColor(ContextColors.getColorSafe(context, RUI.color.selsaria_color_525C66))
            }
        }
    }

    private fun applyTimeRange() {
        val begin = beginTimeWheel.getCurrentItem()
        val end = endTimeWheel.getCurrentItem()
        // Repeats the equal-value check because the disabled OK button is the only other guard.
        if (begin == end) return
        setNightTimeStart( begin)
        setNightTimeEnd( end)
        // The callback runs after storing, with the same indices even when storing was skipped.
        setBlock?.invoke(begin, end)
    }

    private fun setNightTimeStart(value: Int) {
        if (deviceID.isBlank()) return
        nightTimeStart = value
        NightTimeHelper.setNightTimeStart(deviceID, value)

    }

    private fun setNightTimeEnd(value: Int) {
        if (deviceID.isBlank()) return
        nightTimeEnd = value
        NightTimeHelper.setNightTimeEnd(deviceID, value)
    }

    override fun onClick(view: View?) {
        view ?: return
        // Drops clicks that come too soon after the previous one.
        if (ClickThrottle.isCalledTooQuickly()) return
        when (view) {
            // Tapping outside or Cancel closes without saving. timerContainer has no branch here,
            // so taps inside it are consumed without closing the popup.
            outLayout, cancelButton -> dismiss()
            okButton -> {
                //用户点击了确定
                if(!requestAllowBlock.invoke()) {
                    dismiss()
                    return
                }

                // Saving and the callback run after the popup has finished dismissing.
                dismissWith {
                    applyTimeRange()
                }
            }
        }
    }
}
