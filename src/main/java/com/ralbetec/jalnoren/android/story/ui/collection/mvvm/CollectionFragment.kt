/*
 * Shows one collection as a paged list. It reads the page, area and collection IDs and the area
 * title from the fragment arguments, asks CollectionViewModel for pages of mPageSize items, and
 * shows the results through the handlers from createPageHandlers. The dataListLiveData observer is
 * where data, styling and title meet. Until the view model reports a non-empty dataCode, each
 * emission reapplies the per-code padding and dividers and the header title. After that, emissions
 * only set page data. A null list means the request failed. When no further pages remain, the
 * layout is marked as finished and a NoMoreItem footer is added once.
 */
package com.ralbetec.jalnoren.android.story.ui.collection.mvvm

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.ui.collection.CollectionActivity
import com.ralbetec.jalnoren.android.story.ui.collection.handler.CollectionAlbumHandler
import com.ralbetec.jalnoren.android.story.ui.collection.handler.CollectionAudioHandler
import com.ralbetec.jalnoren.android.story.ui.collection.handler.CollectionDeviceAlbumHandler
import com.ralbetec.jalnoren.android.story.ui.collection.handler.CollectionJalrivelHandler
import com.ralbetec.jalnoren.android.story.widget.CommonNoMoreHandler
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.view.cachedProperty
import com.drake.brv.annotaion.DividerOrientation
import app.ui.Dimens

