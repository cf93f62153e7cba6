/*
 * Enlarges a text field on tablets: text size by cetv_fix_font_factor (default 1.25), line height
 * by 1.2 and corner radius by roundFixFactor (default 1.5). The constructor reads the styled
 * attributes once and keeps the unscaled pixel size in originalTextSize. onSizeChanged then passes
 * the radius values to the outline provider and turns on clipping.
 */
package com.ralbetec.ccc.ui.base.widget.EditTextView

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.RequiresApi
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.widget.AppCompatEditText
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.outlineprovider.RoundRectOutlineProvider
import app.toast.TabletUtils
import math.MathUtils

@RequiresApi(Build.VERSION_CODES.P)
open class CommonEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = AppCompatR.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyle) {

    private val fontFixAllowed = TabletUtils.isTablet(context)
    private var autoFixEnable = true
    private var fixedIndex = -1
    private var fontFixFactor = 1.25f
    protected open var roundFixFactor: Float = 1.5f
    private val originalTextSize: Float
    private val roundOutlineProvider = RoundRectOutlineProvider()

    protected open var roundPercent: Float = 0f

    protected open var roundValue: Float = 0f

    protected val roundEnable: Boolean

    protected val roundFixEnable: Boolean

    init {
        paint.style = Paint.Style.FILL_AND_STROKE  // 同时设置填充和描边
        context.obtainStyledAttributes(attrs, R.styleable.CommonEditText).apply {
            originalTextSize = textSize
            // Defaults to off inside the layout editor preview and to on at run time.
            autoFixEnable = getBoolean(R.styleable.CommonEditText_cetv_auto_fix_enable, !isInEditMode)
            if (autoFixEnable && fontFixAllowed) {
                fontFixFactor = getFloat(R.styleable.CommonEditText_cetv_fix_font_factor, 1.25f)
                // Uses the two-argument setTextSize, so the overridden one-argument version does
                // not apply the factor a second time; 16px text becomes 20px with the default
                // 1.25.
                setupFontScaleFactor(originalTextSize, getAutoFixFactor())
            }
            roundEnable = getBoolean(R.styleable.CommonEditText_cetv_round_enable, true)
            roundValue = getDimension(R.styleable.CommonEditText_cetv_round, 0f)
            roundPercent = MathUtils.clamp(getFloat(R.styleable.CommonEditText_cetv_round_percent, 0f), 0f)
            roundFixEnable = getBoolean(R.styleable.CommonEditText_cetv_round_fix_enable, true)
            roundFixFactor = getFloat(R.styleable.CommonEditText_cetv_round_fix_factor, roundFixFactor)
            // 统一在这里进行圆角因子缩放（首次初始化）
            roundValue = if (fontFixAllowed && roundFixEnable) {
                roundValue * roundFixFactor
            } else {
                roundValue
            }
            recycle()
        }
        if (fontFixAllowed) {
            // The product is truncated, so a 41px line height becomes 49px.
            lineHeight = (lineHeight * 1.2f).toInt()
        }
        outlineProvider = roundOutlineProvider
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first size change comes from 0x0, so it reaches the provider setup unless rounding
        // is disabled.
        if (!roundEnable || (w == oldw && h == oldh)) return
        roundOutlineProvider.setRadiusRatio(roundPercent)
        roundOutlineProvider.setMinRadius(roundValue)
        clipToOutline = true
    }

    /**
     * Recomputes from originalTextSize, so toggling never compounds the factor, and it replaces
     * any size set through setTextSize since construction.
     */
    fun setAutoFixEnable(autoFixEnable: Boolean) {
        this.autoFixEnable = autoFixEnable
        setupFontScaleFactor(originalTextSize, getAutoFixFactor())
    }

    private fun setupFontScaleFactor(originalTextSize: Float, autoFontScaleFactor: Float) {
        if (originalTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize * autoFontScaleFactor)
        }
    }

    private fun getAutoFixFactor() = if (fontFixAllowed && autoFixEnable) {
        fontFixFactor
    } else {
        1.0f
    }

    /**
     * Unlike the base method, the argument is taken as pixels and then multiplied: 20 gives 25px
     * on a tablet with auto fix on, and 20px otherwise.
     */
    override fun setTextSize(size: Float) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * getAutoFixFactor())
    }
}
