/*
 * A text view that fills and strokes its glyphs, enlarges text and corner radius on tablets, and
 * clips to a rounded outline. The constructor reads styled attributes once: an optional stroke
 * type, the font scaling settings and the corner settings. Only font auto-fix can change later,
 * through setAutoFixEnable. onSizeChanged passes the radius settings to the outline provider.
 */
package com.ralbetec.ccc.ui.base.widget.textview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.outlineprovider.RoundRectOutlineProvider
import app.toast.TabletUtils
import math.MathUtils

/**
 * <pre>
 *     desc  : 添加描边效果的TextView，可配置自动适配字号放大、圆角背景
 * </pre>
 */

open class CommonTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle : Int? = 0
) : androidx.appcompat.widget.AppCompatTextView(context,attrs,defStyle!!) {

    /**
     * Read once at construction. Every tablet-only adjustment depends on it.
     */
    private val fixEnabledDevice = TabletUtils.isTablet(context)

    private var autoFixEnable = true
    private var textWidgetType = -1
    private var fixFontFactor: Float = 1.25F

    protected val roundEnable: Boolean
    protected open var roundValue: Float = 0F
    protected open var roundPercent: Float = 0F
    protected val roundFixEnable: Boolean
    protected open var roundFixFactor: Float = 1.5F
    private val roundOutlineProvider = RoundRectOutlineProvider()
    private val originalTextSize: Float


    init {
        paint.style = Paint.Style.FILL_AND_STROKE

        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.CommonTextView
        )
        // Captured before any scaling, so each rescale starts from this base and never compounds.
        // For example, 16px at factor 1.25 always gives 20px, however often auto-fix is toggled.
        originalTextSize = textSize
        // Defaults to -1 when the attribute is absent. If fromIndex finds no matching type, it
        // returns null and the stroke width stays unchanged.
        textWidgetType = ta.getInt(R.styleable.CommonTextView_ctv_text_widget, -1)
        TextWidgetUtil.fromIndex(textWidgetType)?.run {
            setupTextWidget(this)
        }

        //先判断view是否是编辑状态，这种情况下认为不需要适配
        autoFixEnable =
            ta.getBoolean(R.styleable.CommonTextView_ctv_auto_fix_enable, !isInEditMode)
        //非编辑状态，又是fakePad的情况下，再尝试进行适配
        if (autoFixEnable && fixEnabledDevice) {
            fixFontFactor = ta.getFloat(R.styleable.CommonTextView_ctv_fix_font_factor, 1.25F)
            // applyFontScale ignores a non-positive base size.
            applyFontScale(originalTextSize, autoFixFactor)
        }

        roundEnable = ta.getBoolean(R.styleable.CommonTextView_ctv_round_enable, true)
        roundValue = ta.getDimension(R.styleable.CommonTextView_ctv_round, 0F)
        roundPercent = ta.getFloat(R.styleable.CommonTextView_ctv_round_percent, 0F)
        roundPercent = MathUtils.clamp(roundPercent, 0F)
        roundFixEnable = ta.getBoolean(R.styleable.CommonTextView_ctv_round_fix_enable, true)
        roundFixFactor =
            ta.getFloat(R.styleable.CommonTextView_ctv_round_fix_factor, roundFixFactor)

        // On tablets with round fix enabled the radius grows by the factor, e.g. 8px at 1.5 gives 12px.
        roundValue = if (fixEnabledDevice && roundFixEnable) roundValue * roundFixFactor else roundValue

        // Every attribute read must happen before this recycle.
        ta.recycle()

        //fakePad需要增加行高
        if (fixEnabledDevice) {
            // The result is truncated to an int, so a 20px line height becomes 24px.
            lineHeight = (lineHeight * 1.2F).toInt()
        }
        outlineProvider = roundOutlineProvider
    }

    private fun setupTextWidget(widget: TextWidgetType) {
        paint.strokeWidth = widget.value
        postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With roundEnable false, the provider is still installed but clipping is never turned on.
        if (roundEnable && (w != oldw || h != oldh)) {
            roundOutlineProvider.setRadiusRatio(roundPercent)
            roundOutlineProvider.setMinRadius(roundValue)
            clipToOutline = true
        }

    }

    fun setAutoFixEnable(enabled: Boolean) {
        autoFixEnable = enabled
        // Rescales from the original size. Turning auto-fix off makes the factor 1 and restores
        // the unscaled size.
        applyFontScale(originalTextSize, autoFixFactor)
    }


    /**
     * Works in pixels. It calls the two-argument overload, so the scaled size is not multiplied
     * again by the override below.
     */
    private fun applyFontScale(original: Float, scale: Float) {
        if (original > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, original * scale)
        }
    }

    /**
     * Returns fixFontFactor only on a tablet with auto-fix on. Otherwise it returns 1.
     */
    private val autoFixFactor: Float
        get() = if (fixEnabledDevice && autoFixEnable) {
            fixFontFactor
        } else {
            1F
        }

    /**
     * Scales sizes set by callers, for example 14sp times 1.25 gives 17.5sp on a tablet.
     */
    override fun setTextSize(size: Float) {
        super.setTextSize(size * autoFixFactor)
    }

    fun setupCustomTextWidget(widget: TextWidgetType) {
        setupTextWidget(widget)
    }

}
