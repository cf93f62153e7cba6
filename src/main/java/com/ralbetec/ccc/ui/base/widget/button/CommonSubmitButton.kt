/*
 * A submit button made of a background image, a text label, an optional icon and an optional
 * forbidden cover view. Attributes set the colour, text, text size and icon at construction, and
 * public setters change each part afterwards. Clicks on the background image reach
 * submitClickBlock only when ClickThrottle allows them, and clicks on the cover go to
 * forbiddenBlock.
 */
package com.ralbetec.ccc.ui.base.widget.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.ralbetec.android.util.ColorUtils
import app.toast.ClickThrottle
import com.ralbetec.ccc.ui.base.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

class CommonSubmitButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle!!) {

    var submitClickBlock: ((view: View) -> Unit)? = null
    var forbiddenBlock: (() -> Unit)? = null

    private var forbidden = false
    private val mBtnSubmit: CommonTextView by lazy { findViewById<CommonTextView>(R.id.btn_submit) }
    private val mIvSubmit: ImageView by lazy { findViewById<ImageView>(R.id.iv_submit) }
    private val mIvSubmitIcon: ImageView by lazy { findViewById<ImageView>(R.id.iv_submit_icon) }
    /**
     * findViewById returns null when the inflated layout has no such view, so every use goes
     * through a safe call.
     */
    private val mForbiddenView: View?
        get() = findViewById(R.id.v_forbidden)

    var text: CharSequence = ""
        private set
    private var textSize = 18f
    private var btnColor = R.color.selsaria_color_64C8FF
    private var iconRes = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.selsaria_common_submit_btn, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonSubmitButton)
        // The -1 default marks a missing attribute and overwrites the initial colour, so without
        // csb_btn_color the layout's own background is kept.
        btnColor = ta.getResourceId(R.styleable.CommonSubmitButton_csb_btn_color, -1)
        // csb_text_size is a dimension in px; -1 means the attribute is absent.
        val textSizePx = ta.getDimension(R.styleable.CommonSubmitButton_csb_text_size, -1f)
        var text = ta.getString(R.styleable.CommonSubmitButton_csb_text) ?: ""
        if (text.isBlank()) {
            // The string resource is used only when the literal text is blank; a missing or zero
            // id leaves the label empty.
            val resId = ta.getResourceId(R.styleable.CommonSubmitButton_csb_text_rec, -1)
            text = if (resId > 0) context.getString(resId) else ""
        }
        this.text = text
        iconRes = ta.getResourceId(R.styleable.CommonSubmitButton_csb_btn_icon_res, iconRes)
        ta.recycle()
        if (btnColor != -1) {
            setSubmitBgColor(btnColor)
        }
        setText(this.text)
        // Without the attribute the default sp size goes through setTextSize, which scales it on tablets.
        if (textSizePx > 0) mBtnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx) else setTextSize(textSize)
        // An icon id of 0 hides the icon view rather than showing an empty image.
        setIcon(iconRes, iconRes != 0)
        mForbiddenView?.setOnClickListener { forbiddenBlock?.invoke() }
        mIvSubmit.setOnClickListener {
            // Both a set block and an unthrottled click are needed; a tap judged too quick is
            // dropped silently.
            if (submitClickBlock != null && !ClickThrottle.isCalledTooQuickly()) {
                submitClickBlock?.invoke(it)
            }
        }
    }

    fun setForbidden(forbidden: Boolean) {
        this.forbidden = forbidden
        mForbiddenView?.visibility = if (forbidden) VISIBLE else GONE
    }

    /**
     * The colour resource is applied as a background resource, so a drawable id is accepted here
     * as well.
     */
    fun setSubmitBgColor(@ColorRes color: Int) {
        mIvSubmit.setBackgroundResource(color)
    }

    fun setSubmitTextColor(@ColorRes color: Int) {
        mBtnSubmit.setTextColor(ColorUtils.getColor(color))
    }

    fun setTextSize(size: Float) {
        mBtnSubmit.textSize = size
    }

    fun setText(text: CharSequence) {
        this.text = text
        mBtnSubmit.text = text
    }

    fun setIcon(@DrawableRes res: Int, visible: Boolean) {
        mIvSubmitIcon.setImageResource(res)
        mIvSubmitIcon.visibility = if (visible) VISIBLE else GONE
    }
}
