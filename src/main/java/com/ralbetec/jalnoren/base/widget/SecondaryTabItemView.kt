/*
 * A secondary tab item with a label and a count, both shown in CommonTextViews from an inflated
 * layout. Its selection state is pushed to both text views, which switch between medium and
 * regular text styles. Both property setters write straight into the views; a count becomes
 * visible on first assignment, and a blank label is ignored.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ralbetec.jalnoren.story.base.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.textview.TextWidgetType

class SecondaryTabItemView : CommonConstrainLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0) : super(context, attrs, defStyle!!)

    /**
     * Runs after the superclass constructor, so the inflated children exist before any property
     * setter or setSelected call.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.common_view_secondary_tab_item, this)
        setBackgroundResource(R.drawable.common_secondary_tab_item_bg_selector)
        roundPercent = 1.0f
    }

    /**
     * Any assignment, 0 included, makes the count view visible; the text is the decimal value.
     */
    var count: Int = 0
        set(value) {
            field = value
            val ctvCollectNum = findViewById<CommonTextView>(R.id.collection_count)
            if (ctvCollectNum.visibility != VISIBLE) {
                ctvCollectNum.visibility = VISIBLE
            }
            ctvCollectNum.text = "$count"

        }

    var label: String? = null
        set(value) {
            field = value
            // A null or blank label gives a null view, so the previous text is left unchanged;
            // setting "  " keeps the old label.
            val labelTv: CommonTextView? =
                findViewById<CommonTextView>(R.id.collection_option_label).let {
                    if(!label.isNullOrBlank()) it else null
                }
            labelTv?.text = label
        }

    override fun setSelected(selected: Boolean) {
        // super runs first to update this view's drawable state, then the children are flagged so
        // their state-dependent styling follows.
        super.setSelected(selected)
        findViewById<CommonTextView>(R.id.collection_option_label).isSelected = selected
        findViewById<CommonTextView>(R.id.collection_count).isSelected = selected

        // Selected items use the medium text widget and unselected items use regular, applied to
        // both texts.
        val textWidgetType = if (selected) TextWidgetType.WIDGET_MEDIUM else TextWidgetType.WIDGET_REGULAR
        findViewById<CommonTextView>(R.id.collection_count).setupCustomTextWidget(textWidgetType)
        findViewById<CommonTextView>(R.id.collection_option_label).setupCustomTextWidget(textWidgetType)
    }
}
