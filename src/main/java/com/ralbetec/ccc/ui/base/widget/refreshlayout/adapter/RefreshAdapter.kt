/*
 * The unchecked cast lets callers pass a list typed with a subtype to the multi-item adapter.
 */
package com.ralbetec.ccc.ui.base.widget.refreshlayout.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

abstract class RefreshAdapter<T : Any>(data: MutableList<out T>?) :
    MultipleItemRvAdapter<T, BaseViewHolder>(data as MutableList<T>?)
