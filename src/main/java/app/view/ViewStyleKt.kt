/*
 * Static view styling helpers callable from Java: outline-based corner rounding, tablet-only text
 * scaling, height scaling and glyph stroking.
 */
package app.view

import android.graphics.Outline
import android.graphics.Paint
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import app.toast.TabletUtils
import com.ralbetec.android.base.AppContextHolder

object ViewStyleKt {

    /**
     * Fixed at false, so isDebug always returns false.
     */
    private val debug = false

    @JvmStatic
    fun roundCorners(
        view: View,
        radius: Float
    ) {
        view.outlineProvider = object : ViewOutlineProvider() {
            // Uses the view's size when the outline is requested, not when this is called; the
            // radius is in pixels.
            override fun getOutline(target: View?, outline: Outline?) {
                outline?.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }

    @JvmStatic
    fun roundCornersByRatio(
        view: View,
        radiusRatio: Float
    ) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(target: View?, outline: Outline?) {
                // The radius is a share of the shorter side: 0.5 on 200 by 100 gives 50, which
                // makes a pill shape.
                outline?.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    radiusRatio * minOf(view.width, view.height)
                )
            }
        }
        view.clipToOutline = true
    }

    @JvmStatic
    fun isDebug() = debug

    @JvmStatic
    fun isTablet() = try {
        TabletUtils.isTablet(AppContextHolder.getAppContext())
    } catch (e: Exception) {
        false
    }

    private fun applyStroke(strokeWidth: Float, paint: TextPaint) {
        // FILL_AND_STROKE draws the stroke over the fill, which thickens the glyphs by the stroke
        // width.
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = strokeWidth
    }

    @JvmStatic
    fun scaleText(customZoomSize: Float, vararg tvArray: TextView) {
        tvArray.forEach {
            // Scales from the current pixel size and only on tablets, so repeated calls compound:
            // 20px at 1.5 becomes 30, then 45.
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (isTablet()) it.textSize * customZoomSize else it.textSize,
            )
        }
    }

    @JvmStatic
    fun scaleHeight(customZoomSize: Float, vararg vArray: View) {
        vArray.forEach {
            // Scales only positive fixed heights, on any device; MATCH_PARENT, WRAP_CONTENT and 0
            // are skipped.
            it.layoutParams.also { lp ->
                if (lp.height > 0) lp.height = (lp.height * customZoomSize).toInt()
            }
        }
    }

    @JvmStatic
    fun strokeText(widget: Float, vararg tvArray: TextView) {
        tvArray.forEach { applyStroke(widget, it.paint) }
    }

    @JvmStatic
    fun enlargeText(vararg tvArray: TextView) {
        // It goes through scaleText, so nothing changes off tablets.
        scaleText(1.5F, *tvArray)
    }

}
