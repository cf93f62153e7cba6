/*
 * Draws a pill-shaped progress bar: a light track, a fill proportional to mProgress out of
 * MAX_PROGRESS, and a highlight that sweeps left to right inside the fill. start() runs an
 * endlessly repeating 0 to 1 animator; each tick stores the value in mAnimValue and posts a
 * redraw, and onDraw clips everything to a rounded path. The sweep cancels itself once progress is
 * full, and reset() or detaching from the window stops it and hides the highlight.
 */
package com.ralbetec.ccc.ui.device.fragment.download.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.toast.DrawableUtils
import app.toast.ResourceUtils
import app.ui.Dimens
import com.ralbetec.ccc.ui.R
import math.MathUtils

/**
 * 下载进度条
 */
class DownloadProgressbar @JvmOverloads constructor(
    ctx: Context,
    attr: AttributeSet? = null,
    style: Int = 0,
) : View(ctx, attr, style) {

    /**
     * Stored after MathUtils.clamp against MAX_PROGRESS; setting it does not trigger a redraw by
     * itself.
     */
    var mProgress = 0
        set(value) {
            field = MathUtils.clamp(value, MAX_PROGRESS)
        }

    var mAnimValue: Float = 0f
    val duration: Long = 1300L

    private val animDrawable: Drawable by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.selsaria_downloading_pb_anim, null)!!
    }

    private val animator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f)
            .setDuration(duration)
    }

    /**
     * Built lazily from the view size at first access, normally in the first onDraw, and never
     * rebuilt after that.
     */
    val path: Path by lazy {
        Path().apply {
            addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), height.toFloat() / 2, height.toFloat() / 2, Path.Direction.CW)
        }
    }

    private val backgroundDrawable: Drawable by lazy {
        DrawableUtils.createGradientDrawable(0, 0,
            ResourceUtils.getColorCompat(R.color.ui_3c_color_E6F1F9), height / 2)
    }

    private val progressDrawable: Drawable by lazy {
        DrawableUtils.createGradientDrawable(0, 0,
            ResourceUtils.getColorCompat(R.color.selsaria_color_58c7ff), height / 2)
    }

    init {
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { anim ->
            onAnimatorUpdate(anim)
        }
    }

    private val animOffset = Dimens.intDpToPixels(15)

    private fun onAnimatorUpdate(anim: ValueAnimator) {
        if (mProgress >= MAX_PROGRESS) {
            animator.cancel()
            postInvalidate()
            return
        }

        mAnimValue = anim.animatedValue as Float
        postInvalidate()
    }

    fun start() {
        // Returns early so that repeated calls don't restart the sweep from 0.
        if (animator.isStarted || animator.isRunning) return
        animator.start()
    }

    fun reset() {
        animator.cancel()
        mAnimValue = 0f
        postInvalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(path)

        backgroundDrawable.setBounds(0, 0, width, height)
        backgroundDrawable.draw(canvas)

        // For example, mProgress 40 on a 200 px wide bar gives percent 0.4 and a fill from 0 to 80
        // px.
        val percent = mProgress * 1f / MAX_PROGRESS
        val maxLeft = (width * percent).toInt()
        progressDrawable.setBounds(0, 0, maxLeft, height)
        progressDrawable.draw(canvas)

        // The highlight is animOffset wide with its right edge at mAnimValue of the width, and it
        // is skipped once that edge reaches the end of the fill, so with percent 0.4 a value of
        // 0.4 or more draws nothing.
        if (mAnimValue <= 0f || mAnimValue >= percent) return
        val left = (width * mAnimValue - animOffset).toInt()
        animDrawable.setBounds(left, 0, left + animOffset, height)
        animDrawable.draw(canvas)
    }

    companion object {

        private const val MAX_PROGRESS = 100
    }
}
