/*
 * Binds a ranking section, where each outer row holds a nested horizontal grid of tiles built from
 * the section's album list. onViewHolderCreated sets up the nested list once per outer view
 * holder: spacing, the tile type and tile sizing. bindData runs for each item and supplies the
 * span count, the models and the click handling. It also stores the section as a view tag, which
 * the nested bind callback reads.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.sizeAuthorView as applySizeRatio
import com.ralbetec.jalnoren.android.story.recommend.v2.bindRankingItem
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.getSectionSpacing
import com.ralbetec.jalnoren.android.story.recommend.v2.getWidthRatio
import app.recommend.area.AlbumSection as RecommendRankingRvModel
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.view.disableChangeAnimations
import app.view.isTablet

class RecommendRankingItemHandler : BasePageItemHandler<RecommendRankingRvModel>() {

    private val layoutId: Int = R.layout.recommend_v2_item_ranking
    override fun getViewType(): Int = layoutId
    override fun getItemClass() = RecommendRankingRvModel::class

    /**
     * Built on first access, during the first nested tile bind, and then reused by every tile this
     * handler binds.
     */
    private val requestOptionsLazy: Lazy<RequestOptions> = lazy {
        getCenterCropOptions()
    }
    private val requestOptions: RequestOptions
        get() = requestOptionsLazy.value

    override fun BindingAdapter.BindingViewHolder.bindData(item: RecommendRankingRvModel?) {
        if (item == null) return

        val ac = item.columnBean
        val nestedList = findView<RecyclerView>(R.id.rm_v2_item_ranking_rv_nested_list)
        // Set before the models are assigned. The nested bind callback is registered only once per
        // view holder, so this ordering makes it read this item rather than one previously bound
        // to a recycled row.
        nestedList.setTag(R.id.view_bind_data, item)
        val mGridLayout = nestedList.layoutManager as GridLayoutManager
        // In a horizontal grid, the span count is the number of rows. For example, columns = 2
        // lays the albums out in two rows that scroll sideways.
        mGridLayout.spanCount = item.layout.columns
        nestedList.models = item.albumList
        // The click uses this bind's columnBean, while the collect ID comes from the clicked
        // tile's own model. pageIndex is always sent as "0".
        nestedList.bindingAdapter.onClick(R.id.rm_v2_item_ranking_ccl) {
            val pageArea = getModel<CollectionInfoPageAreaData>()
            val bundle = Bundle().apply {
                putString("collectID", pageArea.collectID)
                putString("pageIndex", "0")
                putString("ageTagValue", AgeTagManager.getAgeTag().value.toString())
            }
            pageArea.clickCommand.handleClick(
                context,
                ac,
                bundle
            )
        }
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val nestedList = findView<RecyclerView>(R.id.rm_v2_item_ranking_rv_nested_list)
        nestedList.isNestedScrollingEnabled = true
        nestedList.dividerSpace(getSectionSpacing())
        nestedList.dividerSpace(
            getSectionSpacing(),
            DividerOrientation.VERTICAL
        )
        nestedList.disableChangeAnimations()
        // The span count of 1 is only a starting value; bindData replaces it with the item's
        // column count on every bind.
        val ndList = nestedList.grid(1, RecyclerView.HORIZONTAL)
        ndList.setup {
            addType<CollectionInfoPageAreaData>(R.layout.recommend_v2_item_ranking_item)
            onBind {
                // the bound ranking model is stored as a tag on the nested list
                val mItem = it.getTag(R.id.view_bind_data) as RecommendRankingRvModel
                // Every tile in the nested list receives the same section-level page value.
                bindRankingItem(requestOptions, mItem.columnBean.page)
            }
            onCreate {
                val view = findView<View>(R.id.rm_v2_item_ranking_ccl)
                isTablet()
                // Runs once per created tile view, so sizing is not redone when a tile is rebound.
                applySizeRatio(
                    view,
                    1.8285714f,
                    getWidthRatio()
                )
            }
        }
    }
}
