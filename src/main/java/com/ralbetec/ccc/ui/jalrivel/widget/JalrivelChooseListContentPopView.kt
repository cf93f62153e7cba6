/*
 * Bottom popup that shows contentData in a non-cyclic wheel picker, starting at chooseIndex. When
 * the wheel settles, the listener stores the settled position in chooseIndex; its other events are
 * forwarded to WheelEvents with the listener as source. OK dismisses the popup and then calls
 * chooseCallback with the stored index. Cancel dismisses without calling it. With an empty
 * subTitle, the tips line is hidden and the content area's height is set to 37.2% of the parent.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.isTablet
import adapter.ArrayWheelAdapter
import app.ui.wheel2.WheelEvents
import app.ui.wheel2.WheelListener
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.FixBottomPopupView
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.wheel.base.WheelView

class JalrivelChooseListContentPopView(
    context: Context,
    private val contentData: List<String>,
    private var chooseIndex: Int,
    private val title: String,
    private val subTitle: String,
    private var chooseCallback: (Int) -> Unit
) : FixBottomPopupView(context) {

    /**
     * These views resolve on first access, so they must only be read after the layout from
     * getImplLayoutId is inflated, i.e. from onCreate onward.
     */
    private val wheelView: WheelView by lazy { findViewById<WheelView>(R.id.popview_wheelview) }
    private val okBtn: CommonTextView by lazy { findViewById<CommonTextView>(R.id.popview_ok) }
    private val cancelBtn: CommonTextView by lazy { findViewById<CommonTextView>(R.id.popview_cancel) }
    private val mRootLayout: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.root_popup_layout) }
    private val contentLayout: CommonConstrainLayout by lazy { findViewById<CommonConstrainLayout>(R.id.content_popup_layout) }
    private val popviewTitle: CommonTextView by lazy { findViewById<CommonTextView>(R.id.popview_title) }
    private val popviewTips: CommonTextView by lazy { findViewById<CommonTextView>(R.id.popview_tips) }

    override fun onCreate() {
        popviewTitle.text = title
        if (subTitle.isEmpty()) {
            popviewTips.visibility = View.GONE
            (contentLayout.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight =
                0.372f
            // Reassigning the same params object requests a new layout pass so the changed height
            // percentage takes effect.
            contentLayout.layoutParams = contentLayout.layoutParams
        } else {
            popviewTips.text = subTitle
        }
        wheelView.setGravity(Gravity.CENTER)
        // Larger wheel text on tablets: 30 against 18 on phones.
        wheelView.setTextSize(if (isTablet()) 30f else 18f)
        wheelView.setCenterLabel(false)
        wheelView.setAdapter(ArrayWheelAdapter(contentData))
        wheelView.setCurrentItem(chooseIndex)
        wheelView.setCyclic(false)
        wheelView.setAlphaGradient(true)
        // Sets the vertical gap between the two divider lines.
        wheelView.setLineSpacingMultiplier(2.5f) //设置两横线上下间隔
        wheelView.setDividerColor(Color.parseColor("#3373cdff"))
        wheelView.setTextColorCenter(Color.parseColor("#FF38BCFF"))
        // Only onScrollFinished changes this popup's state; every other callback just reports to
        // WheelEvents.
        wheelView.setOnItemSelectedListener(object : WheelListener {
            override fun onValueSelected(value: String?) {
                WheelEvents.notifyValueChanged(this, value);
            }

            override fun onIndexSelected(index: Int) {
                WheelEvents.notifyItemSelected(this, index)
            }

            override fun onValueUpdated(value: String?, index: Int) {
                WheelEvents.notifyValueSelected(this, value, index);
            }

            override fun onScrollFinished(index: Int) {
                // If the user never scrolls, chooseIndex keeps the value passed to the
                // constructor, and that is what OK reports.
                chooseIndex = index
            }

            override fun onCancel() {
                WheelEvents.notifyStart(this);
            }
        })

        wheelView.setItemsVisibleCount(5)
        cancelBtn.setOnClickListener {
            dismiss()
        }
        // Consume clicks so they don't fall through the popup
        mRootLayout.setOnClickListener {

        }

        contentLayout.setOnClickListener {

        }

        okBtn.setOnClickListener {
            // The callback runs inside dismissWith, after the popup's dismissal, so the caller
            // sees the choice only once the popup is closing or gone.
            dismissWith {
                notifyChoose()
            }
        }
    }

    /**
     * Show and dismiss animations last 200 ms.
     */
    override fun getAnimationDuration(): Int {
        return 200
    }

    override fun getImplLayoutId(): Int {
        return R.layout.selsaria_popview_jalrivel_choose_play_time
    }

    /**
     * Reports the last settled wheel position, an index into contentData.
     */
    private fun notifyChoose() {
        chooseCallback.invoke(chooseIndex)
    }
}
