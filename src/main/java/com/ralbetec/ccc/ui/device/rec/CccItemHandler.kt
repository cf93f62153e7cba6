package com.ralbetec.ccc.ui.device.rec

import com.drake.brv.BindingAdapter

/**
 * 列表项绑定
 */
abstract class CccItemHandler {

    /**
     * 布局id
     */
    abstract fun getLayoutRes(): Int

    /**
     * type
     */
    abstract fun getItemType(): Int

    /**
     * 绑定dataBinding
     */
    abstract fun onBindItem(holder: BindingAdapter.BindingViewHolder, item: Any?)

    /**
     * 可点击子元素
     */
    abstract fun getResIds(): MutableList<Int>?

    /**
     * 子元素点击监听
     */
    abstract fun getClickListener(): ItemChildClickListener?

}
