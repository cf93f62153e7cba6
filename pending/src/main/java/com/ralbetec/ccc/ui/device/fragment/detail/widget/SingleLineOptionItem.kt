/*
 * Builds a single-row option whose icon and title come from XML attributes in init, plus an
 * optional tip text set later through setoptionTips. In pad mode the title gets a 16 dp right
 * margin during init, whereas DeviceOptionItem makes its pad change in onFinishInflate. Children
 * are reached through findViewCached.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintProperties

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

import app.ui.Dimens

class SingleLineOptionItem : CommonConstrainLayout {
    /** Child views already looked up, by id. */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int?) : super(
        context,
        attrs,
        defStyleAttr!!
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_dev_detail_single_line_option, this)
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.SingleLineOptionItem)
        val optionIcon =
            obtainStyledAttributes.getResourceId(R.styleable.SingleLineOptionItem_sloi_icon, -1)
        // A -1 result means the attribute is absent, so the icon from the layout stays.
        if(optionIcon != -1){
            findViewCached<ImageView>(R.id.iv_option_icon).setImageResource(optionIcon)
        }
        val optionLable =
            obtainStyledAttributes.getResourceId(R.styleable.SingleLineOptionItem_sloi_lable, -1)
        if(optionLable != -1){
            findViewCached<CommonTextView>(R.id.tv_option_title).setText(optionLable)
        }
        // Recycled only after both attribute reads.
        obtainStyledAttributes.recycle()

        // The background is always white; no attribute can change it.
        setBackgroundResource(R.color.white)

        if (padMode) {
            ConstraintProperties(
                findViewCached<CommonTextView>(R.id.tv_option_title)
            ).margin(ConstraintProperties.RIGHT, Dimens.intDpToPixels(16))
        }
    }


    fun setoptionTips(tips: CharSequence) {
        findViewCached<CommonTextView>(R.id.tv_option_tips).apply {
            // Blank input, such as "" or "  ", hides the tip with INVISIBLE and leaves its old
            // text in place. Only non-blank text is written.
            visibility = if (tips.isBlank()) View.INVISIBLE else View.VISIBLE
            if(tips.isNotBlank()) {
                findViewCached<CommonTextView>(R.id.tv_option_tips).text = tips
            }
        }
    }

    /** Looks up a child view by id, caching the result. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // A missing id is not cached and is searched again on every call. The cast to T is
        // unchecked.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

}
