/*
 * Maps NoMoreItem to the listen_v2_common_no_more layout and uses the layout id as the view type.
 * Binding is empty, so the row shows only what that layout defines.
 */
package com.ralbetec.jalnoren.android.story.widget

import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass

class CommonNoMoreHandler : BasePageItemHandler<CommonNoMoreHandler.NoMoreItem>() {
    override fun getItemClass(): KClass<CommonNoMoreHandler.NoMoreItem> {
        return NoMoreItem::class
    }

    override fun getViewType(): Int {
        return R.layout.listen_v2_common_no_more
    }

    override fun BindingAdapter.BindingViewHolder.bindData(item: NoMoreItem?) {

    }

    class NoMoreItem
}
