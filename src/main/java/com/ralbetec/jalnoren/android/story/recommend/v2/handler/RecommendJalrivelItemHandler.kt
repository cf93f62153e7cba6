/*
 * Renders a recommendation-page area as one row holding a nested RecyclerView of course cards.
 * When the outer view holder is created, the nested list is set up once with spacing, a linear
 * layout and a single card type. On each bind, click and bind callbacks are attached and the
 * area's course list becomes the nested models. Each card loads its cover through Glide, shows the
 * course name and colors the title by the area's position. A card click passes the area's column
 * data to that course's click command.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import app.recommend.area.JalrivelCourseArea
import app.view.disableChangeAnimations
import app.view.isTablet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.jalnoren.android.story.recommend.v2.JalrivelCoursePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.centerCropOptions as getCenterCropOptions
import com.ralbetec.jalnoren.android.story.recommend.v2.getSectionSpacing
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import kotlin.reflect.KClass
import com.drake.brv.annotaion.DividerOrientation

class RecommendJalrivelItemHandler : BasePageItemHandler<JalrivelCourseArea>() {
    private val layoutId = R.layout.recommend_v2_item_jalrivel
    private val dataClass: KClass<JalrivelCourseArea> = JalrivelCourseArea::class
    /**
     * Built on the first cover load, then reused for every later load from this handler instance.
     */
    private val requestOptionsLazy = lazy { getCenterCropOptions() }

    override fun BindingAdapter.BindingViewHolder.bindData(data: JalrivelCourseArea?) {
        // A null area leaves the holder untouched, so the nested list keeps whatever it showed
        // before.
        data ?: return

        val rvNestedList =
            itemView.findViewById<RecyclerView>(R.id.rm_v2_item_jalrivel_rv_nested_list)

        // Relies on setup in onViewHolderCreated having already created the nested adapter. The
        // callbacks are reattached on every bind so they capture the current area rather than a
        // recycled one.
        rvNestedList.bindingAdapter
            .onClick(R.id.rm_v2_item_jalrivel_ccl_root) {
                // The clicked card supplies the click command, while the column data comes from
                // the enclosing area.
                val itemData = getModel<JalrivelCoursePageAreaData>()
                itemData.clickCommand.handleClick(context, data.columnBean, Bundle())
            }

        rvNestedList.bindingAdapter
            .onBind {
                bindItem(data.columnBean)
            }
        rvNestedList.models = data.areaData
    }

    private fun BindingAdapter.BindingViewHolder.bindItem(bean: SimpleColumnBean) {
        val itemData = getModel<JalrivelCoursePageAreaData>()
        val ivCover =
            itemView.findViewById<ImageFilterView>(R.id.rm_v2_item_jalrivel_iv_cover)
        // Tablets get corners 1.5 times the big common radius; phones keep the corners set in the
        // layout.
        if (isTablet()) {
            ivCover.setRound(ivCover.resources.getDimension(R.dimen.common_radius_big) * 1.5f)
        }
        Glide.with(ivCover)
            .load(itemData.picUrl)
            .apply(getRequestOptions())
            .into(ivCover)
        val tvName = itemView.findViewById<TextView>(R.id.rm_v2_item_jalrivel_tv_name)
        tvName.text = itemData.courseName

        // Colors follow the area's position on the page, not the card's position in the nested
        // list.
        ColumnThemeColorizer.applyTitleAndSubtitleColors(
            bean.pos,
            tvName
        )
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val rvNestedList = itemView.findViewById<RecyclerView>(R.id.rm_v2_item_jalrivel_rv_nested_list)
        rvNestedList.isNestedScrollingEnabled = true
        rvNestedList.dividerSpace(
            getSectionSpacing(),
            DividerOrientation.VERTICAL
        )
        rvNestedList.disableChangeAnimations()
        // 0 equals RecyclerView.HORIZONTAL, so cards scroll sideways, and the VERTICAL divider
        // above spaces them apart.
        rvNestedList.linear(0)
        rvNestedList.setup {
            addType<JalrivelCoursePageAreaData>(R.layout.recommend_v2_item_jalrivel_item)
        }
    }

    private fun getRequestOptions(): RequestOptions {
        return requestOptionsLazy.value
    }

    /**
     * The layout resource id doubles as the view type, so it stays distinct from handlers that use
     * other layouts.
     */
    override fun getViewType(): Int {
        return layoutId
    }

    override fun getItemClass(): KClass<out JalrivelCourseArea> {
        return dataClass
    }
}
