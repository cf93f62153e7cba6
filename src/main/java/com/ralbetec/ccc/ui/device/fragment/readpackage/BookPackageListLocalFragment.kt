/*
 * Shows the read packages stored on a device as a paged list, with cached data first and a refresh
 * header that asks again for the device's book files. loadData gives the view model the device id,
 * loads its cache and requests the file list. Results arrive through updateBookPackageListLiveData
 * and pass to setPageDataWithCache, whose callbacks pick the content, empty or failed state. Two
 * EventBus handlers toggle dirRequested: a ReadPackageStub event blocks later loads, and a
 * ReadPackageRefreshEvent clears the flag, resets the page index and reloads. Tapping an item
 * opens the detail page through navigateBack.
 */
package com.ralbetec.ccc.ui.device.fragment.readpackage

import android.os.Bundle
import android.view.View
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.DefaultDecoration
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.fragment.readpackage.handler.BookPackageLocalHandler
import com.ralbetec.ccc.ui.device.fragment.readpackage.model.BookPackageViewModel
import com.ralbetec.ccc.ui.device.fragment.readpackage.widget.AlbumRefreshHeader
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.jalnoren.core.util.Logger
import org.greenrobot.eventbus.Subscribe
import kn.ReadPackageRefreshEvent
import org.greenrobot.eventbus.ThreadMode
import analytics.DeviceActivationLogger
import app.ui.Dimens
import app.view.disableChangeAnimations

class BookPackageListLocalFragment : BaseBookFlowFragment<BookPackageViewModel>() {

    private var dirRequested = false

    /**
     * Built on first access, which is addHeader in initView after the base class has read the
     * device id, so deviceID holds that value. Its load callback asks again for the device's book
     * files.
     */
    private val refreshHeader: AlbumRefreshHeader by lazy {
        AlbumRefreshHeader(requireActivity()).apply {
            deviceID = getDeviceId()
            loadBlock = {
                requestDeviceFileList()
            }
        }
    }

    override fun getEmptyMessage(): String {
        return "没有点读包哦"
    }

    override fun getErrorMessage(): String {
        // The offline message is used only when a device id is known and the cache reports it
        // offline; in every other case the base message applies.
        val deviceId = getDeviceId()
        if (deviceId != null) {
            if (!DeviceInfoCache.isOnline(deviceId)) {
                return "设备离线，无法查看已下载的点读包哦"
            }
        }
        return super.getErrorMessage()
    }

    override fun getHeaderTitle(): String {
        return "我的点读包"
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        mViewModel.updateBookPackageListLiveData.observe(this) { DeviceResponse ->
            val resp = DeviceResponse.resp
            // Emissions without a response body are ignored.
            if (resp != null) {
                val useCache = DeviceResponse.isUseCache
                setPageDataWithCache(resp.albumList, useCache, {
                    resp.isNext
                }, {
                    Logger.tag("devxxx").debug("useCacheInvoke: $it")
                    // When cached data was used, content is shown and the header starts a fresh
                    // load; otherwise the empty state is shown.
                    if (it) {
                        showContent()
                        refreshHeader.startLoading()
                    } else {
                        showEmptyDelayed()
                    }
                }, { code, isFirst ->
                    Logger.tag("devxxx").debug("requestInvoke: $code,   $isFirst")
                    // With code 0 the header shows an error. On a first load, the empty or content
                    // state then follows the adapter's item count; on a later load, the failure
                    // state is shown. A non-zero code only shows a toast on a later load.
                    if (code == 0) {
                        val isAdapterEmpty: Boolean = mRv.run {
                            val dataCount: Int = bindingAdapter.modelCount
                            dataCount == 0
                        }
                        refreshHeader.showError(isFirst)
                        if (isFirst) {
                            if (isAdapterEmpty) {
                                showEmptyDelayed()
                            } else {
                                showContent()
                            }
                        } else {
                            showFailed()
                            requireActivity().isNetworkConnected()
                        }
                    } else if (!isFirst) {
                        showToast("加载失败")
                    }
                })
            }
        }
    }

    override fun showFailed() {
        dismissLoadingDelayed()
        // The full failure page is shown only when the list has no items; otherwise the error goes
        // to the header so the loaded items stay visible.
        val isEmpty: Boolean = mRv.run {
            val dataCount: Int = bindingAdapter.modelCount
            dataCount == 0
        }
        if (isEmpty) {
            super.showFailed()
        } else {
            refreshHeader.showError(false)
        }
    }

    override fun onLoad(page: Int) {
        mViewModel.getDeviceAlbumList(mPageLayout.index)
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        // Pull-to-refresh is off; fresh data comes through refreshHeader's load callback instead.
        mPageLayout.setEnableRefresh(false)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        mRv.disableChangeAnimations()
        // Padding is 8dp on the left and 12dp at the bottom. With clipToPadding off, items scroll
        // through the padding instead of being clipped at it.
        mRv.setPadding(
            Dimens.intDpToPixels(8),
            0, 0,
            Dimens.intDpToPixels(12)
        )
        mRv.clipToPadding = false
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        addHeader()
    }

    private fun requestDeviceFileList() {
        mViewModel.getDeviceBookFileList()
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        val bookPackageLocalHandler = BookPackageLocalHandler()
        bookPackageLocalHandler.onItemClick = {
            val bundle = Bundle().apply {
                // The clicked item goes into the bundle as a Parcelable under "BookPackage", which
                // navigateBack puts into the activity intent.
                putParcelable("BookPackage", it)
            }
            navigateBack(bundle)
        }
        return ArrayList<BasePageItemHandler<*>>().apply {
            add(bookPackageLocalHandler)
        }
    }

    override fun loadData() {
        super.loadData()
        // After a ReadPackageStub event, loading is skipped until a ReadPackageRefreshEvent clears
        // the flag.
        if (dirRequested) {
            return
        }
        // The id must be on the view model before the cache load and the request, which both run
        // there.
        mViewModel.deviceID = getDeviceId()
        mViewModel.loadCache()
        mViewModel.getDeviceBookFileList()
    }

    override fun DefaultDecoration.configureDivider() {
        orientation = DividerOrientation.HORIZONTAL
        setDivider(12, true)
    }

    /**
     * EventBus chooses between the two handlers of this name by the event's parameter type; both
     * run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerRequestDeviceBookFileDirEvent(event: ReadPackageStub) {
        dirRequested = true
    }

    override fun onResume() {
        super.onResume()
        DeviceActivationLogger.trackPage("我的点读包详情页")
    }

    override fun loadDataWithNetworkCheck() {
        showLoadingState()
        // The loading state shows first. When checkDeviceReady returns true, the failure state
        // replaces it and the base network-checked load is skipped.
        if (requireActivity().checkDeviceReady(getDeviceId())) {
            showFailed()
            return
        }
        super.loadDataWithNetworkCheck()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerRequestDeviceBookFileDirEvent(event: ReadPackageRefreshEvent) {
        dirRequested = false
        // Resetting the index makes the reload start from the first page.
        mPageLayout.index = 0
        loadData()
    }

    private fun addHeader() {
        addPageHeader(refreshHeader)
    }
}
