/*
 * Draws a filled, anti-aliased white circle centered in the view, with the radius fixed during
 * measuring and reused on each draw.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.story.listen.R

class RoundBgView(context: Context, attrs: AttributeSet?, defStyle: Int) : View(context, attrs, defStyle) {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 0F

    init {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = ContextCompat.getColor(context, R.color.common_white)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The radius is half the width spec size, not the height. For example, a spec of 100 gives
        // a radius of 50, so the circle fits only when the view is at least as tall as it is wide.
        radius = MeasureSpec.getSize(widthMeasureSpec) / 2f
    }
}
