/*
 * ConstraintLayout Group that applies one crossfade value to the children it references.
 * ImageFilterView children take it as their crossfade and TextView children take it as their
 * alpha. A value set before attach is kept, and it is applied once onAttachedToWindow has found
 * the parent layout.
 */
package com.ralbetec.jalnoren.android.story.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.FloatRange
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

class CrossFadeGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int? = 0
) : Group(context, attrs, defStyle!!) {
    private var constraintLayout: ConstraintLayout? = null
    /**
     * Tells an explicit setting apart from the default 0, so attaching only pushes a value that
     * was actually set.
     */
    private var crossFadeSet = false

    // 设置子View的透明度(alpha)及crossfade

    private fun setChildCrossFade(cross: Float) {
        // Before attach constraintLayout is null, so setting crossFade only stores the value and
        // no child is updated until the group is attached.
        referencedIds.forEach { id ->
            constraintLayout?.apply {
                findViewById<View?>(id)?.apply {
                    if (this is ImageFilterView) {
                        this.crossfade = cross
                    }
                    if (this is TextView) {
                        alpha = cross
                    }
                }
            }
        }
    }

    /**
     * The range is only a lint hint; values outside 0..1 reach the children unchanged.
     */
    @FloatRange(from = 0.0, to = 1.0)
    var crossFade = 0f
        set(value) {
            field = value
            crossFadeSet = true
            setChildCrossFade(value)
        }

    /**
     * The parent must be a ConstraintLayout, or the cast throws when the group is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 获取父布局
        constraintLayout = parent as ConstraintLayout
        if (crossFadeSet) {
            setChildCrossFade(crossFade)
        }
    }
}
