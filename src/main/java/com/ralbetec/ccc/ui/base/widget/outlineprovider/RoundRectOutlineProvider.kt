/*
 * Rounds a view's outline. The radius is radiusRatio times half the shorter side, never below
 * minRadius, and it is recomputed on each getOutline call. For example, a 200x100 view with ratio
 * 0.5 gets 25, and with minRadius 30 it gets 30.
 */
package com.ralbetec.ccc.ui.base.widget.outlineprovider

import android.graphics.Outline
import android.graphics.Paint
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.max
import kotlin.math.min

internal class RoundRectOutlineProvider : ViewOutlineProvider() {
    private var radiusRatio = 0f // 圆角半径比例
    private var minRadius = 0f // 最小圆角半径设置
    private var enabled = false // 是否启用

    // 抗锯齿绘制图层所需要的 Paint
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    override fun getOutline(view: View, outline: Outline) {
        // The anti-aliased paint only has an effect when the view draws into a layer.
        view.setLayerPaint(paint)
        // The latest result is stored so radius can be read back.
        radius = max(radiusRatio * min(view.width, view.height) / 2, minRadius)
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }

    /**
     * 获取当前的圆角半径
     */
    var radius: Float = 0f
        private set


    /**
     * 设置圆角比例
     */
    fun setRadiusRatio(ratio: Float) {
        radiusRatio = ratio
    }

    /**
     * 设置最小 radius 半径
     */
    fun setMinRadius(value: Float) {
        minRadius = value
    }

    /**
     * 设置是否启用
     */
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    val isEnabled: Boolean
        /**
         * 获取是否启用
         */
        get() = enabled
}
