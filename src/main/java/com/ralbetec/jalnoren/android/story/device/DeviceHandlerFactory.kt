/*
 * Builds the full set of list item handlers for the device page, which is presumably handed to a
 * list host that picks a handler for each item. Each call returns a new ArrayList, so callers can
 * keep or change their own copy. Device-specific handlers sit alongside the shared recommend
 * handlers, so the page can show both device entries and recommended content. The host fragment
 * goes to the handlers that need it, and the claim VIP manager goes only to the device list
 * handler. The banner handler is the only entry chosen at runtime, from the tablet check.
 */
package com.ralbetec.jalnoren.android.story.device

import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipManager
import com.ralbetec.jalnoren.android.story.device.handler.DeviceJalrivelItemHandler
import com.ralbetec.jalnoren.android.story.device.handler.DeviceFunctionHandler
import com.ralbetec.jalnoren.android.story.device.handler.DeviceFunctionListHandler
import com.ralbetec.jalnoren.android.story.device.handler.DeviceListEmptyHandler
import com.ralbetec.jalnoren.android.story.device.handler.DeviceListHandler
import com.ralbetec.jalnoren.android.story.device.handler.DeviceNotificationHandler
import com.ralbetec.jalnoren.android.story.device.handler.DeviceQuickEntryHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendAreaLineSpaceHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendBottomPlaceholderHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendJalrivelItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.RecommendHeaderItemHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendAlbumLineWithThreeHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendAlbumLineWithTwoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendAlbumSingleLineHorizontalHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendAlbumWithIPHorizontalHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.album.RecommendPlaylistLineWithTwoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner.RecommendBannerHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner.RecommendBannerPadHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.banner.RecommendPromoteHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.collection.RecommendCollectionLineThreeHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.collection.RecommendCollectionLineTwoHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.route.RecommendRouteLineThreeHandler
import com.ralbetec.jalnoren.android.story.recommend.v2.handler.route.RecommendRouteLineTwoHandler
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import app.view.isTablet

/**
 * 设备 Handler 工厂
 * 统一负责装配设备页列表所需的 Handler 集合
 */
fun createHandlers(
    hostFragment: DeviceHostFragment,
    claimVipManager: ClaimVipManager
): ArrayList<BasePageItemHandler<*>> {
    // The banner handler is chosen once per call, so if the tablet check changes, only the next
    // call to this function picks it up.
    val bannerHandler = if (isTablet()) {
        RecommendBannerPadHandler(hostFragment)
    } else {
        RecommendBannerHandler(hostFragment)
    }
    // Every handler is created fresh here, so handlers are never shared between two lists built by
    // separate calls.
    return arrayListOf(
        DeviceFunctionHandler(),
        DeviceFunctionListHandler(hostFragment),
        bannerHandler,
        RecommendPromoteHandler(hostFragment),
        RecommendHeaderItemHandler(),
        RecommendAreaLineSpaceHandler(),
        DeviceJalrivelItemHandler(),
        RecommendJalrivelItemHandler(),
        RecommendAlbumLineWithThreeHandler(),
        RecommendAlbumLineWithTwoHandler(),
        RecommendAlbumSingleLineHorizontalHandler(),
        RecommendAlbumWithIPHorizontalHandler(),
        RecommendPlaylistLineWithTwoHandler(),
        RecommendBottomPlaceholderHandler(hostFragment, 0, "设备"),
        DeviceListHandler(claimVipManager),
        DeviceQuickEntryHandler(),
        DeviceNotificationHandler(),
        DeviceListEmptyHandler(),
        RecommendRouteLineTwoHandler(),
        RecommendRouteLineThreeHandler(),
        RecommendCollectionLineTwoHandler(),
        RecommendCollectionLineThreeHandler()
    )
}
