/*
 * Turns a click on an area header into an analytics report plus navigation. handleClick first
 * checks the network and the permission, then handleColumnClick picks where to go. A UrlInfo or
 * RouteInfo more-tag with a value wins over the module code. Otherwise the module code selects an
 * album page, an album list, a collection list or a fixed route. Each branch that navigates calls
 * reportClick first, and the page-engine branches go through parseDataCodeRoute. headerInfo is
 * only read.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.android.engine.utils.PageEngineUtils
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.album.v2.AreaAlbumListActivity
import com.ralbetec.jalnoren.android.story.analytics.PageInfo
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.AreaHeaderData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.TurnPageItem
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import navigation.openRoute
import app.router.RouteParamsHolder

/**
 * Click dispatcher for area header modules.
 */
internal class AreaHeaderClickCommand(
    private val headerInfo: AreaHeaderData
) : ClickCommand {

    /**
     * Returns false when the network check stops the click. Otherwise it returns the negation of
     * what PermissionRequester.runBlockOrSkip gives back for the block.
     */
    override fun handleClick(
        ctx: Context,
        columnBean: SimpleColumnBean,
        extra: Bundle
    ): Boolean {
        // The network check comes before the permission step, so a click stopped here neither
        // reports analytics nor navigates.
        if (toastNetworkUnavailable(ctx)) {
            return false
        }
        return !PermissionRequester.runBlockOrSkip(ctx) {
            handleColumnClick(columnBean)
        }
    }

    private fun handleColumnClick(columnBean: SimpleColumnBean): Boolean {
        // This runs before moduleCode is looked at. A UrlInfo or RouteInfo tag with a non-empty
        // value goes through the page engine whatever the module code is. An empty value falls
        // through to the when below.
        if (headerInfo.moreTagValue.isNotEmpty() && (headerInfo.moreTag == "UrlInfo" || headerInfo.moreTag == "RouteInfo")) {
            reportClick(columnBean.page, headerInfo.moreTagValue)
            parseDataCodeRoute(headerInfo)
            return true
        }
        // A moduleCode matching no branch neither reports nor navigates, yet the method still
        // returns true.
        when (headerInfo.moduleCode) {
            "StoryData_RankData" -> {
                reportClick(columnBean.page)
                ActivationReporter.viewActivating("榜单集合列表页")
                AudioPlayHelper.AudioRouter.openAreaAlbumPage(
                    headerInfo.pageID,
                    headerInfo.areaID,
                    "",
                    headerInfo.headTitle,
                    AreaAlbumListActivity.AreaType.RANKING,
                )
            }

            "StoryData_DeviceFunction" -> {
                // Unlike the check above, this branch routes through the page engine for any tag
                // and even with an empty value. It is the only path on which a CollectInfo tag
                // reaches parseDataCodeRoute and fills the collection state.
                reportClick(columnBean.page, headerInfo.moreTagValue)
                parseDataCodeRoute(headerInfo)
            }

            "RoleScene" -> {
                // RoleScene and Audio_Album open the same list with identical arguments.
                reportClick(columnBean.page)
                AudioPlayHelper.AudioRouter.openAreaAlbumList(
                    headerInfo.headTitle,
                    1,
                    headerInfo.pageID,
                    headerInfo.areaID,
                    "",
                    false
                )
            }

            "Audio_Album" -> {
                reportClick(columnBean.page)
                AudioPlayHelper.AudioRouter.openAreaAlbumList(
                    headerInfo.headTitle,
                    1,
                    headerInfo.pageID,
                    headerInfo.areaID,
                    "",
                    false
                )
            }

            "AlbumFill" -> {
                // Unlike the ranking page, this passes an empty title.
                reportClick(columnBean.page)
                AudioPlayHelper.AudioRouter.openAreaAlbumPage(
                    headerInfo.pageID,
                    headerInfo.areaID,
                    "",
                    "",
                    AreaAlbumListActivity.AreaType.AUDIO_LIST,
                )
            }

            "NewArrivals" -> {
                // moreTagValue is used both as the report label and as the page's third argument,
                // which the other area-page calls leave empty.
                reportClick(columnBean.page, headerInfo.moreTagValue)
                AudioPlayHelper.AudioRouter.openAreaAlbumPage(
                    headerInfo.pageID,
                    headerInfo.areaID,
                    headerInfo.moreTagValue,
                    "",
                    AreaAlbumListActivity.AreaType.NEW_ARRIVALS,
                )
            }

            "StoryData_JalrivelInfo", "StoryData_JalrivelCourse" -> {
                // A CollectInfo tag with a value opens that collection's list. Any other tag, or
                // an empty value, falls back to the fixed jalrivel course route.
                if (headerInfo.moreTag == "CollectInfo" && !TextUtils.isEmpty(headerInfo.moreTagValue)) {
                    reportClick(columnBean.page)
                    AudioPlayHelper.AudioRouter.openJalrivelAreaCollectList(
                        headerInfo.moreTagValue,
                        headerInfo.headTitle
                    )
                } else {
                    reportClick(columnBean.page)
                    openRoute("/selsaria/path_activity_jalrivel_course_list")
                }
            }
        }
        return true
    }

    /**
     * labelType defaults to null, so calls that omit it send neither a collect id nor a link,
     * whatever the type name. The RankData branch, for example, reports with both left null.
     */
    private fun reportClick(page: PageInfo?, labelType: String? = null) {
        val typeName = displayTypeName(headerInfo)
        // When the display type name is "集合", labelType is sent as the collect id and the link is
        // left null. Otherwise it is the reverse: labelType "x" goes out as the link.
        val isFixed = typeName == "集合"
        StoryAnalytics.reportAreaClick(
            page = page,
            areaID = headerInfo.areaID,
            position = headerInfo.analyticsIndexInArea,
            collectID = if (isFixed) labelType else null,
            dataType = typeName,
            link = if (isFixed) null else labelType,
            activatingInfo = moduleHeadKey(headerInfo)
        )
    }

    // Routes the header's more-tag through the page engine; collection targets carry the album list state.
    private fun parseDataCodeRoute(headerData: AreaHeaderData) {
        // moreTagValue goes into both routerInfo and urlInfo. That leaves dataCode, holding the
        // tag, as the only field that differs between the UrlInfo and RouteInfo cases.
        val tempDataBen = DataBean<Any>()
        tempDataBen.dataCode = headerData.moreTag
        tempDataBen.routerInfo = headerData.moreTagValue
        tempDataBen.urlInfo = headerData.moreTagValue

        val routeParamsBuilder = RouteParamsHolder.RouteParamsBuilder()
        val turnPageItem = TurnPageItem()
        // Only a CollectInfo tag fills the turn-page state, with a fixed moduleName "Audio_Album"
        // and pageType "1". Any other tag sends a TurnPageItem with its default state.
        if (headerData.moreTag == "CollectInfo") {
            turnPageItem.state.collectId = headerData.moreTagValue
            turnPageItem.state.moduleName = "Audio_Album"
            turnPageItem.state.pageId = headerData.pageID
            turnPageItem.state.pageType = "1"
            turnPageItem.state.title = headerData.headTitle
        }
        // The item is attached in every case, so the engine always receives route params.
        routeParamsBuilder.setTurnPageItem(turnPageItem)
        PageEngineUtils.parseDataCode(tempDataBen, routeParamsBuilder.build())
    }
}
