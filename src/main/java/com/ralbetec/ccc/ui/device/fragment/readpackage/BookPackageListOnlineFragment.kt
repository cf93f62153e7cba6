/*
 * Shows a paged online list of read packages inside the shared book-flow fragment base. Loading
 * first asks the view model for cached data and then for page 0. Each result is observed and
 * passed to setPageDataWithCache with callbacks that choose between content, empty, failed and
 * toast states. Swipe refresh is turned off, so reloading runs through the lazily built
 * AlbumRefreshHeader added at the top of the page. Tapping an item goes back with the chosen
 * package stored under the key "BookPackage".
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage

import analytics.DeviceActivationLogger
import android.os.Bundle
import android.view.View
import app.browser2.BrowserLauncher
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.device.fragment.readpackage.handler.BookPackageOnlineHandler
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageOnlineViewModel
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageWrapper
import com.ralbetec.ccc.ui.device.fragment.readpackage.widget.AlbumRefreshHeader
import com.ralbetec.ccc.ui.util.ktx.getNetworkErrorMessage
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import app.config4.ConfigCache
import app.ui.intDpToPixels
import com.ralbetec.jalnoren.core.util.Logger

class BookPackageListOnlineFragment : BaseBookFlowFragment<BookPackageOnlineViewModel>() {

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.updateBookPackageListLiveData.observe(this) {
            handlePackageListResult(it)
        }
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        mPageLayout.setEnableRefresh(false)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        mRv.clipToPadding = false
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        header.setListener(this)
        header.setTintColor(R.color.selsaria_color_283c50)
        // The help sub-image is set only when the problem-guide URL is not blank, so without a URL
        // the header has no help icon.
        header.takeUnless { getUseProblemUrl().isBlank() }?.setSubImage(R.drawable.selsaria_icon_read_pkg_help)
        addPageHeader(refreshHeader)
    }

    override fun onRefreshData() {
        super.onRefreshData()

        // Page index 0 requests the list again from its first page.
        viewModel.getReadAlbumList(0)
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return arrayListOf(
            BookPackageOnlineHandler().apply {
                clickListener = {
                    navigateBack(Bundle().apply { putParcelable("BookPackage", it) })
                }
            }
        )
    }

    override fun loadData() {
        // The cache is loaded before the page-0 request, so cached items can show while the
        // network call runs.
        viewModel.loadCache()
        viewModel.getReadAlbumList(0)
    }

    override fun DefaultDecoration.configureDivider() {
        this.orientation = com.drake.brv.annotaion.DividerOrientation.HORIZONTAL
        // Puts an 8dp gap between items in a horizontal-orientation divider.
        this.setDivider(8.intDpToPixels())
    }

    /**
     * 刷新点读专辑列表
     */
    private fun handlePackageListResult(bookBnfhListResp: BookPackageWrapper) {
        // A wrapper with a null resp is dropped without changing any page state.
        val resp = bookBnfhListResp.resp ?: return
        setPageDataWithCache(
            resp.albumList,
            bookBnfhListResp.isUseCache,
            {
                // The next-page flag comes straight from the response's isNext.
                resp.isNext
            },
            { userCache ->
                Logger.tag("devxxx").log("useCacheInvoke: $userCache")
                // When the cache was used, the content is shown and the header starts loading;
                // otherwise the empty view is shown after a delay.
                val header = refreshHeader.takeIf { userCache }
                if (header != null) {
                    showContent()
                    header.startLoading()
                } else {
                    showEmptyDelayed()
                }
            },
            { requestCode, lastPage ->
                Logger.tag("devxxx").log("requestInvoke: ${requestCode},   ${lastPage}")
                if (requestCode == 0) {
                    // Read before any state change: an adapter with no models means nothing has
                    // been shown yet.
                    val isFirstPage =
                        mRv.bindingAdapter.modelCount == 0
                    refreshHeader.showError(lastPage)
                    if (lastPage) {
                        // On the last page, 20dp is added at the top and bottom; otherwise only
                        // the bottom gets 20dp. clipToPadding is false, so items still scroll
                        // through this padding.
                        mRv.setPadding(0, 20.intDpToPixels(), 0, 20.intDpToPixels())
                        if (isFirstPage) {
                            showEmptyDelayed()
                        } else showContent()
                    } else {
                        mRv.setPadding(0, 0, 0, 20.intDpToPixels())
                        if (isFirstPage) {
                            // Example: requestCode 0, lastPage false and zero models gives the
                            // failed view; with models already shown, a network-error toast
                            // appears instead.
                            showFailed()
                        } else showToast(requireActivity().getNetworkErrorMessage())
                    }
                } else if (!lastPage) {
                    // A non-zero requestCode shows a toast only when lastPage is false.
                    showToast("加载失败")
                }
            }
        )
    }


    override fun onResume() {
        super.onResume()
        DeviceActivationLogger.trackPage("点读包资源页")
    }

    override fun onSubClick() {
        super.onSubClick()
        if (requireActivity().isNetworkConnected()) return
        BrowserLauncher.open(
            requireActivity(),
            Bundle().apply { putString("type", "feedback") },
            "",
            getUseProblemUrl(),
            true,
            true
        )
    }

    private fun getUseProblemUrl(): String {
        return ConfigCache.instance.getProblemGuideUrl("0", "bookBnfUseProblem")
    }

    /**
     * Lazy, so the header is created on first use in initView, once the activity exists; its
     * loadBlock runs onRefreshData again, which reloads page 0.
     */
    private val refreshHeader by lazy {
        AlbumRefreshHeader(requireActivity()).apply {
            loadBlock = {
                onRefreshData()
            }
        }
    }

    override fun getHeaderTitle(): String = "点读包"

    override fun onLoad(page: Int) {
        // Asks for the page layout's current index and ignores the page argument.
        viewModel.getReadAlbumList(mPageLayout.index)
    }
}
