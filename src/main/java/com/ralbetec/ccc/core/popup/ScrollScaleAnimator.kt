/*
 * Animates an XPopup content view in and out by fading its alpha, scaling it in Y from its top
 * edge and scrolling its content from one view height away back to zero. initAnimator first sets
 * alpha and scaleY to their start values. Once the view is laid out, it records the measured
 * height as the scroll offset that animateShow interpolates from and animateDismiss interpolates
 * back to.
 */
package com.ralbetec.ccc.core.popup

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.animator.PopupAnimator

class ScrollScaleAnimator(popup: BasePopupView): PopupAnimator(popup.popupContentView, null) {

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

        val curAlpha = progress
        targetView.alpha = curAlpha
        // IntEvaluator truncates start + fraction·(end−start): with height 400 and progress 0.25,
        // y is 300. X stays 0 because startScrollX is never changed.
        targetView.scrollTo(intEvaluator.evaluate(progress, startScrollX, 0), intEvaluator.evaluate(progress, startScrollY, 0))
        if (!noScale) {
            targetView.scaleY = curAlpha
        }
    }

    private fun onDismissUpdate(updatedAnimator: ValueAnimator) {

        val progress = updatedAnimator.animatedFraction

        val curAlpha = 1 - progress
        targetView.alpha = curAlpha
        // This mirrors the show path: at fraction 1 the content reaches the full height offset,
        // with alpha and scaleY at zero.
        targetView.scrollTo(intEvaluator.evaluate(progress, 0, startScrollX), intEvaluator.evaluate(progress, 0, startScrollY))
        if (!noScale) {
            targetView.scaleY = curAlpha
        }
    }

    private fun updatePivot() {
        targetView.pivotX = (targetView.measuredWidth / 2).toFloat()
        // A top pivot makes the Y scale unfold downward from the popup's top edge.
        targetView.pivotY = 0f
        startScrollY = targetView.measuredHeight
    }


    private fun restoreScroll() {
        updatePivot()

        targetView.scrollTo(startScrollX, startScrollY)
    }

    override fun animateShow() {
        val showAnimator = ValueAnimator.ofFloat(0f, 1f)
        showAnimator.addUpdateListener {
            onShowUpdate(it)
        }
        showAnimator.setDuration(XPopup.getAnimationDuration())
            .setInterpolator(FastOutSlowInInterpolator())
        showAnimator.start()
    }

    override fun animateDismiss() {
        val dismissAnimator = ValueAnimator.ofFloat(0f, 1f)
        dismissAnimator.addUpdateListener {
            onDismissUpdate(it)
        }

        dismissAnimator.setDuration(XPopup.getAnimationDuration())
            .setInterpolator(FastOutSlowInInterpolator())
        dismissAnimator.start()
    }

    override fun initAnimator() {
        targetView.alpha = startAlpha
        if (!noScale) {
            targetView.scaleY = startScaleY
        }
        // Posted so that measuredHeight is known; before layout it is 0, and no scroll offset
        // would be applied.
        targetView.post {
            restoreScroll()
        }
    }
}
