/*
 * Full-screen guide popup with a shaded background and no animation. It positions a tip frame at a
 * given offset, sizes its images and animations in proportion to the frame width, and sets two PAG
 * animations with repeat count -1. Callers must set offset, params and nextAction before the popup
 * is created, because onCreate and the click path read them. Tapping the frame dismisses the
 * popup, and once dismissal completes, nextAction runs through isActivityAvailableWith on the
 * popup's context.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.widget

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.ralbetec.ccc.ui.base.widget.anim.FlexImageView
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import com.lxj.xpopup.enums.PopupAnimation

internal class GogoCardGuidePopup(context: Context) : FixFullScreenPopupView(context) {
    /**
     * Working copy of the layout's constraints; cloned in onCreate and applied back after the
     * edits.
     */
    private val constraints = ConstraintSet()

    /**
     * offset[0] becomes the tip frame's start margin and offset[1] its top margin, both in pixels
     * as ConstraintSet margins are.
     */
    lateinit var offset: IntArray
    /**
     * params[0] is the tip frame width that every child width below scales from.
     */
    lateinit var params: IntArray
    lateinit var nextAction: View.OnClickListener

    override fun getImplLayoutId(): Int = R.layout.selsaria_popup_gogo_card_guide

    override fun configPopup() {
        super.configPopup()
        popupInfo.hasShadowBg = true
        popupInfo.popupAnimation = PopupAnimation.NoAnimation
    }

    override fun onCreate() {
        super.onCreate()
        val popupView = findViewById<ConstraintLayout>(R.id.cl_popup_out)
        constraints.clone(popupView)

        // tips框
        val popupId = R.id.cl_guide
        constraints.setMargin(popupId, ConstraintSet.START, offset[0])
        constraints.setMargin(popupId, ConstraintSet.TOP, offset[1])
        constraints.setVisibility(popupId, ConstraintSet.VISIBLE)
        val frameWidth = params[0]

        constraints.constrainWidth(popupId, frameWidth)
        val finger = R.id.sp_finger_guide
        // Child widths are fixed fractions of the frame width, truncated to whole pixels; for a
        // 1000 px frame: finger 705, finger animation 400, speaker 215, speaker animation 850,
        // text 559, tail 111.
        val fingerSize = (0.705f * frameWidth).toInt()
        constraints.constrainWidth(finger, fingerSize)
        val fingerPag = R.id.pag_finger_guide
        val fingerPagSize = (0.4f * frameWidth).toInt()
        constraints.constrainWidth(fingerPag, fingerPagSize)
        val speaker = R.id.sp_bird_guide
        val speakerSize = (0.215f * frameWidth).toInt()
        constraints.constrainWidth(speaker, speakerSize)
        val speakerPag = R.id.pag_bird_guide
        val speakerPagSize = (0.85f * frameWidth).toInt()
        constraints.constrainWidth(speakerPag, speakerPagSize)
        val text = R.id.sp_text_guide
        val textSize = (0.559f * frameWidth).toInt()
        constraints.constrainWidth(text, textSize)
        val tail = R.id.iv_guide_tail
        val tailSize = (0.111f * frameWidth).toInt()
        constraints.constrainWidth(tail, tailSize)

        // The edited constraints reach the layout only here; constraints not touched keep their
        // cloned values.
        constraints.applyTo(popupView)

        findViewById<FlexImageView>(fingerPag).apply {
            setRepeatCount(-1)
            setUrl("selsaria_diy_bind_finger.pag")
        }
        findViewById<FlexImageView>(speakerPag).apply {
            setRepeatCount(-1)
            setUrl("selsaria_diy_bind_speaker.pag")
        }
        // 点击引导框时关闭弹窗并执行下一步
        findViewById<View>(popupId).setOnClickListener {
            onNextClick(it)
        }
    }

    private fun onNextClick(it: View) {
        // nextAction runs after the dismiss finishes, not while the popup is still showing.
        dismissWith {
            runNextAction(it)
        }
    }

    /**
     * 运行下一个Action
     */
    private fun runNextAction(v: View) {
        val context: Context = getContext()
        isActivityAvailableWith(context) { nextAction.onClick(v) }
    }
}
