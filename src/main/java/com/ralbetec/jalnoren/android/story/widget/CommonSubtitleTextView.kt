/*
 * A text view that always paints a pill-shaped fill, in one colour resource, behind its text. The
 * pill is sized to the whole view, and small padding keeps the text inside it.
 */
package com.ralbetec.jalnoren.android.story.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import app.ui.Dimens

class CommonSubtitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonTextView(context, attrs, defStyleAttr) {
    /**
     * Because the paint is lazy, the colour resource is read on first draw rather than during
     * field setup.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            color = resources.getColor(R.color.story_color_89E25C)
        }
    }
    private val rect = RectF()

    init {
        val px6 = Dimens.intDpToPixels(6)
        val px1 = Dimens.intDpToPixels(1)
        setPadding(px6, px1, px6, px1)
    }

    override fun onDraw(canvas: Canvas) {
        rect[0f, 0f, width.toFloat()] = height.toFloat()
        val radius = height / 2f
        // The fill is drawn before super.onDraw so the text is painted over it.
        canvas.drawRoundRect(rect, radius, radius, paint)
        super.onDraw(canvas)
    }
}
