/*
 * Draws short text as a badge: a white rectangle, a filled rounded shape inset 1dp over it in the
 * border color, and the text centered on top. onMeasure and onSizeChanged cache the view size in
 * measuredWidth and measuredHeight. setText posts updateLayout, which builds a StaticLayout from
 * that cached size and stores it in layout. onDraw paints the background from the cached size and
 * then draws whatever layout is stored. The post means a layout is only built once a nonzero size
 * has been cached; until then only the background is drawn.
 */
package com.ralbetec.ccc.ui.jalrivel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.widget.TextView
import app.ui.Dimens
import app.toast.ResourceUtils
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

class HistoryCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonTextView(
    context, attrs, defStyle!!
) {
    /**
     * Cached size from the latest measure or size change; onDraw and updateLayout read these
     * instead of the view's getters, so they lag until a measure pass has run.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    /**
     * Stays null until updateLayout runs with a nonzero cached size; after that it is replaced
     * only when new text arrives at a nonzero size.
     */
    private var layout: StaticLayout? = null
    private val bgColor = ResourceUtils.getColorCompat(R.color.white)
    private val borderColor = ResourceUtils.getColorCompat(R.color.selsaria_color_FF522D)

    private val bgPaint by lazy {
        Paint()
    }

    init {
        // Text is painted white over the filled shape, at 10sp, the TextView default unit.
        paint.color = ResourceUtils.getColorCompat(R.color.white)
        setTextSize(10f)
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        // The shape's width is the larger cached side, so a 12x20 text area still gets a 20-wide
        // shape.
        var maxSize = if (measuredWidth < measuredHeight) {
            measuredHeight
        } else {
            measuredWidth
        }

        bgPaint.setColor(bgColor)
        canvas.drawRect(0f, 0f, maxSize.toFloat(), measuredHeight.toFloat(), bgPaint)
        bgPaint.setColor(borderColor)
        // bgPaint keeps the default FILL style, so this fills the shape rather than stroking it.
        // The 999dp radius is clamped to half the shorter side, giving fully round ends, and the
        // 1dp inset leaves a thin white rim from the rectangle below.
        canvas.drawRoundRect(
            Dimens.dpToFloat(1),
            Dimens.dpToFloat(1),
            maxSize.toFloat() - Dimens.dpToFloat(1),
            measuredHeight.toFloat() - Dimens.dpToFloat(1),
            Dimens.dpToFloat(999),
            Dimens.dpToFloat(999),
            bgPaint
        )

        layout?.apply {
            canvas.save()
            // Centers the text block vertically: a 30px view with a 14px layout is shifted down by
            // 8px.
            canvas.translate(0F, (measuredHeight - height).toFloat() / 2)
            draw(canvas)
            canvas.restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
        measuredHeight = getMeasuredHeight()
        // Keeps width at least equal to height, so a single digit becomes a circle: a measured
        // 12x20 is reported as 20x20.
        if (measuredWidth < measuredHeight) {
            setMeasuredDimension(measuredHeight, measuredHeight)
        } else {
            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        measuredWidth = w
        measuredHeight = h
        if (w < h) {
            setMeasuredDimension(measuredHeight, measuredHeight)
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Deferred to the message queue so the cached size is read later than setText itself,
        // which can run before the first measure.
        post { updateLayout(text,this) }
    }

    /**
     * 更新布局
     */
    private fun updateLayout(text: CharSequence?, tv: HistoryCountTextView) {
        if (text != null && text.toString() != null) {
            var maxSize = if (tv.measuredWidth < tv.measuredHeight) {
                tv.measuredHeight
            } else {
                tv.measuredWidth
            }
            // A zero size means no layout can be built yet; the previous layout, if any, is kept
            // but the view is still redrawn.
            if (maxSize != 0) {
                tv.layout = StaticLayout(
                    text,
                    tv.paint,
                    maxSize,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    0.0f,
                    false
                )
            }
            tv.invalidate()
        }
    }
}
