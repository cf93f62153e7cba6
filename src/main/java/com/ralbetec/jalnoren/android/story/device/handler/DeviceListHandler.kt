/*
 * Binds the page row that shows the user's devices as a horizontal banner and keeps the banner's
 * pages current. onViewHolderCreated configures each holder's banner once. bindData then reapplies
 * the loop, indicator, swipe and swipe-for-more settings from the cached device count, and pushes
 * the row's top devices through either a diff or a full rebuild. EventBus handlers on the main
 * thread find the row's holder by its adapter position, change the matching DeviceInfo objects in
 * the banner adapter in place, and refresh only those pages.
 */
package com.ralbetec.jalnoren.android.story.device.handler

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import recommend.area.DeviceListItem
import app.toast.ClickThrottle
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipManager
import com.ralbetec.jalnoren.android.story.device.diff.DeviceItemDiffCallback
import com.ralbetec.jalnoren.android.story.device.list.startDeviceBindListActivity
import com.ralbetec.jalnoren.android.story.device.widget.DeviceHostInfoAdapter as DeviceInfoLoader
import com.ralbetec.jalnoren.android.story.recommend.v2.getHorizontalMargin
import com.ralbetec.jalnoren.base.widget.banner.MVPager2
import com.ralbetec.jalnoren.base.widget.banner.OnItemClickListener
import com.ralbetec.jalnoren.base.widget.banner.swipformore.SwipeLoadMorePager2
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.model.rec.AddVipResp
import com.ralbetec.ccc.ui.util.forEachModel
import events.DeviceChangedEvent
import deviceevent.PowerOffEvent
import logging.Logger2
import app.route4.RouteNavigator.openCategory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.DeviceOnlineEvent
import kotlin.reflect.KClass

/**
 * 设备列表
 */
