package com.ralbetec.jalnoren.base.util

import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object AnimationUtil {
    /**
     * Scales from `from` to `to` and back about the centre (pivotType as in Animation, e.g.
     * RELATIVE_TO_SELF), each way taking duration ms.
     */
    @JvmStatic
    fun createScaleAnimation(pivotType: Int, duration: Int, from: Float, to: Float): Animation =
        ScaleAnimation(from, to, from, to, pivotType, 0.5f, pivotType, 0.5f).apply {
            this.duration = duration.toLong()
            repeatCount = 1
            repeatMode = Animation.REVERSE
        }
}
