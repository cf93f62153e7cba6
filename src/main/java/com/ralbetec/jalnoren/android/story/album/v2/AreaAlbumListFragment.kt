/*
 * Shows one paged list of album-area items, configured by fragment arguments: a page id, an area
 * id, a collection id, a title, a player-bar flag and the album type. Each argument is read
 * through cachedProperty with one of the ArgDelegate functions, and falls back to an empty string,
 * false or UNKNOWN. loadData asks the view model for index 0, and onLoad asks for later indexes,
 * with 20 items per page. dataListLiveData then drives the view: a list goes to setPageData, and
 * null either shows the failure page or ends load-more. An UNKNOWN type closes the hosting
 * activity before any view setup or loading.
 */
package com.ralbetec.jalnoren.android.story.album.v2

import android.os.Bundle
import android.view.View
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.jalnoren.android.story.album.v2.handler.AudioItemHandler
import com.ralbetec.jalnoren.android.story.album.v2.handler.NewArrivalsItemHandler
import com.ralbetec.jalnoren.android.story.album.v2.handler.RankingItemHandler
import com.ralbetec.jalnoren.android.story.album.v2.mviewodel.AreaAlbumListViewModel
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.widget.CommonNoMoreHandler
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.ui.Dimens
import app.view.cachedProperty

class AreaAlbumListFragment : PageFragment<AreaAlbumListViewModel>() {

    private val pageID: String by cachedProperty(
        PageIdArgDelegate("pageID", "")
    )

    private val areaID: String by cachedProperty(
        AreaIdArgDelegate("areaID", "")
    )

    private val collectionID: String by cachedProperty(
        CollectionIdArgDelegate("collection_id", "")
    )

    private val areaTitle: String by cachedProperty(
        AreaTitleArgDelegate("areaTitle", "")
    )

    private val showMiniPlayer: Boolean by cachedProperty(
        ShowPlayerBarArgDelegate("show_player_bar", false)
    )

    private val albumType: AreaAlbumListActivity.AreaType by cachedProperty(
        AlbumTypeArgDelegate("albumType", AreaAlbumListActivity.AreaType.UNKNOWN)
    )

     /**
      * Items requested per page, both by the first load and by every onLoad call.
      */
     private val pageSize = 20

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 未知类型时直接关闭页面
        if (albumType == AreaAlbumListActivity.AreaType.UNKNOWN) {
            activity?.finish()
            return
        }
        // super.initView runs only after the type check, so none of the setup below happens for an
        // UNKNOWN type.
        super.initView(view, savedInstanceState)

        mPageLayout.setEnableRefresh(false)

        val horizontalPadding = Dimens.intDpToPixels(20)
        val verticalPaddingTop = Dimens.intDpToPixels(12)
        val bottomPaddingExtra = computeBottomPadding()
        mRv.setPadding(horizontalPadding, verticalPaddingTop, horizontalPadding, bottomPaddingExtra)
        // With clipToPadding off, items scroll through the padded area instead of being cut at its
        // edge, while the bottom padding still lets the last item rest clear of the player bar.
        mRv.clipToPadding = false
    }

    override fun DefaultDecoration.configureDivider() {
        setDivider(Dimens.intDpToPixels(12), false)
    }

    override fun loadData() {
        // Same guard as initView: for an UNKNOWN type no request is made.
        if (albumType == AreaAlbumListActivity.AreaType.UNKNOWN) {
           return
        }
        // The type is set on the view model before the request starts, so the load already sees
        // it.
        viewModel.albumType = albumType
        // First page: index 0 with pageSize items; the final true differs from onLoad, which
        // passes false.
        viewModel.loadData(
            pageID,
            areaID,
            collectionID,
            0,
            pageSize,
                 true
        )
    }

    /**
     * 标题为空白时使用专辑类型的标题
     */
    override fun getHeaderTitle(): String {
        val title = areaTitle
        // isBlank also treats whitespace-only titles as missing, so "  " gives albumType.title.
        return if (title.isBlank()) albumType.title else title
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        // CommonNoMoreHandler owns the NoMoreItem type that handlePageData adds as a footer.
        return ArrayList<BasePageItemHandler<*>>().apply {
            add(RankingItemHandler())
            add(NewArrivalsItemHandler())
            add(AudioItemHandler())
            add(CommonNoMoreHandler())
        }
    }

    override fun onLoad(index: Int) {
        viewModel.loadData(
                pageID,
                areaID,
                collectionID,
                index,
                pageSize,
                false
        )
    }

    override fun onResume() {
        super.onResume()
        //页面统计
        reportActivation()
    }

    /**
     * 监听数据
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        // Observed with the fragment as lifecycle owner; a null list stands for a failed load.
        viewModel.dataListLiveData.observe(this) { list ->
            if (list != null) {
                handlePageData(list)
            } else {
                // The failure page is shown only while the page index is below 1. Later failures
                // go to mPageLayout.finishLoadMore(), and the items already shown stay.
                if (mPageLayout.index < 1) {
                    showFailed()
                } else {
                    mPageLayout.finishLoadMore()
                }
            }
        }
    }

    private fun handlePageData(list: List<BasePageAreaData>) {
        // lambda 返回是否还有更多数据
        setPageData(list) {
                viewModel.hasMoreData
        }
        // showContent is called only for a non-empty list, so an empty page leaves the current
        // page state as it is.
        if (list.isNotEmpty()) {
            showContent()
        }
        if (!viewModel.hasMoreData) {
            mPageLayout.setEnableLoadMore(false)
            // The footerCount check stops repeated final pages from stacking more than one
            // NoMoreItem; it also skips adding one when any other footer is already present.
            if (mRv.bindingAdapter.footerCount == 0) {
                mRv.bindingAdapter.addFooter(CommonNoMoreHandler.NoMoreItem())
            }
        }
    }

    private fun computeBottomPadding(): Int {
        // Starts from the 12dp base. With showMiniPlayer true it adds the player height and its
        // gone margin so the last item can scroll above the bar. With the flag false the result
        // equals the 12dp top padding.
        var padding = Dimens.intDpToPixels(12)
        if (showMiniPlayer) {
            padding += resources.getDimensionPixelSize(R.dimen.story_bottom_player_height)
            padding += resources.getDimensionPixelSize(R.dimen.story_bottom_player_gone_margin_bottom)
        }
        return padding
    }

    private fun reportActivation() {
        // Only NEW_ARRIVALS and AUDIO_LIST map to page names; every other type yields an empty
        // name, which the check below skips, so nothing is reported for them.
        val pageName = when (albumType) {
            AreaAlbumListActivity.AreaType.NEW_ARRIVALS -> "新品上架列表页"
            AreaAlbumListActivity.AreaType.AUDIO_LIST->"单曲列表页"
            else -> {
                ""
            }
        }

        if (pageName.isNotEmpty()) {
            ActivationReporter.viewActivating(pageName)
        }
    }
}
