// Stand-in for the scanner's scan box (see QRCodeView): a framed square placed by the given width, top
// offset or vertical bias, with the tip text under it.
package com.ralbetec.ccc.capture.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

class ScanBoxView(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var rectWidth = 0
    private var topOffset = -1
    private var verticalBias = -1f
    private var tipText: String = ""

    fun setAutoZoom(autoZoom: Boolean) = Unit

    fun setOnlyDecodeScanBoxArea(only: Boolean) = Unit

    fun setScanLineMargin(margin: Int) = Unit

    fun setQRCodeTipText(text: String) {
        tipText = text
        invalidate()
    }

    fun setTipTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
        invalidate()
    }

    fun setRectWidth(width: Int) {
        rectWidth = width
        invalidate()
    }

    fun setTopOffset(top: Int) {
        topOffset = top
        invalidate()
    }

    /** The box's top: the given offset, else the bias of the free height. */
    fun getTopOffset(): Int =
        if (topOffset >= 0) topOffset else ((height - rectWidth) * verticalBias.coerceAtLeast(0f)).toInt()

    fun setVerticalBias(bias: Float) {
        verticalBias = bias
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = (width - rectWidth) / 2f
        val top = getTopOffset().toFloat()
        canvas.drawRect(left, top, left + rectWidth, top + rectWidth, paint)
        canvas.drawText(tipText, left, top + rectWidth + textPaint.textSize * 2, textPaint)
    }
}
