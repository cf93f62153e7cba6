/*
 * Shows a RatioListArea as a swiping image banner (MVPager2) inside a list row.
 * onViewHolderCreated configures each banner once: page gaps, side padding, loader, timing, and
 * this handler as the click listener. bindData then runs on every bind. It pushes the area's image
 * list, aspect ratio and top margin into that banner and calls setup again. Clicks arrive in
 * onItemClick, which resolves the area and the clicked entry's click command.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.recommend.area.RatioListArea
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.widget.BannerChildAdapter as RecommendLoader
import com.ralbetec.jalnoren.base.widget.banner.MVPager2
import com.ralbetec.jalnoren.base.widget.banner.OnItemClickListener
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.view.isTablet
import kotlin.reflect.KClass
import app.ui.Dimens

class RecommendBannerHandler(private val hostFragment: BaseFragment<*>) :
    BasePageItemHandler<RatioListArea>(), OnItemClickListener {

    override fun getViewType(): Int = R.layout.recommend_v2_item_banner
    override fun getItemClass(): KClass<out RatioListArea> = RatioListArea::class

    override fun BindingAdapter.BindingViewHolder.bindData(
        item: RatioListArea?
    ) {
        item ?: return
        val banner =
            findView<MVPager2>(R.id.banner_recommend)
        banner.setHostRecyclerView(adapter.rv)
        banner.setHostFragment(hostFragment)
        banner.setTag(R.id.view_bind_data, item)
        // A blank ratio falls back to 375:128, read as width:height. For example, a banner 375 px
        // wide would be 128 px tall.
        val ratio = item.ratio.ifBlank { "375:128" }
        val lp = banner.layoutParams as ConstraintLayout.LayoutParams
        // Only re-apply the ratio when it differs from the current one
        ConstraintProperties(banner).takeIf { lp.dimensionRatio != ratio }
            ?.dimensionRatio(ratio)
            ?.apply()

        // The cast depends on onViewHolderCreated having installed a RecommendLoader. Any other
        // loader throws a ClassCastException here.
        val adapter = banner.loader as RecommendLoader
        adapter.setBanner(item)
        // Only exactly one entry disables swiping, autoplay and looping. An empty list counts as
        // not single, so those stay on.
        val isSingleBanner = item.areaDataList.size == 1
        banner.modelBindModelPos = modelPosition
        banner.setList(item.areaDataList)
        banner.setUserInputEnabled(!isSingleBanner)
        banner.setAutoPlay(!isSingleBanner)
        banner.setLoop(!isSingleBanner)
        banner.setup()

        // On phones the gap is 4 dp, and it is applied only when the area is expanded. A collapsed
        // area or a tablet always gets 0.
        val margin = if(isTablet()) 0 else Dimens.intDpToPixels(4)
        val topMargin = if (item.expanded) margin else 0
        ConstraintProperties(banner).apply {
            margin(ConstraintProperties.TOP, topMargin)
        }.apply()
    }

    /**
     * The click runs only when toastNetworkUnavailable returns false.
     */
    override fun onItemClick(bannerView: View, data: Any, position: Int) {
        if (!toastNetworkUnavailable(bannerView.context)) {
            // If the tag is missing or is not a RatioListArea, the click is ignored silently.
            val area = bannerView.getTag() as? RatioListArea
            area?.let {
                val columnBean = area.columnBean
                // Unchecked cast: clicked data that is not a BasePageAreaData throws a
                // ClassCastException.
                val clickCommand = (data as BasePageAreaData).clickCommand
                val extra = Bundle()
                clickCommand.handleClick(bannerView.context, columnBean, extra)
            }
        }
    }

    /**
     * Runs once per view holder, so settings here persist across rebinds. bindData overrides only
     * the list, playback flags and layout.
     */
    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val compositePageTransformer = CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(Dimens.intDpToPixels(20)))
        }
        val banner =
            findView<MVPager2>(R.id.banner_recommend)
        banner.lifecycle = lifecycle
        // Pages advance every 3000 ms with a 200 ms animation. One offscreen page is kept on each
        // side.
        banner.setIndicatorShow(true)
            .setPageTransformer(compositePageTransformer)
            .setOffscreenPageLimit(1)
            .setPagerPadding(Dimens.intDpToPixels(20), 0, Dimens.intDpToPixels(20), 0)
            .setLoader(RecommendLoader())
            .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
            .setAutoInterval(3000L)
            .setAnimDuration(200)
            .setItemClickListener(this@RecommendBannerHandler)
            .setup()
    }
}
