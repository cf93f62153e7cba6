/*
 * Fills an empty-state view with a custom description and image, holding both values from
 * construction until order runs against that view's layout.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.Transport
import com.ralbetec.jalnoren.story.picbook.R

internal class EmptyStateCallback : Transport {

    private var text: String? = null
    private var imageRes = 0

    constructor(text: String?, imageRes: Int) {
        this.text = text
        this.imageRes = imageRes
    }

    override fun order(context: Context, view: View) {
        text?.let { (view.findViewById<View>(R.id.common_tv_empty_describe) as TextView).text = it }
        // A zero or negative id keeps the layout's default image, just as a null text keeps its
        // default description.
        if (imageRes > 0) {
            (view.findViewById<View>(R.id.common_iv_empty_default) as ImageView).setImageResource(imageRes)
        }
    }
}
