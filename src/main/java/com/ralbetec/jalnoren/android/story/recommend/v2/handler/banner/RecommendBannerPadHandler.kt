/*
 * Shows a RatioListArea on the pad layout as a horizontal scrolling row of images instead of a
 * pager. onViewHolderCreated builds the nested RecyclerView once, with a horizontal layout,
 * dividers and one child item type. Each bindData then registers bind and click callbacks on that
 * adapter and submits the area's list through setDifferModels. The callbacks capture this bind's
 * item and ratio, so they are registered again every time the row is bound to a different area.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import app.recommend.area.RatioListArea
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.RecommendImageHelper
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.view.isTablet
import kotlin.reflect.KClass
import app.ui.Dimens

class RecommendBannerPadHandler(private val hostFragment: BaseFragment<*>) :
    BasePageItemHandler<RatioListArea>() {
    override fun getViewType(): Int = R.layout.recommend_v2_item_banner_pad

    override fun getItemClass(): KClass<out RatioListArea> = RatioListArea::class

    override fun BindingAdapter.BindingViewHolder.bindData(item: RatioListArea?) {
        item ?: return
        // A blank ratio falls back to 335:128 (width:height). Every child image uses this ratio,
        // not the whole row.
        val ratio = item.ratio.ifBlank { "335:128" }

        val rv = findView<RecyclerView>(R.id.rv_v2_banner)

        // The top gap is 4 dp on phones and only when expanded. Otherwise it is 0.
        val margin = if(isTablet()) 0 else Dimens.intDpToPixels(4)
        val topMargin = if (item.expanded) margin else 0
        ConstraintProperties(rv).apply {
            margin(ConstraintProperties.TOP, topMargin)
        }.apply()

        val bannerAdapter = rv.bindingAdapter
        bannerAdapter.onBind {
            // Children whose model is not a BasePageAreaData are skipped without binding.
            getModelOrNull<BasePageAreaData>()?.run {
                val imageView = findView<MagicImageView>(R.id.iv_recommend)
                RecommendImageHelper.bindImage(this, imageView)

                ConstraintProperties(imageView).apply {
                    val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
                    // The ratio is written only when it changed. This avoids extra relayouts when
                    // recycled children already match.
                    if(lp.dimensionRatio != ratio) {
                        dimensionRatio(ratio)
                    }
                }.apply()
                // Forces a layout pass so the new ratio takes effect on recycled views.
                imageView.requestLayout()
            }
        }

        bannerAdapter.onClick(R.id.iv_recommend) {
            if(!toastNetworkUnavailable(context)) {
                // The column comes from the outer area, while the click command comes from the
                // tapped child's model.
                val columnBean = item.columnBean
                getModel<BasePageAreaData>().clickCommand.handleClick(context, columnBean, Bundle())
            }
        }
        // Children are submitted as a diffed update, so only changed entries rebind.
        bannerAdapter.setDifferModels(item.areaDataList, false)
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val rv = findView<RecyclerView>(R.id.rv_v2_banner)
        rv.linear(orientation = RecyclerView.HORIZONTAL).divider {
            // 24 dp of spacing separates neighbouring images.
            setDivider(Dimens.intDpToPixels(24), false)
            orientation = DividerOrientation.VERTICAL
        }.setup {
            addType<BasePageAreaData>(R.layout.recommend_v2_item_banner_child_pad)
        }
    }
}