class DeviceListHandler(private val claimVipManager: ClaimVipManager) :
    BasePageItemHandler<DeviceListItem>(), OnItemClickListener {
    /**
     * Built once and shared by every holder's banner; the margin matches the horizontal page
     * padding set in onViewHolderCreated.
     */
    private val pageTransformer: CompositePageTransformer by lazy {
        CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(getHorizontalMargin()))
        }
    }
    override fun getViewType(): Int = R.layout.listen_device_list_item

    override fun getItemClass(): KClass<out DeviceListItem> = DeviceListItem::class

    override fun isUseEventBus(): Boolean = true

    override fun BindingAdapter.BindingViewHolder.bindData(item: DeviceListItem?) {
        if (item == null) return
        val deviceInfoList = item.getTopDevices()
        // The count comes from the whole device cache, not from the top devices shown, so loop and
        // swipe modes follow every cached device even when fewer pages are shown.
        val deviceTotalNum = DeviceInfoCache.listAll().size
        val isSingleDevice = deviceTotalNum == 1
        // 设备数在 2 到 5 台之间时循环轮播
        val isLoopDevice = deviceTotalNum in 5 downTo 2

        val vpDevice = findView<SwipeLoadMorePager2>(R.id.device_banner)
        vpDevice.apply {
            (loader as DeviceInfoLoader).setTagData(item)
            setLoop(isLoopDevice)
            setIndicatorShow(!isSingleDevice)
            setUserInputEnabled(!isSingleDevice)
            setEnableSwipeForMore(!isLoopDevice && !isSingleDevice)
            // A null adapter makes this false. Equal sizes take the diff path so unchanged pages
            // keep their views; a size change, for example 3 to 4 devices, replaces the list and
            // calls setup to rebuild the banner.
            val isSameList = adapter?.getItems()?.size == deviceInfoList.size
            if (isSameList) {
                submitList(deviceInfoList) { oldModels, newModels ->
                    DeviceItemDiffCallback(oldModels, newModels)
                }
            } else {
                setList(deviceInfoList)
                setup()
            }
        }

        // Mirrors what the banner now shows into the row item, replacing any earlier selection.
        item.selectedDevices.clear()
        item.selectedDevices.addAll(deviceInfoList)
    }

    /**
     * 查找设备项的位置
     */
    private fun findDeviceItemPosition(): Int {
        // Gives the first DeviceListItem's model index plus the header count; with one header and
        // the item at model index 2 the result is 3. When there is no adapter, no models or no
        // such item, the result is -1.
        bindingAdapter?.apply {
            models?.forEachIndexed { index, any ->
                if (any is DeviceListItem) {
                    return headerCount + index
                }
            }
        }
        return -1
    }

    /**
     * 通知设备数据变化
     */
    fun notifyDeviceChanged() {
        // Rebinds the whole row, which runs bindData again with a fresh cache count; an absent row
        // is skipped.
        val devicePosition = findDeviceItemPosition()
        if (devicePosition != -1) {
            bindingAdapter?.notifyItemChanged(devicePosition)
        }
    }

    override fun onItemClick(bannerView: View, data: Any, position: Int) {
        // Taps that come too quickly or without network stop here, and data that is not a
        // DeviceInfo is ignored.
        if (ClickThrottle.isCalledTooQuickly()) return
        if (toastNetworkUnavailable(bannerView.context)) return
        (data as? DeviceInfo)?.apply {
            openCategory(deviceID)
        }
    }
    private fun findDeviceViewHolder(): BindingAdapter.BindingViewHolder? {
        val devicePosition = findDeviceItemPosition()
        if (devicePosition == -1) {
            return null
        }
        // Null when the row is not laid out, so the event handlers below change nothing for a row
        // that is off screen.
        val vh =
            bindingAdapter?.rv?.findViewHolderForLayoutPosition(devicePosition) ?: return null
        if (vh !is BindingAdapter.BindingViewHolder) {
            return null
        }
        return vh
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenAddVipState(addVipResp: AddVipResp) {
        // Responses with an empty device id are dropped. Only the first entry with that id whose
        // addVipID differs is updated and refreshed before returning, so a repeated addVipID
        // causes no refresh.
        if (TextUtils.isEmpty(addVipResp.deviceID)) {
            return
        }
        val holder = findDeviceViewHolder() ?: return

        val adapter = holder.findView<MVPager2>(R.id.device_banner).adapter!!
        val list = adapter.getItems()
        for ((index, item) in list.withIndex()) {
            if (item is DeviceInfo) {
                val deviceInfo: DeviceInfo = item
                if (deviceInfo.deviceID == addVipResp.deviceID && deviceInfo.addVipID != addVipResp.addVipID) {
                    deviceInfo.addVipID = addVipResp.addVipID
                    adapter.notifyItemChanged(index)
                    Logger2.d("更新设备vip：${deviceInfo.deviceID}")
                    return
                }
            }
        }
    }

    /**
     * 设备上下线时更新对应设备的在线状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceOnlineStatusEvent(event: DeviceOnlineEvent) {
        val holder = findDeviceViewHolder() ?: return
        val adapter = holder.findView<MVPager2>(R.id.device_banner).adapter!!
        val list = adapter.getItems()
        for ((index, item) in list.withIndex()) {
            if (item is DeviceInfo) {
                val deviceInfo: DeviceInfo = item
                if (deviceInfo.deviceID == event.deviceId) {
                    // Online is written as 1 and offline as 2, and every entry with that id is
                    // updated, not only the first.
                    deviceInfo.status = if (event.isOnline) 1 else 2
                    adapter.notifyItemChanged(index)
                    Logger2.d("设备上下线：${event.deviceId}=${event.isOnline}")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerOffEvent(event: PowerOffEvent) {
        val vh = findDeviceViewHolder() ?: return
        val holder = vh.findView<MVPager2>(R.id.device_banner)
        val list = holder.adapter!!.getItems()
        for (item in list) {
            if (item is DeviceInfo) {
                val deviceInfo: DeviceInfo = item
                if (deviceInfo.deviceID == event.deviceId) {
                    // Power-off moves status 1 to 2 and power-on moves 2 to 1, while any other
                    // status is kept; the page is refreshed in every matching case.
                    if (deviceInfo.status == 1 && event.isPowerOff) {
                        deviceInfo.status = 2
                    } else if (!event.isPowerOff && deviceInfo.status == 2) {
                        deviceInfo.status = 1
                    }
                    holder.adapter!!.notifyItemChanged(list.indexOf(item))
                    Logger2.d("app控制设备关机：${event.deviceId}=${event.isPowerOff}")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceInfoChange(event: DeviceChangedEvent) {
        forEachModel()
    }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        findView<SwipeLoadMorePager2>(R.id.device_banner).apply {
            lifecycle = this@DeviceListHandler.lifecycle
            // The pager padding uses the same horizontal margin as the shared transformer. The
            // loader callback ignores its second id and only asks the claim VIP manager to check
            // the device.
            setAutoPlay(false)
                .setPageTransformer(pageTransformer)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .setOffscreenPageLimit(1)
                .setPagerPadding(
                    getHorizontalMargin(), 0,
                    getHorizontalMargin(), 0
                )
                .setLoader(DeviceInfoLoader { deviceId, addVipId ->
                    claimVipManager.checkDeviceVip(deviceId)
                })
                .setItemClickListener(this@DeviceListHandler)
            // Fires only while swipe-for-more is enabled; see bindData.
            swipeLimitCallback = {
                this@onViewHolderCreated.context.startDeviceBindListActivity()
            }
        }
    }
}
