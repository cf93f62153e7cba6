/*
 * Shows the account's bound devices in a pull-to-refresh list that never loads more pages.
 * loadData fills the list from DeviceInfoCache, sorted by status, and starts an auto refresh;
 * results posted by DeviceBindListViewModel then replace the list through handleDeviceBindResp.
 * EventBus handlers keep it current: a DeviceListReadyEvent without a payload reloads everything,
 * and a DeviceUnbindEvent redraws from the cache, sometimes after an unbind dialog.
 * pendingUnbindDeviceId and unbindDialog are shared between the show-dialog and unbind handlers.
 */
package com.ralbetec.jalnoren.android.story.device.list

import android.os.Bundle
import android.view.View
import app.ui.Dimens
import com.drake.brv.listener.ItemDifferCallback
import app.view.disableChangeAnimations
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipManager
import com.ralbetec.jalnoren.android.story.device.event.DeviceListReadyEvent
import com.ralbetec.jalnoren.android.story.device.handler.DeviceInfoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.page.RecommendRefreshHeader
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.base.fragment.PageFragment
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.model.DeviceBindResp
import com.ralbetec.ccc.ui.util.ktx.getNetworkErrorMessage
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import device.isSameDevice
import logging.Logger2
import org.greenrobot.eventbus.Subscribe
import events.ShowDialogEvent as ShowUnbindDialogEvent
import events.DeviceUnbindEvent
import org.greenrobot.eventbus.ThreadMode

