/*
 * Draws a rounded category tag. setCat shows or hides the view, sets the text, and picks a fill
 * and a text colour from a fixed table keyed by the label. onDraw then paints that fill as a pill
 * behind the text before the superclass draws the text. The backgroundColor field links the two,
 * and a value of 0 means no fill.
 */
package com.ralbetec.jalnoren.android.story.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import app.ui.Dimens

class AudioCatTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonTextView(context, attrs, defStyleAttr) {
    private var backgroundColor = 0
    private val paint: Paint = Paint()
    private val rect = RectF()
    /**
     * This is read at construction, before any setCat call, so unmatched labels can go back to the
     * text colours the view started with.
     */
    private val defaultTextColors = textColors

    init {
        val px6 = Dimens.intDpToPixels(6)
        val px1 = Dimens.intDpToPixels(1)
        setPadding(px6, px1, px6, px1)
    }

    override fun onDraw(canvas: Canvas) {
        if (backgroundColor != 0) {
            paint.color = backgroundColor
            rect[0f, 0f, width.toFloat()] = height.toFloat()
            // A radius of half the height rounds the ends fully; for example, a height of 40px
            // gives a radius of 20px.
            val radius = height / 2f
            canvas.drawRoundRect(rect, radius, radius, paint)
        }

        super.onDraw(canvas)
    }

    fun setCat(cat: String?) {
        // A null or empty label uses GONE, so the tag takes no layout space.
        if (TextUtils.isEmpty(cat)) {
            visibility = GONE
            return
        }
        if (visibility != VISIBLE) {
            visibility = VISIBLE
        }
        text = cat
        // The first and fourth labels share the same colour pair.
        when (cat) {
            "绘本" -> {
                backgroundColor = Color.parseColor("#ECFCE3")
                setTextColor(Color.parseColor("#14CC33"))
            }

            "儿歌" -> {
                backgroundColor = Color.parseColor("#E5FBFF")
                setTextColor(Color.parseColor("#14ADCC"))
            }

            "故事" -> {
                backgroundColor = Color.parseColor("#E5F3FF")
                setTextColor(Color.parseColor("#2B81D8"))
            }

            "电台" -> {
                backgroundColor = Color.parseColor("#ECFCE3")
                setTextColor(Color.parseColor("#14CC33"))
            }

            else -> {
                backgroundColor = 0
                setTextColor(defaultTextColors)
            }
        }
        // backgroundColor is a plain field with no setter, so a redraw is requested explicitly.
        postInvalidate()
    }
}
