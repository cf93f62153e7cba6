package com.ralbetec.jalnoren.android.story.device.handler

import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import recommend.area.EmptyAreaItem

/**
 * The device area when no device is bound: DeviceHostViewModel adds an EmptyAreaItem to the first
 * page then, and this row shows that the list is empty.
 */
class DeviceListEmptyHandler : BasePageItemHandler<EmptyAreaItem>() {

    override fun getViewType(): Int = R.layout.listen_device_host_list_empty

    override fun getItemClass() = EmptyAreaItem::class

    override fun BindingAdapter.BindingViewHolder.bindData(data: EmptyAreaItem?) = Unit
}
