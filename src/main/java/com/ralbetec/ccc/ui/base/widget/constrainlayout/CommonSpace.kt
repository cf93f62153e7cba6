/*
 * A CommonConstrainLayout that draws nothing unless cs_is_really_draw is set, so by default it
 * only takes up layout space. After inflation it posts a step that, in tablet pad-fix mode inside
 * a ConstraintLayout, applies the inherited ratio string as its dimension ratio and requests a new
 * layout.
 */
package com.ralbetec.ccc.ui.base.widget.constrainlayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties

import com.ralbetec.ccc.ui.base.R

class CommonSpace @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle!!) {
    /**
     * Defaults to false, so the view and any children are invisible unless the attribute or
     * setReallyDraw turns drawing on.
     */
    private var reallyDraw = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSpace)
        reallyDraw = typedArray.getBoolean(
            R.styleable.CommonSpace_cs_is_really_draw,
            reallyDraw
        )
        typedArray.recycle()
    }

    /**
     * The ratio is applied only when all of these hold: the parent is a ConstraintLayout, pad
     * fixing and tablet mode are both on, and ratioFixFactor is non-null and not blank.
     */
    private fun applyDimensionRatio(space: CommonSpace) {
        val parent = space.parent
        if (parent is ConstraintLayout) {
            val props = ConstraintProperties(space)
            if (space.padFixWidgetEnable && space.padMode) {
                space.ratioFixFactor?.let {
                    if (it.isNotBlank()) {
                        props.dimensionRatio(it)
                        // ConstraintProperties.apply() does nothing; a new layout pass reads the ratio.
                        space.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * Skipping super.draw skips the background and all children. Measuring and layout still
     * happen, so the space is kept.
     */
    override fun draw(canvas: Canvas) {
        if (reallyDraw) {
            super.draw(canvas)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val space = this
        // 延后一帧再设置比例
        post {
            applyDimensionRatio(space)
        }
    }

    /**
     * Drawing is not invalidated here, so a change shows on the next draw pass.
     */
    protected fun setReallyDraw(reallyDraw: Boolean) {
        this.reallyDraw = reallyDraw
    }
}
