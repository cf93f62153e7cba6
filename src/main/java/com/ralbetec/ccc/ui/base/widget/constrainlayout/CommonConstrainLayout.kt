/*
 * Adapts a ConstraintLayout for tablets and gives it a rounded outline. The constructor's init
 * block reads all styled attributes, including the tablet flag, scale factors and corner values.
 * On a tablet, if pad fixing is on, onMeasure sends the specs through measureWithPadFix. That
 * method records the first width and height specs and enlarges any fixed-size dimension by
 * widgetFixFactor. onSizeChanged later pushes the corner settings into the shared outline provider
 * and turns on clipping. setPadMode lets editor previews switch tablet mode for this layout and
 * its nested descendants.
 */
package com.ralbetec.ccc.ui.base.widget.constrainlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.outlineprovider.RoundRectOutlineProvider
import app.toast.TabletUtils
import math.checkSize
import math.limitPercent

@Suppress("PrivatePropertyName", "LongParameterList")
open class CommonConstrainLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : ConstraintLayout(context, attrs, defStyle!!) {
    /**
     * Starts from the device check; in edit mode init replaces it with the preview attribute, and
     * setPadMode can change it later.
     */
    private var _isTablet = TabletUtils.isTablet(context)
    /**
     * Gates the measure-time enlargement together with padMode; init sets it from
     * ccl_is_pad_fix_widget_enable, which defaults to true.
     */
    protected var padFixWidgetEnable = false

    /** 用于大小适配的原始宽度  */
    protected open var widthMaxSize = 0

    /** 用于大小适配的原始高度  */
    protected open var heightMaxSize = 0

    /** 用于大小适配的宽度模式([MeasureSpec.EXACTLY]...)  */
    protected open var widthMode = -0x1

    /** 用于大小适配的高度模式([MeasureSpec.EXACTLY]...)  */
    protected open var heightMode = -0x1

    /** 控件大小适配系数  */
    protected open var widgetFixFactor = 1.5f

    /** 控件大小适配比例字符串  */
    protected open var ratioFixFactor: String? = ""

    /** 是否使用圆角  */
    protected val roundEnable: Boolean

    /** 圆角固定值  */
    protected open var roundValue = 0f

    /** 圆角百分比  */
    protected open var roundPercent = 0f

    /** 是否进行圆角适配  */
    protected val roundFixEnable: Boolean

    /** 圆角适配系数  */
    protected open var roundFixFactor = 1.5f

    /** 圆角描述  */
    private val roundOutlineProvider = RoundRectOutlineProvider()

    /**
     * Read-only view of _isTablet, so subclasses can test tablet mode but cannot set it.
     */
    protected val padMode: Boolean
        get() = _isTablet

    /**
     * 适配指定控件大小
     */
    private fun applyWidgetFix(
        modeForFix: Int,
        maxSize: Int,
        oldSpec: Int
    ): Int {
        // Enlarges only when the incoming spec is EXACTLY and the first recorded spec was EXACTLY;
        // AT_MOST and UNSPECIFIED specs pass through unchanged.
        return if (MeasureSpec.EXACTLY == MeasureSpec.getMode(oldSpec)) {
            if (MeasureSpec.EXACTLY == modeForFix) {
                // Scales the recorded first size, not the current spec size, so repeated measure
                // passes do not compound. Example: a first spec of EXACTLY 200 with factor 1.5
                // gives EXACTLY 300 on every pass.
                MeasureSpec.makeMeasureSpec((maxSize * widgetFixFactor).toInt(), MeasureSpec.EXACTLY)
            } else {
                oldSpec
            }
        } else {
            oldSpec
        }
    }

    /*** 记录高度参数  */
    private fun recordHeightSpec(heightSpec: Int) {
        // A zero size means nothing has been recorded yet. If the first spec's size is 0, the next
        // call records again.
        if (heightMaxSize == 0) {
            heightMode = MeasureSpec.getMode(heightSpec)
            heightMaxSize = MeasureSpec.getSize(heightSpec)
        } else {
            // After the first record, the method returns when layoutParams is null or the height
            // is a fixed size; otherwise an EXACTLY record is passed to checkSize along with the
            // new size.
            if (isExactSize(layoutParams?.height ?: return)) {
                return
            }
            if (MeasureSpec.EXACTLY == heightMode) {
                checkSize(heightMaxSize, MeasureSpec.getSize(heightSpec))
            }
        }
    }

    /*** 记录宽度参数  */
    private fun recordWidthSpec(widthSpec: Int) {
        // Mirrors recordHeightSpec for the width: the first non-zero spec fixes widthMode and
        // widthMaxSize for later enlargement.
        if (widthMaxSize == 0) {
            widthMode = MeasureSpec.getMode(widthSpec)
            widthMaxSize = MeasureSpec.getSize(widthSpec)
        } else {
            if (isExactSize(layoutParams?.width ?: return)) {
                return
            }
            if (MeasureSpec.EXACTLY == widthMode) {
                checkSize(widthMaxSize, MeasureSpec.getSize(widthSpec))
            }
        }
    }

