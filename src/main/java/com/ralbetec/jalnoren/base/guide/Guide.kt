/*
 * Builds the guide overlay from a GuideBuilder's settings: show measures the target in window
 * coordinates, pads it, and adds a MaskLayout over the whole decor view that dims everything but
 * that area and holds the components just below it. The overlay's touch listener sends taps to the
 * listener and decides when to dismiss; dismiss removes the overlay so that show can run again.
 */
package com.ralbetec.jalnoren.base.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Dims the activity's window except round the target view and shows the components below the
 * target. A tap goes to the listener (inside the highlight: next, elsewhere: previous) and, with
 * auto-dismiss, closes the guide; a cancelable guide also closes on a tap outside the highlight.
 */
class Guide internal constructor(private val builder: GuideBuilder) {
    private var overlay: FrameLayout? = null
    private var cancelable = true

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun show(activity: Activity?) {
        activity ?: return
        val target = builder.target ?: return
        // Only one overlay at a time: calling show while one is up does nothing.
        if (overlay != null) return
        val decor = activity.window.decorView as ViewGroup
        val density = activity.resources.displayMetrics.density
        // Window coordinates match those of the decor view the overlay fills, so the hole lines up
        // with the target.
        val loc = IntArray(2).also { target.getLocationInWindow(it) }
        // With 4 dp padding at density 2, a 100×50 px target at (20, 300) gives the rect (12, 292)
        // to (128, 358).
        val pad = builder.paddingDp * density
        val rect = RectF(loc[0] - pad, loc[1] - pad, loc[0] + target.width + pad, loc[1] + target.height + pad)
        val layer = MaskLayout(activity, rect, builder.shape, builder.cornerDp * density)
        val inflater = LayoutInflater.from(activity)
        builder.components.forEach {
            val view = it.getView(inflater)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Each component is placed at the highlight's left edge and bottom, so several
            // components stack on the same spot.
            lp.leftMargin = rect.left.toInt()
            lp.topMargin = rect.bottom.toInt()
            layer.addView(view, lp)
        }
        layer.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val inside = rect.contains(event.x, event.y)
                if (inside) builder.listener?.onGuideNext() else builder.listener?.onGuidePrevious()
                // With auto-dismiss any tap closes the guide; otherwise only a tap outside the
                // highlight does, and only when cancelable.
                if (builder.autoDismiss || (cancelable && !inside)) dismiss()
            }
            // A touch inside the highlight passes to the views beneath only when overlayTarget is
            // set; every other touch is consumed by the overlay.
            !builder.overlayTarget || !rect.contains(event.x, event.y)
        }
        decor.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
    }

    fun dismiss() {
        val layer = overlay ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
        overlay = null
    }

    @SuppressLint("ViewConstructor")
    private class MaskLayout(context: Context, private val hole: RectF, private val shape: Int, private val corner: Float) :
        FrameLayout(context) {
        private val dim = Paint().apply { color = Color.parseColor("#99000000") }
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            setWillNotDraw(false)
            // A software layer lets the CLEAR paint cut a transparent hole through the dim instead
            // of drawing black.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dim)
            // Shape 1 draws a circle whose diameter is the rect's longer side; any other value
            // draws a rounded rectangle with the corner radius in px.
            if (shape == 1) {
                canvas.drawCircle(hole.centerX(), hole.centerY(), maxOf(hole.width(), hole.height()) / 2, clear)
            } else {
                canvas.drawRoundRect(hole, corner, corner, clear)
            }
        }
    }
}
