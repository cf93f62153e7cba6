/*
 * Holds shared styling helpers for control icons: an endless rotation animator, plus four states
 * that set an ImageFilterView's background resource and icon tint. Each state helper enables the
 * view, uses its own default background and tint, and does nothing when given null.
 */
package com.ralbetec.ccc.ui.device.control

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.ui.ContextColors
import com.ralbetec.ccc.ui.R

object ControlStyler {

    private class AnimationEndListener(
        private val onEnd: (() -> Unit)?
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }
    }

    /**
     * Turns the view once every 3000 ms at constant speed and repeats forever. Because of the
     * endless repeat, onEnd runs only after the animator is ended or cancelled.
     */
    fun createRotationAnimator(animView: View, onEnd: (() -> Unit)?): ObjectAnimator {
        return ObjectAnimator.ofFloat(animView, View.ROTATION, 0f, 90f, 180f, 270f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 3000
            repeatCount = ObjectAnimator.INFINITE
            addListener(AnimationEndListener(onEnd))
        }
    }

    /** 设置背景资源与图标着色 */
    private fun ImageFilterView.applyStyle(bgColor: Int, imgColor: Int) {
        // bgColor is passed as a resource id, so a drawable or a color resource both work here.
        setBackgroundResource(bgColor)
        // The tint is a single color for every state, read from imgColor through ContextColors.
        imageTintList = ColorStateList.valueOf(ContextColors.getColorSafe(context, imgColor))
    }

    /** 激活状态 */
    fun applyActivated(
        img: ImageFilterView?,
        bgColor: Int = R.drawable.selsaria_bg_control_activated,
        imgColor: Int = R.color.ui_3c_color_58C7FF
    ) = img?.run {
        // Evaluates to null when img is null, and to Unit otherwise.
        isEnabled = true
        applyStyle(bgColor, imgColor)
    }

    /** 未激活状态 */
    fun applyNotActivated(
        img: ImageFilterView?,
        bgColor: Int = R.drawable.selsaria_bg_control_not_activated,
        imgColor: Int = R.color.ui_3c_color_B4C3D5
    ) = img?.run {
        isEnabled = true
        applyStyle(bgColor, imgColor)
    }

    /** 纯色背景 */
    fun applyPlain(
        img: ImageFilterView?,
        bgColor: Int = R.color.selsaria_color_F0F2F5,
        imgColor: Int = R.color.white
    ) = img?.run {
        isEnabled = true
        applyStyle(bgColor, imgColor)
    }

    /** 浅色纯色背景 */
    fun applyMuted(
        img: ImageFilterView?,
        bgColor: Int = R.color.ui_3c_color_F5F9FC,
        imgColor: Int = R.color.ui_3c_color_B4C3D5
    ) = img?.run {
        isEnabled = true
        applyStyle(bgColor, imgColor)
    }
}
