package com.ralbetec.ccc.ui.jalrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

/**
 * 分组淡入淡出控制（用于 ConstraintLayout 的 Group 组件）
 * <p>
 * 通过 Group 引用需要一起淡入淡出的 View，由 crossFade 属性统一设置淡入淡出程度
 *
 * @Description: Group 淡入淡出控制
 */
class CrossFadeGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0,
) : Group(context, attrs, defStyle!!) {

    private var parentLayout: ConstraintLayout? = null
    private var crossFadeSet = false

    /**
     * The 0..1 range is a lint hint only; the setter does not clamp values.
     */
    @FloatRange(from = 0.0, to = 1.0)
    var crossFade: Float = 0f
        set(value) {
            field = value
            crossFadeSet = true
            setChildCrossFade(value)
        }

    /**
     * 设置 Group 内 View 的淡入淡出效果
     *
     * @param cross 渐变值
     */
    private fun setChildCrossFade(
        cross: Float,
    ) {
        for (id in referencedIds) {
            var child = parentLayout?.findViewById<View>(id)
            if (child != null) {
                // ImageFilterView blends between its two images. Other views fade through alpha,
                // where 0 is invisible and 1 is opaque.
                if (child is ImageFilterView) {
                    child.crossfade = cross
                } else {
                    child.alpha = cross
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent must be a ConstraintLayout or this cast throws. Before attach, parentLayout
        // is null and crossFade changes no child until the group is attached.
        parentLayout = parent as ConstraintLayout
        if (crossFadeSet) {
            setChildCrossFade(crossFade)
        }
    }
}
