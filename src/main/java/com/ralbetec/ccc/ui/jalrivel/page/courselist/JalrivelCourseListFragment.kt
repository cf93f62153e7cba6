/*
 * Shows a paged list of courses for one device. The device id comes from the fragment arguments
 * and goes to the item handler, which uses it when a course is opened. The initial load and each
 * later page both go through the view model. Its LiveData result either appends page data with the
 * hasMore flag or ends loading without success. Pull to refresh is disabled. The same padding
 * value sets both the list's bottom inset and the divider spacing, and a reload through the
 * network check always restarts from the first page.
 */
package com.ralbetec.ccc.ui.jalrivel.page.courselist

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import app.ui.Dimens
import app.view.cachedProperty
import com.drake.brv.annotaion.DividerOrientation

import com.drake.brv.DefaultDecoration
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.jalrivel.viewmodel.JalrivelCourseListViewModel

import kotlin.reflect.KProperty

/**
 * 时光教育课程列表
 */
class JalrivelCourseListFragment : PageFragment<JalrivelCourseListViewModel>() {
    // Device id passed in the fragment arguments, "" when absent
    private val deviceID: String by cachedProperty { fragment: Fragment?, _: KProperty<*> ->
        (fragment?.arguments?.getSerializable("key_device_id") as? String) ?: ""
    }
    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return arrayListOf(JalrivelCourseItemHandler(deviceID))
    }

    override fun loadData() {
        mViewModel.getJalrivelCourseList()
    }

    override fun onLoad(page: Int) {
        mViewModel.getJalrivelCourseList(page)
    }

    override fun onViewModelReady() {
        mViewModel.jalrivelCourseListLiveData.observe(this) {
            if (it != null) {
                // The hasMore lambda tells the page layout whether it should offer another page
                // load.
                setPageData(it.data) { it.hasMore }
            } else {
                // A null result closes the current load with both flags false, so no further page
                // is requested.
                mPageLayout.finish(false, false)
            }
        }
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        ImmersionBar.with(requireActivity())
            .statusBarColor(R.color.selsaria_color_F5F9FC)
            .init()
        header.setBackgroundResource(R.color.selsaria_color_F7FAFC)
        pageFooter.setBackgroundResource(R.color.selsaria_color_F7FAFC)
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        mPageLayout.setEnableRefresh(false)
        mPageLayout.setBackgroundResource(R.color.selsaria_color_F7FAFC)
        mClPageContainer.setBackgroundResource(R.color.selsaria_color_F7FAFC)
    }

    /**
     * This is computed once when the fragment is constructed: 24 dp when blueFilterEnabled is
     * true, otherwise 16 dp, then converted to pixels.
     */
    private val padding = Dimens.intDpToPixels(
        if (blueFilterEnabled) {
            24
        } else {
            16
        }
    )

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Turning off clipToPadding lets items scroll through the bottom inset rather than being
        // cut off above it.
        mRv.setClipToPadding(false)
        mRv.setPadding(0, 0, 0, padding)
    }

    override fun DefaultDecoration.configureDivider() {
        orientation = DividerOrientation.VERTICAL
        setDivider(padding)
    }

    override fun loadDataWithNetworkCheck() {
        // Resetting the index makes the next load count from the first page instead of continuing
        // from the last page loaded.
        mPageLayout.index = 0
        super.loadDataWithNetworkCheck()
    }
}