    /**
     * With no layoutParams it returns two zero specs, which are UNSPECIFIED with size 0. Each axis
     * records its spec before testing whether that axis has a fixed size.
     */
    private fun measureWithPadFix(widthSpec: Int, heightSpec: Int): Array<Int> {
        val params = layoutParams ?: return arrayOf(0, 0)

        recordWidthSpec(widthSpec)

        // Only a fixed pixel width is enlarged. match_parent, wrap_content and 0 keep the parent's
        // spec.
        val newWidthSpec = if (isExactSize(params.width)) {
            applyWidgetFix(
                modeForFix = widthMode,
                maxSize = widthMaxSize,
                oldSpec = widthSpec
            )
        } else {
            widthSpec
        }


        recordHeightSpec(heightSpec)

        val newHeightSpec = if (isExactSize(params.height)) {
            applyWidgetFix(
                modeForFix = heightMode,
                maxSize = heightMaxSize,
                oldSpec = heightSpec
            )
        } else {
            heightSpec
        }

        return arrayOf(newWidthSpec, newHeightSpec)
    }

    /**
     * Runs only in edit mode. It calls setPadMode on nested CommonConstrainLayouts, which spread
     * the flag further themselves, and it recurses into other ViewGroups.
     */
    private fun setChildViewIsPad(viewGroup: ViewGroup) {
        if (viewGroup.isInEditMode.not()) return
        val childCount = viewGroup.childCount
        (0..childCount).forEach { index ->
            val view = viewGroup.getChildAt(index)
            when (view) {
                is CommonConstrainLayout -> {
                    view.setPadMode(_isTablet)
                }
                is ViewGroup -> {
                    setChildViewIsPad(view)
                }
                else -> {
                    return@forEach
                }
            }
        }
    }

    /*** 在编辑器模式下，为了预览效果，设置是否为平板  */
    fun setPadMode(isPadMode: Boolean) {
        // Outside the editor this is a no-op, so the device check in _isTablet cannot be
        // overridden at runtime.
        if (isInEditMode.not()) return
        _isTablet = isPadMode
        this.padFixWidgetEnable = isPadMode
        setChildViewIsPad(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both the attribute switch and tablet mode must hold for the enlarged specs to be used.
        if (padFixWidgetEnable && padMode) {
            with(measureWithPadFix(widthMeasureSpec, heightMeasureSpec)) {
                super.onMeasure(get(0), get(1))
                // The propagation runs after every pad-fixed measure, but setChildViewIsPad
                // returns at once outside edit mode.
                setChildViewIsPad(this@CommonConstrainLayout)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The outline is set up only when rounding is enabled and the size has actually changed. The
     * provider gets the percent ratio and the fixed radius, which init may have scaled for
     * tablets.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!roundEnable) {
            return
        }
        if (w != oldw || h != oldh) {
            if (roundEnable) {
                roundOutlineProvider.setRadiusRatio(roundPercent)
                roundOutlineProvider.setMinRadius(roundValue)
                clipToOutline = true
            }
        }
    }

    /**
     * True only for explicit sizes: MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 all count as not
     * exact.
     */
    private fun isExactSize(size: Int): Boolean {
        return size != ViewGroup.LayoutParams.MATCH_PARENT && size != ViewGroup.LayoutParams.WRAP_CONTENT && size != 0
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonConstrainLayout)
        padFixWidgetEnable = typedArray.getBoolean(
            R.styleable.CommonConstrainLayout_ccl_is_pad_fix_widget_enable,
            true
        )
        // In the layout editor the preview attribute decides tablet mode, and pad fixing then
        // follows it, overriding ccl_is_pad_fix_widget_enable.
        if (isInEditMode) {
            _isTablet =
                typedArray.getBoolean(
                    R.styleable.CommonConstrainLayout_ccl_only_tools_preview_is_pad_ui,
                    false
                )
            padFixWidgetEnable = padMode
        }
        widgetFixFactor = typedArray.getFloat(
            R.styleable.CommonConstrainLayout_ccl_is_pad_fix_widget_factor,
            widgetFixFactor
        )
        ratioFixFactor = typedArray.getString(R.styleable.CommonConstrainLayout_ccl_is_pad_fix_widget_ratio)

        roundEnable = typedArray.getBoolean(R.styleable.CommonConstrainLayout_ccl_round_enable, true)
        roundValue = typedArray.getDimension(R.styleable.CommonConstrainLayout_ccl_round, 0f)
        roundPercent = typedArray.getFloat(R.styleable.CommonConstrainLayout_ccl_round_percent, 0f)
        roundPercent = roundPercent.limitPercent(0f)

        roundFixEnable = typedArray.getBoolean(R.styleable.CommonConstrainLayout_ccl_round_fix_enable, true)
        roundFixFactor = typedArray.getFloat(
            R.styleable.CommonConstrainLayout_ccl_round_fix_factor,
            roundFixFactor
        )
        // On tablets the fixed corner radius grows by roundFixFactor; for example, 8px with factor
        // 1.5 becomes 12px.
        if (padMode) {
            roundValue *= roundFixFactor
        }

        roundOutlineProvider.setEnabled(typedArray.getBoolean(R.styleable.CommonConstrainLayout_ccl_is_use_to_shadow, false))
        // The typed array is recycled only after every attribute is read; the outline provider is
        // installed whether or not rounding is enabled.
        typedArray.recycle()
        outlineProvider = roundOutlineProvider
    }
}
