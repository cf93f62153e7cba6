/*
 * Binds one TabPageItem into the single device function layout and sends taps on its root view to
 * that item's header click action. bindData draws the inner item with the cached placeholder
 * options, hides the close button and fixes the position at 0. onAttachedAdapter registers the
 * click handler once per adapter, and the handler reads the tapped row's model at tap time.
 */
package com.ralbetec.jalnoren.android.story.device.handler

import recommend.area.TabPageItem
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.device.bindFunItem
import com.ralbetec.jalnoren.android.story.device.bindHeaderClick
import com.ralbetec.jalnoren.android.story.recommend.v2.getPlaceholderOptions
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler

class DeviceFunctionHandler : BasePageItemHandler<TabPageItem>() {

    override fun getViewType() = com.ralbetec.jalnoren.story.listen.R.layout.listen_device_function_single_item
    override fun getItemClass() = TabPageItem::class
    private val requestOptions by lazy { getPlaceholderOptions() }

    override fun BindingAdapter.BindingViewHolder.bindData(item: TabPageItem?) {
        item ?: return
        val tabInfo = item.item
        tabInfo.bindFunItem(
            itemView, requestOptions, item.columnBean, isShowClose = false, position = 0
        )
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.listen_device_fun_cl_root) {
            // The model is cast without a check, so a row under this id holding anything other
            // than a TabPageItem throws ClassCastException.
            val item = getModel<Any?>() as TabPageItem
            val function = item.item
            function.bindHeaderClick(context, item)
        }
    }
}
