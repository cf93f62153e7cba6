/*
 * Draws a shadow under each RecyclerView child whose outline provider is an enabled
 * RoundRectOutlineProvider. It paints a transparent rounded rectangle over the child's bounds, and
 * the paint's shadow layer produces the visible shadow. Set the shadow fields before the first
 * draw.
 */
package com.ralbetec.ccc.ui.base.widget.shadow

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.ccc.ui.base.widget.outlineprovider.RoundRectOutlineProvider

/**
 * <pre>
 *     desc  : 为item添加阴影的ItemDecoration
 * </pre>
 */

class ShadowItemDecoration : RecyclerView.ItemDecoration() {

    var shadowColor: Int = 0
    var shadowRadius: Float = 0f
    var shadowDx: Float = 0f
    var shadowDy: Float = 0f

    /**
     * Built lazily, so it reads the shadow fields only on first use. Changing them after the first
     * onDraw does not change the shadow.
     */
    private val shadowPaint by lazy {
        Paint().apply {
            color = Color.TRANSPARENT
            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        for (i in 0..parent.childCount) {
            // The null check skips any index that has no child view.
            val childAt = parent.getChildAt(i) ?: continue
            val outlineProvider = childAt.outlineProvider
            val provider = if (outlineProvider is RoundRectOutlineProvider) {
                outlineProvider
            } else {
                null
            }
            provider?.takeIf { it.isEnabled }?.run {
                // Uses the child's current bounds and the provider's radius for both corner axes.
                // ItemDecoration.onDraw runs before the children draw, so the shadow sits beneath
                // them.
                c.drawRoundRect(
                    childAt.left.toFloat(),
                    childAt.top.toFloat(),
                    childAt.right.toFloat(),
                    childAt.bottom.toFloat(),
                    radius,
                    radius,
                    shadowPaint
                )
            }

        }
    }

}
