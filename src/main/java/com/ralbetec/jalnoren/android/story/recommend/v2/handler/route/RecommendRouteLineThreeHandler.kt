/*
 * Binds an AreaSpanItem into the three-column route layout and sends taps on its root view to the
 * item's click command. bindData sets the root's margins from the item's cols. It then hands the
 * image, texts, tag and colours to the shared bind() helper, with this handler as the lifecycle
 * owner.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.route

import android.os.Bundle
import android.view.View
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.applyMargins
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass
import recommend2.AreaSpanItem

/**
 * 路由线三列项 Handler
 */
class RecommendRouteLineThreeHandler : BasePageItemHandler<AreaSpanItem>() {
    private val layoutRes = R.layout.recommend_v2_item_route_child_3
    private val modelClass: KClass<AreaSpanItem> = AreaSpanItem::class

    override fun BindingViewHolder.bindData(data: AreaSpanItem?) {
        data ?: return
        val root = findView<View>(R.id.cl_route_icon_3)
        applyMargins(root, data.cols)
        bind(data.areaData, data.columnBean, this@RecommendRouteLineThreeHandler)
    }

    override fun getItemClass() = modelClass
    /**
     * The layout resource id doubles as the view type.
     */
    override fun getViewType() = layoutRes

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.cl_route_icon_3) {
            // A click with no bound model is ignored; otherwise a fresh, empty Bundle goes to
            // handleClick along with the item's column.
            val data = getModelOrNull<AreaSpanItem>() ?: return@onClick
            val command = data.areaData.clickCommand
            val bundle = Bundle()
            command.handleClick(context, data.columnBean, bundle)
        }
    }
}
