/*
 * A selectable age option that inflates its layout and labels itself from its tag. On click it
 * asks the shared AgeRadioManager to select it. The manager then flips isSelected, and the
 * overridden setSelected passes each change on to the listener.
 */
package com.ralbetec.jalnoren.story.account.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView

class AgeRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) :
    CommonConstrainLayout(context, attrs, defStyle!!) {

    var onCheckedChangeListener: OnCheckedChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.account_view_age_radio_button, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The tags 4岁+ and 其他 are shown as they are. Any other tag gets the 岁 suffix, so a tag of
        // 3 reads 3岁.
        findViewById<CommonTextView>(R.id.tv_age).text =
            (if (tag == "4岁+" || tag == "其他") "${tag}" else "${tag}岁")
        setOnClickListener {
            onSelectClick(this, it)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // This fires on every setSelected call, including when the manager deselects the
        // previously chosen button, so listeners see both true and false.
        onCheckedChangeListener?.onCheckedChanged(this, selected)
    }

    private fun onSelectClick(checkable: AgeRadioButton, view: View) {
        AgeRadioManager.instance.select(checkable)
    }
}
