package com.ralbetec.jalnoren.android.story.device.handler

import recommend.area.TabPageItem
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.device.DeviceFunctionUtils
import com.ralbetec.jalnoren.android.story.recommend.v2.getPlaceholderOptions
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler

/**
 * Binds a single function tab, always as index 0.
 */
class DeviceFunctionHandler : BasePageItemHandler<TabPageItem>() {

    override val layoutId = com.ralbetec.jalnoren.story.listen.R.layout.listen_device_function_single_item
    override val modelClass = TabPageItem::class
    private val requestOptions by lazy { getPlaceholderOptions() }

    override fun BindingAdapter.BindingViewHolder.onBindItem(item: TabPageItem?) {
        item ?: return
        val tabInfo = item.tabItem
        DeviceFunctionUtils.bindFunItem(
            tabInfo, itemView, requestOptions, item.columnBean, index = 0
        )
    }

    /**
     * Registered once per adapter. The clicked item is read at click time rather than captured at
     * bind.
     */
    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.listen_device_fun_cl_root) {
            val item = getModel<Any?>() as TabPageItem
            val function = item.tabItem
            DeviceFunctionUtils.bindHeaderClick(function, context, item)
        }
    }
}
