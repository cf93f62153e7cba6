/*
 * Handles a tap on a URL-info area in the same steps as the route-info command, but adds no
 * extras. It checks the throttle, reports analytics and checks the network. Then, behind a
 * permission gate, it builds a DataBean with data code "UrlInfo" and route params and passes both
 * to PageEngineUtils.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import app.router.RouteParamsHolder
import app.toast.ClickThrottle
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.utils.PageEngineUtils
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TurnPageItem
import com.ralbetec.jalnoren.android.story.recommend.v2.UrlInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable

/**
 * UrlInfoPageAreaData 的点击命令
 *
 * @param urlInfoPageArea 区域数据
 */
class UrlInfoCommand(
    private val urlInfoPageArea: UrlInfoPageAreaData
) : ClickCommand {

    private var builder: RouteParamsHolder.RouteParamsBuilder = RouteParamsHolder.RouteParamsBuilder()

    /**
     * The extra bundle is never read here. The area path goes unchanged to both analytics and
     * navigation.
     */
    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        // Throttled taps return false without being reported.
        if (ClickThrottle.isCalledTooQuickly()) return false
        StoryAnalytics.reportAreaClick(
            page = columnBean.page,
            areaID = urlInfoPageArea.areaID,
            position = urlInfoPageArea.analyticsIndexInArea,
            dataType = urlInfoPageArea.displayTypeName(),
            link = currentPath(),
            activatingInfo = urlInfoPageArea.moduleHeadKey(),
        )
        // Offline taps are already reported above, but here they return false without opening
        // anything.
        if (toastNetworkUnavailable(ctx)) return false
        // Returns the negation of what runBlockOrSkip returns.
        return !PermissionRequester.runBlockOrSkip(ctx) {
            dispatchData(
                urlInfoPageArea.title,
                urlInfoPageArea.path,
                columnBean,
            )
        }
    }

    private fun currentPath(): String = urlInfoPageArea.path

    private fun dispatchData(
        title: String,
        path: String,
        bean: SimpleColumnBean
    ) {
        // Example: column "Kids" and title "Songs" give the full title "Kids-Songs".
        val newTitle = "${bean.name}-${title}"
        val dataBean = DataBean<Any>().apply {
            setDataCode("UrlInfo")
            // The URL info and the router info are both set to the same unmodified path.
            setUrlInfo(path)
            setRouterInfo(path)
        }
        // A new builder is made on each dispatch, so no route settings carry over between clicks.
        val builder = RouteParamsHolder.RouteParamsBuilder()
            .turnPage(TurnPageItem())
            .title(title)
            .fullTitle(newTitle)
            .openType("ByAlbumID")
        PageEngineUtils.parseDataCode(dataBean, builder.build())
    }
}
