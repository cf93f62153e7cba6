/*
 * Handles a tap on a route-info area. It first checks the click throttle, reports the click to
 * analytics and stops if the network is unavailable. It then appends the caller's string extras to
 * the area path as query pairs. Finally, through PermissionRequester, it builds a DataBean and
 * route params and passes them to PageEngineUtils.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import app.router.RouteParamsHolder
import app.toast.ClickThrottle
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.utils.PageEngineUtils
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.RouteInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TurnPageItem
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.isDeviceColumn
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import com.ralbetec.ccc.nfc.NfcAlbumTagBinder

/**
 * RouteInfoPageAreaData 的点击命令
 *
 * @param routeInfoPageArea 区域数据
 */
class RouteInfoCommand(
    private val routeInfoPageArea: RouteInfoPageAreaData
) : ClickCommand {

    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        // A throttled tap returns false before anything is reported or opened.
        if (ClickThrottle.isCalledTooQuickly()) return false
        // This runs before the network check, so offline taps are still reported. The link is the
        // bare area path, without extras.
        StoryAnalytics.reportAreaClick(
            page = columnBean.page,
            areaID = routeInfoPageArea.areaID,
            position = routeInfoPageArea.analyticsIndexInArea,
            dataType = routeInfoPageArea.displayTypeName(),
            link = currentPath(),
            activatingInfo = routeInfoPageArea.moduleHeadKey(),
        )
        if (toastNetworkUnavailable(ctx)) return false
        // 地址拼上参数
        var path = routeInfoPageArea.path
        // Only String values are appended, because Bundle.getString gives null for other types.
        // Example: path "p?id=1" with extra from="home" becomes "p?id=1&from=home".
        extra.keySet()?.forEach { key ->
            val value = extra.getString(key)
            value?.let {
                path += "&${key}=${value}"
            }
        }
        // The result is the negation of what runBlockOrSkip returns. Dispatch happens only inside
        // its block.
        return !PermissionRequester.runBlockOrSkip(ctx) {
            dispatchData(routeInfoPageArea.title, path, columnBean)
        }
    }

    private fun currentPath(): String = routeInfoPageArea.path

    private fun dispatchData(
        title: String,
        path: String,
        bean: SimpleColumnBean
    ) {
        // Example: column name "Kids" and title "Songs" give the full title "Kids-Songs", while
        // the plain title stays "Songs".
        val newTitle = "${bean.name}-${title}"
        val dataBean = DataBean<Any>().apply {
            setDataCode("RouteInfo")
            setUrlInfo(path)
            setRouterInfo(path)
        }
        val builder = RouteParamsHolder.RouteParamsBuilder()
            .turnPage(TurnPageItem())
            .title(title)
            .fullTitle(newTitle)
            .openType("ByAlbumID")
        PageEngineUtils.parseDataCode(dataBean, builder.build())
        // 设备栏发起的 NFC 玩偶扫描跳转，打 tag
        if (
            path.contains("action=nfc_scan&type=doll") &&
            bean.isDeviceColumn()
        ) {
            // The match is checked on the path with extras appended, and the tag is set only after
            // parseDataCode has been called.
            NfcAlbumTagBinder.tag = "设备栏-推广位"
        }
    }
}
