/*
 * Callback for a click on a child view id inside a list row.
 */
package com.ralbetec.ccc.ui.device.rec

import androidx.annotation.IdRes

import com.drake.brv.BindingAdapter

/**
 * 子元素点击
 */
interface ItemChildClickListener {
    fun onChildClick(@IdRes resId: Int, holder: BindingAdapter.BindingViewHolder)
}
