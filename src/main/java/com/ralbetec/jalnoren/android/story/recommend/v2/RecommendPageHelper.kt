/*
 * Sets up the recommend page list in two independent steps: building the handlers for every area
 * type, and making a grid RecyclerView give each row the span its RecommendArea asks for.
 * applySpanSizeLookup does nothing unless the layout manager is already a GridLayoutManager, so
 * call it after setting one. The lookup reads the adapter on every call, so the adapter may be
 * attached later. Any position it cannot resolve to a RecommendArea takes the full row width.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import app.recommend.area.RecommendArea
import app.view.isTablet
import com.ralbetec.jalnoren.android.story.device.handler.DeviceJalrivelItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendAreaLineSpaceHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendDailyItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendDailyWithIPItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendJalrivelItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendFunctionItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendHeaderItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendNewArrivalsRvHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendPlayRecentlyItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendRadioHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendRadioSceneItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendRankingItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendSceneHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendSleepAndWakeupItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendAlbumLineWithThreeHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendAlbumLineWithTwoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendAlbumSingleLineHorizontalHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendAlbumWithIPHorizontalHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendPlaylistLineWithTwoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio.RecommendAudioFillLineHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio.RecommendAudioLineThreeHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio.RecommendAudioLineTwoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.audio.RecommendAudioSingleLineHorizontalHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner.RecommendBannerHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner.RecommendBannerPadHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner.RecommendPromoteHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.collection.RecommendCollectionLineThreeHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.collection.RecommendCollectionLineTwoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.route.RecommendRouteLineThreeHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.route.RecommendRouteLineTwoHandler
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler

/**
 * Builds a new list on each call. hostFragment is passed only to the handlers that take it:
 * banner, promote, radio and function.
 */
fun createPageItemHandlers(hostFragment: BaseFragment<*>): ArrayList<BasePageItemHandler<*>> {
    // isTablet() is checked once here, so the list holds either the pad banner handler or the
    // phone banner handler for its whole life, never both.
    return arrayListOf<BasePageItemHandler<*>>(
        //按照列添加默认间距
        RecommendAreaLineSpaceHandler(),
        //-------------以下为没有色带的--------
        if (isTablet()) RecommendBannerPadHandler(hostFragment) else RecommendBannerHandler(hostFragment),

        RecommendPromoteHandler(hostFragment),
        RecommendDailyItemHandler(),
        RecommendDailyWithIPItemHandler(),
        RecommendJalrivelItemHandler(),
        DeviceJalrivelItemHandler(),
        RecommendHeaderItemHandler(),

        //----------以下为色带----------
        RecommendPlayRecentlyItemHandler(),
        RecommendRadioSceneItemHandler(),
        RecommendRadioHandler(hostFragment),
        RecommendFunctionItemHandler(hostFragment),

        //----------以下为没有色带的--------
        RecommendRankingItemHandler(),
        RecommendSleepAndWakeupItemHandler(),
        RecommendSceneHandler(),
        RecommendNewArrivalsRvHandler(),

        //-----------以下为圆角矩形-----------
        RecommendAudioFillLineHandler(),
        RecommendAudioSingleLineHorizontalHandler(),
        RecommendAudioLineTwoHandler(),
        RecommendAudioLineThreeHandler(),
        RecommendAlbumSingleLineHorizontalHandler(),
        RecommendAlbumLineWithTwoHandler(),
        RecommendAlbumLineWithThreeHandler(),
        RecommendAlbumWithIPHorizontalHandler(),
        RecommendPlaylistLineWithTwoHandler(),
        RecommendRouteLineTwoHandler(),
        RecommendRouteLineThreeHandler(),
        RecommendCollectionLineTwoHandler(),
        RecommendCollectionLineThreeHandler(),
    )
}


/**
 * Replaces any span lookup already set on the grid. A linear or staggered layout manager is left
 * untouched.
 */
fun applySpanSizeLookup(mRv: RecyclerView) {
    // 如果不是 GridLayoutManager，则直接返回
    if (mRv.layoutManager !is GridLayoutManager) {
        return
    }
    // This cast cannot fail because of the type check above; let only names the manager lm for the
    // lookup below.
    val gridLayoutManager = mRv.layoutManager as GridLayoutManager

    gridLayoutManager.let { lm ->
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            // The adapter lays out headers first, then models, then footers. For example, with 2
            // headers, 5 models and 1 footer, positions 0–1 are headers, positions 2–6 are models
            // at indexes 0–4, and position 7 is footer 0. A spanSize larger than spanCount makes
            // GridLayoutManager throw, so areas must keep spanSize within the grid's span count.
            override fun getSpanSize(position: Int): Int {
                // Returning spanCount when there is no BindingAdapter, or the adapter is some
                // other type, gives every row the full width instead of failing.
                val bindingAdapter = (mRv.adapter as? BindingAdapter) ?: return lm.spanCount

                // ✅ 页头区域
                if (bindingAdapter.isHeader(position)) {
                    // Headers come first, so a header's index equals its position.
                    val item = bindingAdapter.headers[position]
                    //返回item的占比数
                    return (item as? RecommendArea)?.spanSize ?: lm.spanCount
                }
                // ✅ 页脚区域
                else if (bindingAdapter.isFooter(position)) {
                    // For example, with 2 headers and 5 models, position 7 gives footer index 7 −
                    // 2 − 5 = 0.
                    val item = bindingAdapter.footers[position - bindingAdapter.headerCount - bindingAdapter.modelCount]
                    return (item as? RecommendArea)?.spanSize ?: lm.spanCount
                }

                // ✅ 页面数据区域
                val item = bindingAdapter.models?.getOrNull(position - bindingAdapter.headerCount)
                // getOrNull returns null for null models or an index past the end, and so does the
                // cast for items that are not a RecommendArea. Either way the item takes the full
                // width. With spanCount 6, an area whose spanSize is 2 fits three per row.
                return (item as? RecommendArea)?.spanSize ?: lm.spanCount
            }
        }
    }
}
