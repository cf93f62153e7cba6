/*
 * Shows a paged list of courses from one collection, whose id and title come from the fragment
 * arguments. loadData asks the view model for page 0 and load-more asks for later pages, 20 items
 * each. Every posted page goes through setPageData together with its more-data flag. The first
 * page also sets the header title and reports the view, and onResume repeats that report once a
 * title has been set.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.ui.Dimens
import app.view.lazyProperty
import kotlin.reflect.KProperty

/**
 * Description: 教育精选集合页面
 */
class JalrivelCourseAreaCollectionFragment :
    PageFragment<JalrivelCourseAreaCollectViewModel>() {
    private val collectionID: String by lazyProperty(stringArgument(COLLECT_ID_KEY, ""))
    private val theTitle: String by lazyProperty(stringArgument(THE_TITLE_KEY, ""))

    private var currentTitle = "熏听课程集合页"
    private var titleInit = false

    override fun getHeaderTitle(): String = ""

    override fun getEmptyBackgroundRes() = R.color.common_white

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.jalrivelCourseListLiveData.observe(this) {
            // A null result turns into the failed screen only when it is for the first page and no
            // items are shown yet. Otherwise null just ends the load.
            if (mPageLayout.index == 0 && mRv.bindingAdapter.modelCount == 0) {
                if (it == null) {
                    showFailed()
                    return@observe
                }
            }
            if (it != null) {
                if (mPageLayout.index == 0) {
                    titleInit = true
                    // The title comes from the name the server sends, then the title argument,
                    // then the built-in default when the argument is blank.
                    currentTitle = it.collectName ?: theTitle.ifBlank { "熏听课程集合页" }
                    header.setTitle(currentTitle)
                    ActivationReporter.viewActivating(currentTitle)
                }
                showContent()
                // Passes the page items on, and the lambda supplies whether load-more stays
                // enabled.
                setPageData(it.dataList) { it.hasMoreData }
            } else {
                mPageLayout.finish(false)
            }
        }
    }


    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // With refresh off, page 0 is requested only by loadData.
        mPageLayout.setEnableRefresh(false)
        mPageLayout.setEnableLoadMore(true)
        mPageLayout.setPadding(0, 0, 0, Dimens.intDpToPixels(16))
    }

    override fun onLoad(index: Int) {
        if (requireActivity().isNetworkConnected()) {
            mPageLayout.finish(false)
        } else {
            viewModel.getCourseList(collectionID, index, 20)
        }
    }


    override fun DefaultDecoration.configureDivider() {
        orientation = DividerOrientation.VERTICAL
        // The gap between items is 24 dp when blueFilterEnabled is set, otherwise 16 dp.
        setDivider(Dimens.intDpToPixels(if (blueFilterEnabled) 24 else 16), false)
    }

    override fun createPageHandlers() = arrayListOf<BasePageItemHandler<*>>(JalrivelCourseItemHandler())

    override fun loadData() {
        viewModel.getCourseList(collectionID, 0, 20)
    }

    override fun onResume() {
        super.onResume()
        // Skips the report until the first page has set a title.
        if (!titleInit) return
        ActivationReporter.viewActivating(currentTitle)
    }
}

/**
 * Reads a String argument from the fragment's arguments, falling back to [defValue].
 */
private fun stringArgument(name: String?, defValue: Any?): (Fragment?, KProperty<*>) -> String =
    { fragment, property ->
        val key = name ?: property.name
        val value = if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            fragment?.arguments?.getParcelable<Parcelable>(key) as Any? as? String
        } else {
            // A missing key, or a value that is not a String, gives null, so the default is
            // returned instead.
            fragment?.arguments?.getSerializable(key) as? String
        }
        value ?: defValue as String
    }
