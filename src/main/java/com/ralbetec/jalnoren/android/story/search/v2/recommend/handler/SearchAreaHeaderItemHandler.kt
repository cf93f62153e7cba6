/*
 * Binds a HeaderArea model to the area header row, using the layout id as its view type and
 * writing the header's title into its label; a null item leaves the row unchanged.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend.handler

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass
import app.recommend.area.HeaderArea

class SearchAreaHeaderItemHandler() : BasePageItemHandler<HeaderArea>() {
    override fun getViewType(): Int =R.layout.search_v2_item_area_header
    override fun getItemClass(): KClass<HeaderArea> = HeaderArea::class
    override fun BindingAdapter.BindingViewHolder.bindData(item: HeaderArea?) {
        item ?: return
        findView<TextView>(R.id.search_area_label).text = item.headerInfo.headTitle
    }

}
