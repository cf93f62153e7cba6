/*
 * Builds a rounded option tile from a layout and reads its icon, label, background and notify-dot
 * settings from XML attributes once, in init. Children are reached through findViewCached, which
 * keeps each found view in viewCache. When the item is inflated from XML in pad mode,
 * onFinishInflate then widens a spacer. The stored resource ids are not read again after init.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintProperties

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

import app.ui.Dimens

class DeviceOptionItem : CommonConstrainLayout {
    /** Child views already looked up, by id. */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private var iconResId = -1
    private var labelResId = -1
    private var backgroundResId = 0
    private var showNotifyPoint = false

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int?) : super(
        context,
        attrs,
        defStyleAttr!!
    )

    init {
        backgroundResId = R.color.white
        // The rounding values are set on the base layout before the child layout is inflated.
        roundValue = Dimens.intDpToPixels(16)
        roundPercent = 0.5714f

        LayoutInflater.from(context).inflate(R.layout.selsaria_view_dev_detail_option_item, this)
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.DeviceOptionItem)
        showNotifyPoint = obtainStyledAttributes.getBoolean(
            R.styleable.DeviceOptionItem_doi_show_notify_point,
            false
        )
        iconResId = obtainStyledAttributes.getResourceId(R.styleable.DeviceOptionItem_doi_icon, -1)
        labelResId =
            obtainStyledAttributes.getResourceId(R.styleable.DeviceOptionItem_doi_lable, -1)
        // A missing attribute falls back to white, so the check below still sets a background in
        // that case.
        backgroundResId = obtainStyledAttributes.getResourceId(
            R.styleable.DeviceOptionItem_doi_background,
            R.color.white
        )
        // Recycled after the last read; the typed array must not be used after this line.
        obtainStyledAttributes.recycle()
        if (backgroundResId != -1) {
            setBackgroundResource(backgroundResId)
        }
        if (labelResId != -1) {
            findViewCached<CommonTextView>(R.id.tv_option_item_label).setText(labelResId)
        }

        val iconView = findViewCached<ImageView>(R.id.iv_option_item)
        // The icon view is made visible only when an icon is given; otherwise it keeps its
        // visibility from the layout. The icon is applied as a background, not as the image
        // source.
        if (iconResId != -1) {
            iconView.visibility = VISIBLE
            iconView.setBackgroundResource(iconResId)
        }
        // INVISIBLE keeps the dot's space, so the label does not shift when the dot toggles.
        findViewCached<ImageFilterView>(R.id.iv_upload_tips).visibility =
            if (showNotifyPoint) View.VISIBLE else View.INVISIBLE
    }

    override fun onFinishInflate() {
        // onFinishInflate runs only when this item is itself inflated from XML, so items built in
        // code skip the 24 dp pad-mode width.
        super.onFinishInflate()
        if (padMode) {
            ConstraintProperties(
                findViewCached<Space>(
                    R.id.sp_option_item
                )
            ).constrainWidth(Dimens.intDpToPixels(24))
        }
    }

    /** Looks up a child view by id, caching the result. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // Null results are not cached, and the cast to T is unchecked, as in the other option
        // views.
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
