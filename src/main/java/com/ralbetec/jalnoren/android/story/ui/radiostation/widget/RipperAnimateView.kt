/*
 * Draws one white stroke circle in the centre of the view, which grows from 0 to half the view
 * width while it fades, then repeats. start() shows the view, cancels any earlier animator and
 * starts a new one that repeats without end over 2400 ms. Each frame sets the radius and alpha and
 * redraws. stop() hides the view and resets both values. maxRadius comes from onMeasure, so
 * start() only animates a visible circle after the view has been measured.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.dp
import app.view.isTablet
import com.ralbetec.jalnoren.story.listen.R

/**
 * 水波纹动画
 */
class RipperAnimateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 0f
    private var maxRadius = 0f
    private var animator: ValueAnimator? = null

    init{
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = (if (isTablet()) 3 else 2).dp.toFloat()
        paint.color = ContextCompat.getColor(context, R.color.common_white)
    }

    private var alpha = 255


    //设定动画刷新 时候执行的代码。
    private fun onAnimationUpdate(animator: ValueAnimator) {
        radius = animator.animatedValue as Float
        // Alpha falls linearly as the circle grows: with maxRadius 100 and radius 25, (75 / 100) ×
        // 255 = 191.
        alpha = ((maxRadius - radius) / maxRadius * 255).toInt()
        postInvalidate()
    }

    /**
     * 开始执行动画
     */
    fun start() {
        visibility = VISIBLE
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, maxRadius)
        animator?.run {
            duration = 2400
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                onAnimationUpdate(it)
            }
            start()
        }
    }

    /**
     * 停止掉动画
     */
    fun stop(){
        visibility = GONE
        animator?.cancel()
        radius = 0f
        alpha = 255
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.alpha = alpha
        canvas.drawCircle(width/2f,height/2f,radius,paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 最大半径为宽度的一半
        maxRadius = MeasureSpec.getSize(widthMeasureSpec) / 2f
    }
}
