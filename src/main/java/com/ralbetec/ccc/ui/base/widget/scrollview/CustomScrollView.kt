/*
 * ScrollView that passes its vertical offset to an optional callback on every scroll change.
 */
package com.ralbetec.ccc.ui.base.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * defStyle is unwrapped with !!, so an explicit null throws.
 */
class CustomScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int? = 0) :
    ScrollView(context, attrs, defStyle!!) {

    var onScroll: ((Int) -> Unit)? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScroll?.invoke(t)
    }
}
