/*
 * Shows a fixed row of quick-entry buttons whose layout needs no per-item binding. Each tap is
 * throttled, checked for network, reported to analytics with the column page and area id, and then
 * routed by the tapped view id. The targets are a route, the settings screen, the AudioRouter list
 * or NFC binding.
 */
package com.ralbetec.jalnoren.android.story.device.handler

import androidx.fragment.app.FragmentActivity
import recommend.area.StyledAreaItem
import app.toast.ClickThrottle
import android.view.View
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.ui.intDpToPixels
import app.route4.RouteNavigator.openSettings
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import navigation.openRoute
import app.view.isTablet
import kotlin.reflect.KClass

/**
 * 设备快速入口
 */
class DeviceQuickEntryHandler :
     BasePageItemHandler<StyledAreaItem>() {
    override fun getViewType(): Int = R.layout.listen_device_quick_entry_item

    override fun getItemClass(): KClass<out StyledAreaItem> = StyledAreaItem::class

    /**
     * Nothing is bound here; the item is read only at click time through getModelOrNull.
     */
    override fun BindingAdapter.BindingViewHolder.bindData(item: StyledAreaItem?) { }

    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        if (isTablet()) {
            findView<View>(R.id.cl_jalrivel_quickly_enter_container)
                .apply {
                    // On tablets the 32 dp value pads the container on the left and right only;
                    // top and bottom padding are set to 0.
                    val paddingVertical = 32.intDpToPixels()
                    setPadding(paddingVertical, 0, paddingVertical, 0)
                }

        }
    }

    override fun BindingAdapter.onAttachedAdapter() {
        onClick(
            R.id.cl_music_quickly_enter,
            R.id.cl_book_packager_quickly_enter,
            R.id.cl_helper_quickly_enter,
            R.id.cl_jalrivel_quickly_enter,
            R.id.cl_nfc_quickly_enter
        ) { id ->
            if (ClickThrottle.isCalledTooQuickly()) {
                return@onClick
            }
            if (toastNetworkUnavailable(context)) {
                return@onClick
            }
            val streamerEnterItem = getModelOrNull<StyledAreaItem>()
            // A missing model skips both the report and the navigation.
            streamerEnterItem?.let {
                val cobubAreaId = streamerEnterItem.areaID
                StoryAnalytics.reportAreaExposure(it.columnBean.page, cobubAreaId)
                val alias = it.columnBean.page
                if (id == R.id.cl_music_quickly_enter) {
                    openRoute("/selsaria/path_activity_song_sheet_online")
                } else if (id == R.id.cl_book_packager_quickly_enter) {
                    openRoute("/selsaria/path_activity_book_package", android.os.Bundle().apply {
                        putBoolean("isNeedMqttEngine", false)
                    })
                } else if (id == R.id.cl_helper_quickly_enter) {
                    openSettings(context)
                } else if (id == R.id.cl_jalrivel_quickly_enter) { // 益智
                    AudioPlayHelper.AudioRouter.openJalrivelResList()
                } else if (id == R.id.cl_nfc_quickly_enter) { // nfc
                    // NFC binding needs a FragmentActivity context; any other context leaves the
                    // tap with only the analytics report.
                    val activity = context as? FragmentActivity
                    if (activity != null) {
                        NfcManager.instance.startNfcBind(activity)
                    }
                }
            }
        }
    }
}
