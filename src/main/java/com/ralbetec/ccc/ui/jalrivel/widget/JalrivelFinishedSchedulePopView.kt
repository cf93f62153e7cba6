/*
 * Centered popup announcing a finished schedule: it shows the course name and a completion date
 * built from finishTime. A view spins for as long as the popup is visible. onShow starts the spin
 * and onDismiss cancels it. A tap on the root layout or on the finish button dismisses the popup,
 * while taps on the content wrapper are consumed by an empty listener.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.core.CenterPopupView
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelFinishedScheduleBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JalrivelFinishedSchedulePopView(
    context: Context,
    private val finishedScheduleBean: JalrivelFinishedScheduleBean
) : CenterPopupView(context) {

    private val mRootLayout: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.root_popup_layout) }
    private val contentLayout: CommonConstrainLayout by lazy { findViewById<CommonConstrainLayout>(R.id.popup_content_wrapper) }
    private val finishTime: CommonTextView by lazy { findViewById<CommonTextView>(R.id.finish_time) }
    private val finishCourseName: CommonTextView by lazy { findViewById<CommonTextView>(R.id.finish_course_name) }

    private val ivRotation: View by lazy { findViewById<View>(R.id.iv_rotation) }
    private val btnFinish: View by lazy { findViewById<View>(R.id.tv_btn_finish) }

    //完成进度框动画
    private val rotationAnim by lazy {
        // Rotates through the 0-360 keyframes at constant speed, one turn every 5 seconds. Because
        // it repeats forever, it keeps running until onDismiss cancels it.
        ObjectAnimator.ofFloat(ivRotation, FrameLayout.ROTATION, 0F, 90F, 180F, 270F, 360F).apply {
            interpolator = LinearInterpolator()
            duration = 5000
            repeatCount = ObjectAnimator.INFINITE
        }
    }
    /**
     * Two-digit month and day separated by a slash; the Chinese locale fixes how the date is
     * formatted.
     */
    private val dateFormat = SimpleDateFormat("MM/dd", Locale.CHINA);

    override fun onCreate() {
        super.onCreate()
        mRootLayout.setOnClickListener {
            dismiss()
        }
        // Consume clicks so they don't reach the root layout
        contentLayout.setOnClickListener {
        }
        finishCourseName.text = finishedScheduleBean.courseName
        // finishTime is read as epoch milliseconds and formatted in the device's default time
        // zone, after the fixed Chinese label.
        finishTime.text = "完成日期" + dateFormat.format(Date(finishedScheduleBean.finishTime))
        btnFinish.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the infinite rotation once the popup is gone.
        rotationAnim.cancel()
    }

    override fun onShow() {
        super.onShow()
        // Cancelling first resets any spin left from an earlier showing, so each showing starts
        // from zero degrees.
        rotationAnim.cancel()
        rotationAnim.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.selsaria_popview_jalrivel_finished_schedule
    }
}
