/*
 * Animates a popup by growing it from zero scale to full size while fading it in, and shrinking
 * and fading it back out on dismiss. initAnimator sets the start state (scale 0, alpha 0.8) and
 * defers pivot placement until the view has been laid out. Both animations use XPopup's shared
 * duration and run on a hardware layer, linear on show and fast-out-slow-in on dismiss.
 */
package com.ralbetec.jalnoren.android.story.audio2.popupview.share

import android.view.View
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.XPopup

class ScaleAlphaPopupAnimator(target: View, popupAnimation: PopupAnimation) :
    PopupAnimator(target, popupAnimation) {

    override fun animateShow() {
        targetView.animate().scaleX(1f).scaleY(1f).alpha(1f)
            .setDuration(XPopup.getAnimationDuration())
            .setInterpolator(LinearInterpolator())
            .withLayer()
            .start()
    }

    override fun animateDismiss() {
        targetView.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f)
            .setDuration(XPopup.getAnimationDuration())
            .setInterpolator(FastOutSlowInInterpolator())
            .withLayer()
            .start()
    }

    override fun initAnimator() {
        targetView.scaleX = 0f
        targetView.scaleY = 0f
        targetView.alpha = 0.8f
        // Measured sizes are still zero before layout, so setting the pivot is posted until after
        // measurement.
        targetView.post(Runnable { updatePivot() })
    }

    private fun updatePivot() {
        when (popupAnimation) {
            PopupAnimation.ScaleAlphaFromCenter -> {
                // Only ScaleAlphaFromCenter moves the pivot; for example, a 300×400 px view scales
                // around (150, 200). Other modes keep the view's default pivot.
                targetView.pivotX = targetView.measuredWidth / 2f
                targetView.pivotY = targetView.measuredHeight / 2f
            }
            else -> {}
        }
    }
}