class CollectionFragment : PageFragment<CollectionViewModel>() {
    /**
     * Each argument is read with getSerializable and cast to String, so a missing key or a
     * non-String value gives an empty string, not null.
     */
    private val pageID by cachedProperty<Fragment?, String> { fragment, _ ->
        (fragment?.arguments?.getSerializable("pageID") as? String).orEmpty()
    }
    private val areaID by cachedProperty<Fragment?, String> { fragment, _ ->
        (fragment?.arguments?.getSerializable("areaID") as? String).orEmpty()
    }
    private val collectionID by cachedProperty<Fragment?, String> { fragment, _ ->
        (fragment?.arguments?.getSerializable("collection_id") as? String).orEmpty()
    }
    private val areaTitle by cachedProperty<Fragment?, String> { fragment, _ ->
        (fragment?.arguments?.getSerializable("areaTitle") as? String).orEmpty()
    }
    /**
     * Set only by setActivationTitle with a non-empty title, and onResume reports it again on
     * every resume.
     */
    private var mActivationTitle: String? = null
    /**
     * Stays false while viewModel.dataCode is empty, so the observer keeps retrying styling and
     * title until a code arrives.
     */
    private var mHasLoadedSuccess : Boolean = false
    /**
     * The same page size goes to both the first request in loadData and later requests in onLoad.
     */
    private val mPageSize = 20

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mPageLayout.setEnableLoadMore(false)
        // Lets rows scroll through the padding that applyDataCodeStyle adds, such as the bottom
        // inset left above the mini player.
        mRv.clipToPadding = false
    }

    override fun getEmptyBackgroundRes(): Int {
        return R.color.common_white
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return arrayListOf(
            CommonNoMoreHandler(),
            CollectionAlbumHandler(),
            CollectionDeviceAlbumHandler(),
            CollectionJalrivelHandler(),
            CollectionAudioHandler()
        )
    }

    override fun onResume() {
        super.onResume()
        mActivationTitle?.let {
            if (it.isNotEmpty()) {
                ActivationReporter.viewActivating(it)
            }
        }
    }

    /**
     * Any other data code keeps the default padding and gets no divider, because
     * configureDivider adds none.
     */
    private fun applyDataCodeStyle(dataCode: String) {
        when (dataCode) {
            "Album_Audio_Ref" -> {
                val paddingPx = Dimens.intDpToPixels(20)
                // For this code the list gets 20dp on left and right, 12dp on top, and
                // getBottomInset at the bottom.
                mRv.setPadding(paddingPx, Dimens.intDpToPixels(12), paddingPx, getBottomInset())
                mRv.divider {
                    setDivider(Dimens.intDpToPixels(12), false)
                }
                (activity as? CollectionActivity)?.initMiniPlayerIfNeed()
            }
            "BookPoint_JalrivelCourse" -> {
                // Pads the page layout, not the RecyclerView, so this code reserves no mini-player
                // inset.
                mPageLayout.setPadding(0, 0, 0, Dimens.intDpToPixels(16))
                mRv.divider {
                    orientation = DividerOrientation.VERTICAL
                    // The gap between rows is 24dp when blueFilterEnabled is set and 16dp
                    // otherwise.
                    setDivider(Dimens.intDpToPixels(if (blueFilterEnabled) 24 else 16), false)
                }
            }
            "Audio_Album" -> {
                mRv.setPadding(0, 0, 0, getBottomInset())
                (activity as? CollectionActivity)?.initMiniPlayerIfNeed()
            }
            "Audio_AlbumPlaylist" -> {
                mRv.setPadding(0, 0, 0, getBottomInset())
                (activity as? CollectionActivity)?.initMiniPlayerIfNeed()
            }
        }
    }

    // Bottom padding that leaves room for the mini player
    private fun getBottomInset(): Int {
        val miniPlayerHeight = resources.getDimensionPixelSize(R.dimen.story_bottom_player_height)
        val miniPlayerBottomMargin = resources.getDimensionPixelSize(R.dimen.story_bottom_player_gone_margin_bottom)
        val gap12 = Dimens.intDpToPixels(12)
        // Example: with a 56px player, an 8px margin and 12dp at 3x density (36px), the inset is
        // 100px.
        return miniPlayerHeight + miniPlayerBottomMargin + gap12
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.dataListLiveData.observe(this, Observer { dataList ->
            // Style and title are applied until a data code has been received
            if (!mHasLoadedSuccess) {
                mHasLoadedSuccess = viewModel.dataCode.isNotEmpty()

                // With an empty code nothing in the when matches, so this call changes nothing
                // until a real code arrives.
                applyDataCodeStyle(viewModel.dataCode)

                // The argument title wins, and the view model's collectionTitle is used only when
                // it is empty.
                setActivationTitle(areaTitle.ifEmpty { viewModel.collectionTitle })
            }
            if (dataList != null) {
                setPageData(dataList)
            } else {
                // An index below 1 means the first page failed, so the failure view is shown. A
                // later failure only ends load-more and keeps the rows already shown.
                if (mPageLayout.index < 1) {
                    showFailed()
                } else {
                    mPageLayout.finishLoadMore()
                }
            }
        })
    }

    override fun loadData() {
        // The first page uses index 0 with the loading indicator.
        viewModel.loadData(pageID, areaID, collectionID, 0, mPageSize, showLoading = true)
    }

    override fun getHeaderTitle(): String {
        return areaTitle
    }

    // Dividers are set per data code in applyDataCodeStyle
    override fun DefaultDecoration.configureDivider() {
    }
 
    override fun onLoad(index: Int) {
        // Later pages come from the index the page layout supplies, with no loading indicator.
        viewModel.loadData(pageID, areaID, collectionID, index, mPageSize, showLoading = false)
    }

    private fun setActivationTitle(title: String) {
        if (title.isEmpty()) {
            return
        }
        setHeaderTitle(title)
        mActivationTitle = title
        // Reported once here, and again from onResume through mActivationTitle.
        ActivationReporter.viewActivating(title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setPageData(dataList: List<BasePageAreaData>) {
        //添加到项目列表
        setPageData(dataList) {
            // The base setPageData overload reads hasMoreData to decide whether more pages follow.
            viewModel.hasMoreData
        }

        // An empty list does not switch to content, so the current empty or loading view stays.
        if (dataList.isNotEmpty()) {
            showContent()
        }

        if (!viewModel.hasMoreData) {
            mPageLayout.setNoMoreData(true)
            // Checking footerCount keeps repeated no-more emissions from stacking several footers.
            val dataSize = mRv.bindingAdapter.footerCount
            // With no further pages and footerCount at 0, a NoMoreItem is added so the page is not left
            // blank.
            if (dataSize == 0) {
                mRv.bindingAdapter.addFooter(CommonNoMoreHandler.NoMoreItem())
            }
        }
    }

}
