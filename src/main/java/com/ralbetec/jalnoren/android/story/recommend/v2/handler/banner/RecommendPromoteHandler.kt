/*
 * Shows a RatioPicArea as a single promotional image. bindData sizes its container with a
 * width:height ratio and an optional top margin, then loads the image. The click handler is
 * registered once per adapter in onAttachedAdapter. It reads the row's model at click time rather
 * than capturing it during bind.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import app.recommend.area.RatioPicArea
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.RecommendImageHelper
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.view.isTablet
import kotlin.reflect.KClass
import app.ui.Dimens

class RecommendPromoteHandler(private val hostFragment: BaseFragment<*>) :
    BasePageItemHandler<RatioPicArea>() {
    override fun getViewType(): Int = R.layout.recommend_v2_item_promote

    override fun getItemClass(): KClass<out RatioPicArea> = RatioPicArea::class

    override fun BindingAdapter.BindingViewHolder.bindData(item: RatioPicArea?) {
        item ?: return
        // A blank ratio falls back to 335:128. For example, a container 335 px wide would be 128
        // px tall.
        val ratio = item.ratio.ifBlank { "335:128" }
        // The 4 dp top gap applies only on phones and only when the area is expanded. Tablets and
        // collapsed areas get 0.
        val margin = if(isTablet()) 0 else Dimens.intDpToPixels(4)
        val topMargin = if (item.expanded) margin else 0
        val clContainer = findView<View>(R.id.cl_iv_recommend)
        val lp = clContainer.layoutParams as ConstraintLayout.LayoutParams
        // Margin and ratio go through one ConstraintProperties apply. The ratio is rewritten only
        // when it differs from the current one.
        ConstraintProperties(clContainer).apply {
            margin(ConstraintProperties.TOP, topMargin)
            if(lp.dimensionRatio != ratio) {
                dimensionRatio(ratio)
            }
        }.apply()
        // Requests a layout pass so recycled containers pick up the new size.
        clContainer.requestLayout()
        val imageView = findView<MagicImageView>(R.id.iv_recommend)
        RecommendImageHelper.bindImage(
            item.areaData,
            imageView
        )
    }

    override fun BindingAdapter.onAttachedAdapter() {
        // Registered once for the whole adapter, so it serves every row of this type.
        onClick(R.id.iv_recommend) {
            // Nothing happens when toastNetworkUnavailable returns true.
            if(!toastNetworkUnavailable(context)) {
                // getModel assumes the clicked row's model is a RatioPicArea. Any other type would
                // throw.
                val promote = getModel<RatioPicArea>()
                val dataBean = promote.areaData
                val columnBean = promote.columnBean
                dataBean.clickCommand.handleClick(context, columnBean, Bundle())
            }
        }
    }
}
