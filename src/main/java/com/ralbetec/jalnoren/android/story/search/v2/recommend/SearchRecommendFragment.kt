/*
 * Shows the search recommendation page as a single list that never pages: refresh and load-more
 * are off, loadData starts the view model's load, and two LiveData streams fill the rows. Default
 * items (history and hot words) replace the list's models first. Remote areas are then merged into
 * that same list, with album areas moved to the top. Five item handlers map each model class to a
 * row layout. Touching the list hides the soft keyboard and moves focus to the list.
 */
package com.ralbetec.jalnoren.android.story.search.v2.recommend

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.ralbetec.jalnoren.android.story.recommend.v2.bottomPlayerSpace
import com.ralbetec.jalnoren.android.story.search.v2.recommend.handler.SearchAreaHeaderItemHandler
import com.ralbetec.jalnoren.android.story.search.v2.recommend.handler.SearchHistoriesItemHandler
import com.ralbetec.jalnoren.android.story.search.v2.recommend.handler.SearchHotWordsItemHandler
import com.ralbetec.jalnoren.android.story.search.v2.recommend.handler.SearchRankItemHandler
import com.ralbetec.jalnoren.android.story.search.v2.recommend.handler.SearchSceneItemHandler
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.drake.brv.annotaion.DividerOrientation
import app.recommend.area.RecommendArea
import app.search.AlbumAreaListItem
import app.toast.KeyboardUtils

class SearchRecommendFragment():
    PageFragment<SearchRecommendViewModel>() {
    override fun onLoad(page: Int) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // This lets requestFocus in onListTouch take focus away from the search field while the
        // device is in touch mode.
        mRv.isFocusableInTouchMode = true
        // The bottom padding matches the activity's player space, and clipToPadding is off, so the
        // last rows can scroll clear of that area while content still draws beneath it.
        mRv.setPadding(0, 0, 0, requireActivity().bottomPlayerSpace)
        mRv.clipToPadding = false
        mRv.setOnTouchListener { v, event -> onListTouch(v, event) }
    }

    // Hides the keyboard while the list is touched, without consuming the event
    private fun onListTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                KeyboardUtils.hideKeyboard(requireActivity())
                mRv.requestFocus()
            }
        }
        return false
    }

    override fun setupRefreshLayout() {
        mPageLayout.setEnableRefresh(false)
        mPageLayout.setEnableLoadMore(false)
    }

    override fun getHeaderTitle(): Nothing? {
        return null
    }

    override fun loadData() {
        super.loadData()
        // Content is shown before any data arrives; the LiveData observers fill the list later.
        showContent()
        viewModel.loadSearchRecommendPageData()
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return arrayListOf(
            SearchSceneItemHandler(),
            SearchHistoriesItemHandler(),
            SearchAreaHeaderItemHandler(),
            SearchHotWordsItemHandler(),
            SearchRankItemHandler()
        )
    }

    override fun DefaultDecoration.configureDivider() {
        setDivider(12, true)
        orientation = DividerOrientation.HORIZONTAL
    }

    private fun bindRemoteItems(itemList: List<RecommendArea>?) {
        // A null list, which is posted when the request fails, leaves the current rows as they
        // are.
        itemList ?: return
        // The remote items are added onto the list that bindDefaultItems set as models, rather
        // than replacing it, so the default binding has to have happened first.
        val modelData = mRv.mutable as ArrayList<RecommendArea>
        // Album area items are placed at the top of the list
        itemList.forEach { model ->
            if (model is AlbumAreaListItem) {
                // Each album area goes to index 0, so several of them end up in reverse order:
                // defaults [history, hot] plus remote [A1, X, A2] give [A2, A1, history, hot, X].
                modelData.add(0, model)
            } else {
                modelData.add(model)
            }
        }
        mRv.bindingAdapter.notifyDataSetChanged()
    }

    private fun bindDefaultItems(itemList: List<RecommendArea>?) {
        mRv.models = itemList
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.searchDefaultDataLiveData.observe(this) { bindDefaultItems(it) }
        viewModel.searchRemoteDataLiveData.observe(this) { bindRemoteItems(it) }

    }
}