class DeviceListFragment : PageFragment<DeviceBindListViewModel>() {
    /**
     * Set by a show-dialog event; a later unbind event for the same device clears it and reloads
     * without a dialog.
     */
    private var pendingUnbindDeviceId: String? = null
    /**
     * The last dialog from showUnbindDialog, kept so that a show-dialog event can dismiss it while
     * the fragment is paused.
     */
    private var unbindDialog: BaseDialog? = null
    private val claimVipManager: ClaimVipManager by lazy { ClaimVipManager.getInstance() }
    private val refreshHeader by lazy { RecommendRefreshHeader(requireActivity()) }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.deviceListResponse.observe(this) { resp ->
            handleDeviceBindResp(resp)
        }
    }

    override fun setupRefreshLayout() {
        super.setupRefreshLayout()
        mPageLayout.setEnableLoadMore(false)
        mPageLayout.setRefreshHeader(refreshHeader)
        mPageLayout.setHeaderMaxDragRate(2.0f)
        mPageLayout.setBackgroundResource(R.color.selsaria_color_F7FAFC)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // With clipToPadding off, items scroll through the 14 dp side and 10 dp top and bottom
        // padding instead of being cut at it.
        mRv.clipToPadding = false
        mRv.setPadding(Dimens.intDpToPixels(14), Dimens.intDpToPixels(10), Dimens.intDpToPixels(14), Dimens.intDpToPixels(10))
        mRv.disableChangeAnimations()
        // Only content equality is customized: two DeviceInfo items count as unchanged when
        // isSameDevice holds, and change animations are off.
        mRv.bindingAdapter.itemDifferCallback = DeviceDiffCallback()
    }

    //diffUtil 比较类
    class DeviceDiffCallback : ItemDifferCallback {
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Any item that is not a DeviceInfo counts as changed.
            if (oldItem !is DeviceInfo) return false
            if (newItem !is DeviceInfo) return false
            return oldItem.isSameDevice(newItem)
        }
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        header.setBackgroundResource(R.color.selsaria_color_F7FAFC)
    }

    override fun onRefreshData() {
        super.onRefreshData()
        if (requireActivity().isNetworkConnected()) {
            mPageLayout.finishRefresh(false)
        } else {
            viewModel.getDeviceBindList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenShowUnBindDialogEvent(event: ShowUnbindDialogEvent) {
        Logger2.d("收到显示弹窗事件:${event.deviceId}")
        // Dismisses the dialog only when it is showing and the fragment is paused; otherwise it
        // remembers the device for onUnbindEvent.
        if (unbindDialog?.isShowing() == true && isPaused) {
            unbindDialog?.dismiss()
        } else {
            pendingUnbindDeviceId = event.deviceId
        }

    }

    override fun loadData() {
        super.loadData()
        showContent()
        viewModel.mClaimVipManager = claimVipManager
        // The cached list below shows right away, and a network result later replaces it through
        // handleDeviceBindResp.
        mPageLayout.autoRefresh()
        val cacheDevices = DeviceInfoCache.listAll()
        if (cacheDevices.size > 1) {
            //按状态排序
            cacheDevices.sortWith(LoadDeviceStatusComparator())
        }
        setPageDataWithCache(cacheDevices, true, { false })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerDeviceBindEvent(event: DeviceListReadyEvent) {
        // Only an event without a payload triggers a full reload; events with a payload are
        // ignored here.
        if (event.event == null) {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnbindEvent(event: DeviceUnbindEvent) {
        val unboundDeviceId = event.deviceId
        // Example: after a show-dialog event for "A", an unbind of "A" reloads silently; an unbind
        // of "B" with unbindType 2 shows the dialog first; any other type reloads at once.
        if (pendingUnbindDeviceId == unboundDeviceId) {
            pendingUnbindDeviceId = null
            reloadCachedDevices()
        } else if (event.unbindType == 2) {
            // The dialog appears only after ClaimVipManager dismisses its popups; its first
            // callback just closes the dialog, and the second reloads from the cache.
            claimVipManager.dismissPopupsThen {
                unbindDialog =
                    DialogUtils.showUnbindDialog(
                        requireActivity(),
                        unboundDeviceId,
                        "当前帐号与“${event.deviceName}”已解除绑定",
                        { dialog ->
                            dialog?.dismiss()
                        },
                        {
                            reloadCachedDevices()
                        },
                    )
            }
        } else {
            reloadCachedDevices()
        }
    }

    private fun reloadCachedDevices() {
        // Resets paging to the first page and closes any open header or footer, then redraws from
        // the cache with no network request.
        mPageLayout.index = 0
        mPageLayout.closeHeaderOrFooter()
        val bindList = DeviceInfoCache.listAll()
        if (bindList.size > 1) {
            //按状态排序
            bindList.sortWith(CacheDeviceStatusComparator())
        }
        setPageDataWithCache(bindList, false, { false })
    }

    override fun onLoad(page: Int) {

    }

    override fun getEmptyMessage(): String {
        return "没有设备哦～"
    }

    override fun getHeaderTitle(): String {
        return "我的设备"
    }

    override fun createPageHandlers(): ArrayList<BasePageItemHandler<*>> {
        return arrayListOf(DeviceInfoHandler())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class LoadDeviceStatusComparator : Comparator<DeviceInfo> {
        override fun compare(o1: DeviceInfo, o2: DeviceInfo): Int {
            return compareValues(o1.status, o2.status)
        }
    }

    private class CacheDeviceStatusComparator : Comparator<DeviceInfo> {
        override fun compare(o1: DeviceInfo, o2: DeviceInfo): Int {
            return compareValues(o1.status, o2.status)
        }
    }

    private fun handleDeviceBindResp(resp: DeviceBindResp?) {
        if (resp != null) {
            setPageDataWithCache(resp.deviceList, false, { resp.isNext })
            // A response with no devices, for example after the view model's SDK filter removed
            // them all, shows the empty message.
            if (mRv.bindingAdapter.modelCount == 0) {
                showEmptyDelayed()
            }
        } else {
            // Null covers both request errors and responses without data; the refresh closes as
            // failed and a network error toast is shown.
            mPageLayout.finishRefresh(false)
            showToast(requireActivity().getNetworkErrorMessage())
        }
    }
}
