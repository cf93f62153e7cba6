/*
 * Handles grid collection items in the two-per-line cell layout. This path matches the
 * three-per-line handler apart from the item type, layout and view IDs. Margins come from
 * item.cols, content comes from bindCollectionItem, and a tap runs the area's click command.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.collection

import android.os.Bundle
import android.view.View
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.applyMargins
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass
import story.recommend.area.CollectionAreaGridItem

class RecommendCollectionLineTwoHandler :
    BasePageItemHandler<CollectionAreaGridItem>() {

    override fun getViewType(): Int = R.layout.recommend_v2_item_collection_child_2
    override fun getItemClass(): KClass<CollectionAreaGridItem> = CollectionAreaGridItem::class

    override fun BindingViewHolder.bindData(item: CollectionAreaGridItem?) {
        item ?: return
        applyMargins(
            targetView = findView<View>(R.id.cl_collection_icon_2),
            itemCount = item.cols
        )
        // The handler itself is passed as the LifecycleOwner, so the cover image follows this
        // handler's lifecycle rather than any single holder's.
        bindCollectionItem(item.areaData, item.columnBean, this@RecommendCollectionLineTwoHandler)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(
            R.id.cl_collection_icon_2
        ) {
            val item = getModelOrNull<CollectionAreaGridItem>() ?: return@onClick
            // Each tap builds a new empty Bundle, so no extras carry over from earlier clicks.
            item.areaData.clickCommand.handleClick(context, item.columnBean, Bundle())
        }
    }
}
