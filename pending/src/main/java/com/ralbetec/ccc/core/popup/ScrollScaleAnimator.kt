package com.ralbetec.ccc.core.popup

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.lxj.xpopup.core.BasePopupView
import popupkit.PopupBuilder
import animator.PopupAnimator

class ScrollScaleAnimator(popup: BasePopupView): PopupAnimator(popup) {

    private var startAlpha: Float = 0f


    /**
     * 1.0 - 0 0 - 1.0
     */
    private var startScaleY: Float = 0f


    /**
     * 不适用scaleY动画
     */
    private var noScale: Boolean = false

    private val intEvaluator = IntEvaluator()

    private var startScrollX: Int = 0

    private var startScrollY: Int = 0

    private fun onShowUpdate(updatedAnimator: ValueAnimator) {

        val progress = updatedAnimator.animatedFraction

        val curAlpha = 1 - progress
        popupHolder.alpha = curAlpha
        // IntEvaluator interpolates linearly: at progress 0.5 with startScrollY 300 this scrolls
        // to 150.
        popupHolder.scrollTo(intEvaluator.evaluate(progress, 0, startScrollX), intEvaluator.evaluate(progress, 0, startScrollY))
        if (!noScale) {
            // scaleY tracks alpha exactly, so both reach their end values on the same frame.
            popupHolder.scaleY = curAlpha
        }
    }

    private fun onDismissUpdate(updatedAnimator: ValueAnimator) {

        val progress = updatedAnimator.animatedFraction

        val curAlpha = progress
        popupHolder.alpha = progress
        popupHolder.scrollTo(intEvaluator.evaluate(progress, startScrollX, 0), intEvaluator.evaluate(progress, startScrollY, 0))
        if (!noScale) {
            popupHolder.scaleY = curAlpha
        }
    }

    /**
     * Pivot at top centre so scaleY stretches from the top edge. The start offset is one full
     * measured height, e.g. height 300 gives scrollTo(0, 300).
     */
    private fun updatePivot() {
        popupHolder.pivotX = (popupHolder.measuredWidth / 2).toFloat()
        popupHolder.pivotY = 0f
        startScrollY = popupHolder.measuredHeight
    }


    private fun restoreScroll() {
        updatePivot()

        popupHolder.scrollTo(startScrollX, startScrollY)
    }

    override fun startShowAnimation() {
        val showAnimator = ValueAnimator.ofFloat(0f, 1f)
        // animatedFraction already includes the interpolator, so the update handlers get eased
        // progress from 0 to 1.
        showAnimator.addUpdateListener {
            onShowUpdate(it)
        }
        showAnimator.setDuration(PopupBuilder.getDuration())
            .setInterpolator(FastOutSlowInInterpolator())
        showAnimator.start()
    }

    override fun startDismissAnimation() {
        val dismissAnimator = ValueAnimator.ofFloat(0f, 1f)
        dismissAnimator.addUpdateListener {
            onDismissUpdate(it)
        }

        dismissAnimator.setDuration(PopupBuilder.getDuration())
            .setInterpolator(FastOutSlowInInterpolator())
        dismissAnimator.start()
    }

    override fun initBeforeShow() {
        popupHolder.alpha = startAlpha
        if (!noScale) {
            popupHolder.scaleY = startScaleY
        }
        // Measured sizes are zero until layout, so the scroll setup is posted to run after the
        // holder is measured.
        popupHolder.post {
            restoreScroll()
        }
    }
}
