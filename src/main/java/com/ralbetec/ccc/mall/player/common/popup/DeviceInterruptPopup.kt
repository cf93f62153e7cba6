/*
 * Shows a full-screen popup that renders one InterruptInfo: it toggles the title and message,
 * picks the icon from style, lays out one to three buttons, and routes each button click to the
 * matching block. configPopup sets a centered scale-and-alpha animation, turns off dismissal by
 * touching outside, and adds a shadow background. show and dismiss center the content pivot so
 * that animation scales from the middle. adjustLayout repairs a zero container height after the
 * base layout runs. Views are looked up through a small id-keyed cache that onCreate uses
 * throughout.
 */
package com.ralbetec.ccc.mall.player.common.popup

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import app.view.ViewStyleKt.strokeText
import com.lxj.xpopup.core.BasePopupView
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * props:
 *   info: 中断信息
 */
@SuppressLint("ViewConstructor")
class DeviceInterruptPopup(context: Context, private val info: InterruptInfo) : FixFullScreenPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.mall_dialog_device_interrupt
    }

    /**
     * Holds views that have already been found, keyed by resource id, so repeated lookups in
     * onCreate skip findViewById.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * A found view is stored on the first lookup. A null result is not stored, so a later call for
     * that id searches again.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private fun ensurePivotCentered() {
        val target = popupContentView ?: return
        // Acts only once the content has been measured and a pivot coordinate is still zero or
        // negative. For example, a 600x400 view with pivot 0,0 gets pivot 300,200. An unmeasured
        // view is left alone.
        if (target.measuredWidth > 0 && target.measuredHeight > 0 && (target.pivotX <= 0f || target.pivotY <= 0f)) {
            target.pivotX = target.measuredWidth / 2f
            target.pivotY = target.measuredHeight / 2f
        }
    }

    override fun configPopup() {
        super.configPopup()
        // These values are set after super.configPopup, so they replace whatever the base class
        // set for animation, outside-touch dismissal and the shadow.
        popupInfo.run {
            popupAnimation = com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter
            isDismissOnTouchOutside = false
            hasShadowBg = true
        }
    }

    override fun onCreate() {
        super.onCreate()

        val tvTitle = getCachedView(R.id.tv_title) as TextView
        // The stroke is applied before any text is set, and again on every run of onCreate().
        strokeText(0.7f, tvTitle)

        info.run {
            // A null or blank title hides the whole g_title group. For example, a title of "  "
            // leaves the title area GONE. The let block yields Unit, so the elvis branch runs only
            // when takeIf returned null.
            title
                .takeIf { !it.isNullOrBlank() }
                ?.let {
                    (getCachedView(R.id.g_title) as Group).visibility = View.VISIBLE
                    tvTitle.text = it
                }
                ?: (getCachedView(R.id.g_title) as Group).setVisibility(View.GONE)

            // Follows the same rule as the title: blank or null hides g_message, and any other
            // text is shown in tv_message.
            message
                .takeIf { !it.isNullOrBlank() }
                ?.let {
                    (getCachedView(R.id.g_message) as Group).visibility = View.VISIBLE
                    (getCachedView(R.id.tv_message) as TextView).text = it
                }
                ?: (getCachedView(R.id.g_message) as Group).setVisibility(View.GONE)

            // 添加按钮点击处理
            getCachedView(R.id.cl_first)!!.setOnClickListener { onFirstClick(info, this@DeviceInterruptPopup,it) }
            // Each button hands its click to the matching InterruptInfo block together with this
            // popup. A null block makes the click do nothing, so the popup then stays open.
            getCachedView(R.id.cl_second)!!.setOnClickListener { onSecondClick(info, this@DeviceInterruptPopup,it) }
            getCachedView(R.id.cl_third)!!.setOnClickListener { onThirdClick(info, this@DeviceInterruptPopup,it) }

            // 更新视图样式
            // 设置图标和按钮状态
            when (style) {
                // Style 2000 shows the interrupt image and 1000 the no-power image. Any other
                // value leaves the icon as the layout inflated it.
                2000 -> {
                    (getCachedView(R.id.iv_icon) as ImageView).setImageResource(R.drawable.mall_img_device_interrupt)
                }

                1000 -> {
                    (getCachedView(R.id.iv_icon) as ImageView).setImageResource(R.drawable.mall_img_device_no_power)
                }
            }

            // The constraints are cloned from the live cl_content so that only the button width
            // percentages below change before being applied back.
            val cs = ConstraintSet()
            cs.clone((getCachedView(R.id.cl_content)) as ConstraintLayout)
            // btnCount values other than 1, 2 or 3 match no branch, so widths, visibility and
            // button texts stay as inflated.
            when (btnCount) {
                // A single button wraps one per row at half the content width. The second and
                // third buttons are hidden.
                1 -> {
                    (getCachedView(R.id.flow_btn)!! as Flow).setMaxElementsWrap(1)
                    cs.constrainPercentWidth(R.id.cl_first, 0.50f)
                    cs.applyTo(getCachedView(R.id.cl_content)!! as ConstraintLayout)

                    (getCachedView(R.id.cl_third)!! as ConstraintLayout).visibility = View.GONE
                    (getCachedView(R.id.cl_second)!! as ConstraintLayout).visibility = View.GONE
                    // TextUtils.isEmpty treats only null or zero-length text as missing, so a
                    // caller string of spaces is shown as given.
                    if (TextUtils.isEmpty(info.firstButtonContent)) {
                        (getCachedView(R.id.tv_first)!! as TextView).setText(R.string.mall_play_device_offline_btn)
                    } else {
                        (getCachedView(R.id.tv_first)!! as TextView).text = info.firstButtonContent
                    }
                    (getCachedView(R.id.tv_first)!! as TextView)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    (getCachedView(R.id.iv_first)!! as ImageFilterView).setBackgroundResource(R.color.mall_color_58c7ff)
                }

                // Two buttons share one row at 0.3429 of the width each, while the third is
                // hidden. The first falls back to the cancel text on a grey-blue background, and
                // the second to the close text on the blue background.
                2 -> {
                    (getCachedView(R.id.flow_btn)!! as Flow).setMaxElementsWrap(2)
                    cs.constrainPercentWidth(R.id.cl_first, 0.3429f)
                    cs.constrainPercentWidth(R.id.cl_second, 0.3429f)
                    cs.applyTo(getCachedView(R.id.cl_content)!! as ConstraintLayout)

                    (getCachedView(R.id.cl_third)!! as ConstraintLayout).visibility = View.GONE
                    (getCachedView(R.id.cl_second)!! as ConstraintLayout).visibility = View.VISIBLE
                    if (TextUtils.isEmpty(info.firstButtonContent)) {
                        (getCachedView(R.id.tv_first)!! as TextView).setText(R.string.mall_share_popup_cancel)
                    } else {
                        (getCachedView(R.id.tv_first)!! as TextView).text = info.firstButtonContent
                    }
                    (getCachedView(R.id.tv_first)!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                    (getCachedView(R.id.iv_first)!! as ImageFilterView).setBackgroundResource(R.color.mall_color_b4c3d5)

                    if (TextUtils.isEmpty(info.secondButtonContent)) {
                        (getCachedView(R.id.tv_second)!! as TextView).setText(R.string.mall_player_device_choose_close)
                    } else {
                        (getCachedView(R.id.tv_second)!! as TextView).text = info.secondButtonContent
                    }
                    (getCachedView(R.id.tv_second)!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                    (getCachedView(R.id.iv_second)!! as ImageFilterView).setBackgroundResource(R.color.mall_color_58c7ff)
                }

                // Three buttons stack one per row, each 0.5857 of the width. The first two use the
                // blue text color and show their foreground images, and the third falls back to
                // the cancel text on white.
                3 -> {
                    (getCachedView(R.id.flow_btn)!! as Flow).setMaxElementsWrap(1)
                    cs.constrainPercentWidth(R.id.cl_first, 0.5857f)
                    cs.constrainPercentWidth(R.id.cl_second, 0.5857f)
                    cs.constrainPercentWidth(R.id.cl_third, 0.5857f)
                    cs.applyTo(getCachedView(R.id.cl_content)!! as ConstraintLayout)

                    (getCachedView(R.id.cl_second)!! as ConstraintLayout).visibility = View.VISIBLE
                    (getCachedView(R.id.cl_third)!! as ConstraintLayout).visibility = View.VISIBLE

                    // Caller text takes priority; the built-in label is used only when
                    // firstButtonContent is null or empty.
                    if (TextUtils.isEmpty(info.firstButtonContent)) {
                        (getCachedView(R.id.tv_first)!! as TextView).text = "仅当前设备"
                    } else {
                        (getCachedView(R.id.tv_first)!! as TextView).text = info.firstButtonContent
                    }
                    (getCachedView(R.id.tv_first)!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.mall_color_3BBDFF
                        )
                    )
                    (getCachedView(R.id.iv_first_foreground)!! as ImageFilterView).visibility =
                        this@DeviceInterruptPopup.visibility
                    (getCachedView(R.id.iv_first)!! as ImageFilterView).setBackgroundResource(R.color.mall_color_58c7ff)

                    // The same fallback applies to the second button, whose foreground visibility
                    // is copied from this popup's own visibility value.
                    if (TextUtils.isEmpty(info.secondButtonContent)) {
                        (getCachedView(R.id.tv_second)!! as TextView).text = "所有设备"
                    } else {
                        (getCachedView(R.id.tv_second)!! as TextView).text = info.secondButtonContent
                    }
                    (getCachedView(R.id.tv_second)!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.mall_color_3BBDFF
                        )
                    )
                    (getCachedView(R.id.iv_second_foreground)!! as ImageFilterView).visibility =
                        this@DeviceInterruptPopup.visibility
                    (getCachedView(R.id.iv_second)!! as ImageFilterView).setBackgroundResource(R.color.mall_color_58c7ff)

                    // The third button has a white background with grey-blue text, so it reads
                    // differently from the two blue buttons above it.
                    if (TextUtils.isEmpty(info.thirdButtonContent)) {
                        (getCachedView(R.id.tv_third)!! as TextView).setText(R.string.mall_share_popup_cancel)
                    } else {
                        (getCachedView(R.id.tv_third)!! as TextView).text = info.thirdButtonContent
                    }
                    (getCachedView(R.id.tv_third)!! as TextView).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.mall_color_647891
                        )
                    )
                    (getCachedView(R.id.iv_third)!! as ImageFilterView).setBackgroundResource(R.color.white)
                }
            }
        }
    }

    /**
     * The pivot is fixed before super.show() and before dismiss so both scaling directions use the
     * center.
     */
    override fun show(): BasePopupView {
        // The pivot is set before the show animation starts, so the scale runs from the middle of
        // the content.
        ensurePivotCentered()
        return super.show()
    }

    override fun dismiss() {
        ensurePivotCentered()
        super.dismiss()
    }

    /**
     * After super.adjustLayout, a height of 0 on centerPopupContainer is replaced by the measured height
     * of popupInfo.decorView's first child,
     * or by XPopupUtils.getScreenHeight(context) when popupInfo.decorView has no children.
     */
    override fun adjustLayout(animated: Boolean) {
        super.adjustLayout(animated)
        val params = centerPopupContainer.layoutParams
        // A nonzero height set by the base layout is kept. Assigning layoutParams back makes the
        // container request a new layout with the replaced height.
        if (params.height == 0) {
            val screenHeight = XPopupUtils.getScreenHeight(context)
            params.height = if (popupInfo.decorView.childCount > 0) {
                popupInfo.decorView.getChildAt(0).measuredHeight
            } else {
                screenHeight
            }
            centerPopupContainer.layoutParams = params
        }
    }

    /**
     * Each click handler passes this popup to its block, so the block decides whether and how to
     * dismiss. Nothing here closes the popup on its own.
     */
    private fun onFirstClick(info: InterruptInfo, popup: DeviceInterruptPopup, clickView: View?) {
        info.firstBlock?.invoke(popup)
    }

    private fun onSecondClick(info: InterruptInfo, popup: DeviceInterruptPopup, clickView: View?) {
        info.secondBlock?.invoke(popup)
    }

    private fun onThirdClick(info: InterruptInfo, popup: DeviceInterruptPopup, clickView: View?) {
        info.thirdBlock?.invoke(popup)
    }
}
