/*
 * Inflates the next-track button layout and ties its look to the enabled flag: setEnabled routes
 * to showEnabledState for full opacity or showDisabledState for 0.6 alpha.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout

/**
 *
 *<pre>
 * @desc : 下一首按钮
 *
 *</pre>
 */
class RadioNextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) : CommonConstrainLayout(
    context, attrs, defStyle!!
){
    init {
        LayoutInflater.from(context).inflate(R.layout.listen_view_radio_next_button,
            this)
    }

    override fun setEnabled(enabled: Boolean) {
        // Super runs first so isEnabled below reflects the new value before the alpha is picked.
        super.setEnabled(enabled)
        if (isEnabled) {
            showEnabledState()
        } else {
            showDisabledState()
        }
    }

    fun showEnabledState() {
        alpha = 1f
    }

    fun showDisabledState() {
        alpha = 0.6f
    }
}
