/*
 * Shows a recommendation page for one theme, chosen by the pageID fragment argument, using the
 * base page fragment's list and view model. The handlers from createPageHandlers render each area
 * type. loadData, onRefreshData and onLoad all lead into loadPageData, which stamps pageId onto
 * the view model's column bean before requesting data. Field data from the view model supplies the
 * header title, and that title also triggers view reporting, which onResume repeats once a title
 * is known.
 */
package com.ralbetec.jalnoren.android.story.ui.theme

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import com.drake.brv.utils.bindingAdapter
import com.google.gson.JsonObject
import com.ralbetec.jalnoren.android.story.device.jalrivel.res.handler.JalrivelResRecommendItemHandler
import com.ralbetec.jalnoren.android.story.device.jalrivel.res.handler.JalrivelResUserDataHandler
import com.ralbetec.jalnoren.android.story.device.handler.DeviceJalrivelItemHandler
import com.ralbetec.jalnoren.android.story.recommend.BasePageViewModel
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageFragment
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendAreaLineSpaceHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendBottomPlaceholderHandler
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
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.jalrivel.RecommendJalrivelLineWithTwoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.jalrivel.RecommendJalrivelSingleLineHorizontalHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.route.RecommendRouteLineThreeHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.route.RecommendRouteLineTwoHandler
import com.ralbetec.jalnoren.android.story.ui.theme.vm.StoryThemeViewModel
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.base.analysis.AnalysisReporter
import com.ralbetec.jalnoren.base.brv.handler.CommonNoMoreDataHandler
import com.ralbetec.jalnoren.base.widget.toastNetworkStatusHint
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.jalrivel.page.manager.JalrivelScheduleHandler
import exposure.ExposureAssistantBuilder
import exposure2.ExposureReporter
import app.recommend.area.RecommendArea
import app.view.cachedProperty
import app.view.isTablet
import kotlin.reflect.KProperty

/**
 * 主题故事页面
 */
