/*
 * Handles collection items shown in the three-per-line cell layout. On each bind it sets the
 * cell's margins from the item's own cols value, then hands content binding to bindCollectionItem,
 * with this handler as the lifecycle owner. Clicks on the cell container go to the item's click
 * command.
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
import story.recommend.area.CollectionAreaItem

class RecommendCollectionLineThreeHandler :
    BasePageItemHandler<CollectionAreaItem>() {

    override fun getViewType(): Int = R.layout.recommend_v2_item_collection_child_3
    override fun getItemClass(): KClass<CollectionAreaItem> = CollectionAreaItem::class

    override fun BindingViewHolder.bindData(item: CollectionAreaItem?) {
        // A null item returns at once and leaves the recycled views showing their previous
        // content.
        item ?: return
        applyMargins(
            targetView = findView<View>(R.id.cl_collection_icon_3),
            itemCount = item.cols
        )
        bindCollectionItem(item.areaData, item.columnBean, this@RecommendCollectionLineThreeHandler)
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(
            R.id.cl_collection_icon_3
        ) {
            // The model is read when the tap happens, not captured at bind time. A tap on a holder
            // with no model is ignored.
            val item = getModelOrNull<CollectionAreaItem>() ?: return@onClick
            item.areaData.clickCommand.handleClick(context, item.columnBean, Bundle())
        }
    }
}
