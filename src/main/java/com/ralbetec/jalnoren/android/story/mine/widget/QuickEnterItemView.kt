/*
 * Shortcut entry item that inflates its layout and, during construction, fills its name and image
 * from XML attributes.
 */
package com.ralbetec.jalnoren.android.story.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

class QuickEnterItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyle!!) {
    init {
        LayoutInflater.from(context).inflate(R.layout.account_item_quick_enter_item, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickEnterItemView)
        val label = typedArray.getString(R.styleable.QuickEnterItemView_label)
        // A missing or blank label leaves the text already in the layout.
        if (!label.isNullOrBlank()) {
            findViewById<CommonTextView>(R.id.tv_name).text = label
        }

        // 0 means no icon attribute was given, so the layout's own image stays.
        val attrIcon = typedArray.getResourceId(R.styleable.QuickEnterItemView_enter_icon, 0)
        if (attrIcon != 0) {
            findViewById<ImageFilterView>(R.id.iv_img).setImageResource(attrIcon)
        }
        // Recycled only after both attributes have been read, since the typed array cannot be used
        // once recycled.
        typedArray.recycle()
    }
}