class StoryThemeFragment : BasePageFragment<StoryThemeViewModel>() {
    /**
     * The lambda reads the pageID entry from the fragment's arguments; if it is absent or not a
     * String, value is null and the final cast throws.
     */
    override val pageId: String by cachedProperty { fragment: Fragment?, _: KProperty<*> ->
        val name = "pageID"
        // String does not implement Parcelable, so this test is false and the Serializable branch
        // is the one taken.
        val value = if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            fragment?.arguments?.getParcelable<Parcelable>(name) as? String
        } else {
            fragment?.arguments?.getSerializable(name) as? String
        }
        value as String
    }
    /**
     * Set only by applyTitle with a non-empty title; onResume reads it to repeat view reporting.
     */
    private var pageTitle: String? = null

    /**
     * The header starts empty and is filled in later by applyTitle once field data arrives.
     */
    override fun getHeaderTitle(): String = ""

    private fun handleTitleData(data: JsonObject) {
        // A missing pageTitle key becomes an empty string, which applyTitle ignores, so the header
        // and reporting stay untouched.
        applyTitle(if (data.has("pageTitle")) data.get("pageTitle").asString else "")
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Observed with the fragment as owner; a null emission makes the !! throw.
        viewModel.fieldData.observe(this) {
            handleTitleData(it!!)
        }
    }

    /**
     * Each handler renders its own kind of area. The banner handler is chosen by device: the pad
     * variant on tablets and the phone variant otherwise. The bottom placeholder receives
     * columnPos.
     */
    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> = arrayListOf(
        JalrivelResUserDataHandler(),
        if (isTablet()) RecommendBannerPadHandler(this) else RecommendBannerHandler(this),
        RecommendPromoteHandler(this),
        RecommendDailyItemHandler(),
        RecommendDailyWithIPItemHandler(),
        DeviceJalrivelItemHandler(),
        JalrivelResRecommendItemHandler(),
        JalrivelScheduleHandler(),
        RecommendJalrivelItemHandler(),
        RecommendHeaderItemHandler(),
        RecommendNewArrivalsRvHandler(),
        RecommendPlayRecentlyItemHandler(),
        RecommendRadioSceneItemHandler(),
        RecommendRankingItemHandler(),
        RecommendSceneHandler(),
        RecommendSleepAndWakeupItemHandler(),
        RecommendAreaLineSpaceHandler(),
        RecommendAlbumLineWithTwoHandler(),
        RecommendAlbumLineWithThreeHandler(),
        RecommendAlbumSingleLineHorizontalHandler(),
        RecommendAlbumWithIPHorizontalHandler(),
        RecommendPlaylistLineWithTwoHandler(),
        RecommendAudioFillLineHandler(),
        RecommendAudioLineTwoHandler(),
        RecommendAudioLineThreeHandler(),
        RecommendAudioSingleLineHorizontalHandler(),
        RecommendJalrivelSingleLineHorizontalHandler(),
        RecommendJalrivelLineWithTwoHandler(),
        RecommendSceneHandler(),
        RecommendRadioHandler(this),
        RecommendFunctionItemHandler(this),
        RecommendRouteLineTwoHandler(),
        RecommendRouteLineThreeHandler(),
        RecommendCollectionLineTwoHandler(),
        RecommendCollectionLineThreeHandler(),
        CommonNoMoreDataHandler(),
        RecommendBottomPlaceholderHandler(this, columnPos, "")
    )

    /**
     * The first load uses column 0 with isFirst set to true.
     */
    override fun loadData() {
        loadPageData(0, true)
    }

    /**
     * A refresh reloads with the defaults, column 0 and isFirst false, so it is not treated as a
     * first load.
     */
    override fun onRefreshData() {
        loadPageData()
    }

    override fun onLoad(page: Int) {
        // The column comes from the page layout's index, not from the page argument.
        loadPageData(mPageLayout.index, false)
    }

    private fun loadPageData(columnPosition: Int = 0, isFirst: Boolean = false) {
        // pageId is copied into the column bean's page, when one exists, before the request, so
        // that bean carries this fragment's id.
        viewModel.columnBean.page?.apply { pageId = this@StoryThemeFragment.pageId }
        viewModel.getPageData(isFirst, pageId, columnPosition, false)
    }
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Exposure tracking follows the fragment's view lifecycle.
        val exposureAssistant = ExposureAssistantBuilder(mRv)
        // Visibility starts as true, and exposure events go to an ExposureReporter for the same
        // list.
        exposureAssistant.setLifecycle(viewLifecycleOwner.lifecycle)
            .setVisible(true)
            .setExposureListener(ExposureReporter(mRv))
            .createAssistant()
    }

    override fun onResume() {
        super.onResume()
        // Nothing is reported before a non-empty title has arrived; after that, each resume
        // reports the title and story theme visibility again.
        pageTitle?.takeIf { it.isNotEmpty() }?.let {
            AnalysisReporter.viewActivating(it)
            ActivationReporter.storyThemeVisible()
        }
    }

    private fun applyTitle(title: String) {
        // Empty titles are dropped, so the header keeps its last value and pageTitle stays as it
        // was.
        if (title.isEmpty()) return
        setHeaderTitle(title)
        pageTitle = title
        // The first report happens here, because onResume may run before the title has arrived.
        AnalysisReporter.viewActivating(title)
        ActivationReporter.storyThemeVisible()
    }

    override fun onPageDataLoaded(dataList: List<RecommendArea>) {
        super.onPageDataLoaded(dataList)
        // The network hint is shown only when the adapter's modelCount is 0, the new list is non-empty,
        // and the data came from cache.
        if (mRv.bindingAdapter.modelCount == 0 && dataList.isNotEmpty() && viewModel.isCacheData) {
            // context is null once the fragment is detached, and then no hint is shown.
            context?.toastNetworkStatusHint()
        }
    }
}
