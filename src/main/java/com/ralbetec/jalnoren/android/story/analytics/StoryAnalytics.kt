/*
 * Builds analytics events through trackEvent for page areas, the play page, the auto-play dialog,
 * activity entrances and search. Most events are filled by putting string keys into the trackEvent
 * block. reportAreaClick sends its click event and then calls reportPageActivating. That method
 * keeps the last clicked area for each page ID in viewedPages and calls
 * AnalysisReporter.viewActivating only when that area changes. The search events read the shared
 * source field when they are sent, so callers set it before reporting a search.
 */
package com.ralbetec.jalnoren.android.story.analytics

import com.ralbetec.jalnoren.base.analysis.AnalysisReporter
import com.ralbetec.jalnoren.base.analysis.trackEvent
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.story.beanV3.AudioV3

object StoryAnalytics {
    //对应页面唯一ID下，上次点击上报的区域ID
    private val viewedPages = mutableMapOf<String, String>()

    //页面-区域曝光
    fun reportAreaExposure(page: PageInfo?, areaID: String?) {
        // A null page or a null or empty area sends nothing; PageID is left out when the page's ID
        // is empty.
        if (page == null || areaID.isNullOrEmpty()) return
        trackEvent(eventCode = "页面-区域曝光") {
            put("PageType", page.pageType)
            if (page.pageId.isNotEmpty()) put("PageID", page.pageId)
            put("Block", areaID)
        }
    }

    fun reportAreaClick(
        page: PageInfo?,
        areaID: String?,
        position: String? = null,
        albumID: String? = null,
        audioID: String? = null,
        collectID: String? = null,
        dataType: String? = null,
        courseID: String? = null,
        link: String? = null,
        bookID: String? = null,
        activatingInfo: String? = null
    ) {
        if (page == null) return
        // Only null stops here, so an empty area string is still reported as a click, unlike in
        // reportAreaExposure.
        if (areaID == null) return
        trackEvent(eventCode = "页面-区域点击") {
            put("PageType", page.pageType)
            if (page.pageId.isNotEmpty()) put("PageID", page.pageId)
            put("Block", areaID)
            // Optional fields that are null or empty are left out of the event rather than sent
            // blank.
            if (position != null && position.isNotEmpty()) {
                put("Postion", position)
            }
            if (dataType != null && dataType.isNotEmpty()) {
                put("DataType", dataType)
            }
            if (audioID != null && audioID.isNotEmpty()) {
                put("AudioID", audioID)
            }
            if (albumID != null && albumID.isNotEmpty()) {
                put("AlbumID", albumID)
            }
            if (courseID != null && courseID.isNotEmpty()) {
                put("CourseID", courseID)
            }
            if (bookID != null && bookID.isNotEmpty()) {
                put("BookID", bookID)
            }
            if (collectID != null && collectID.isNotEmpty()) {
                put("CollectID", collectID)
            }
            if (link != null && link.isNotEmpty()) {
                // The value sent is whatever DeepLinkParser.handleDeepLink returns for the link,
                // not the raw link.
                put("Link", DeepLinkParser.handleDeepLink(link))
            }
        }
        // Runs after the click event, so every click is reported even when the activating report
        // is skipped.
        reportPageActivating(page, areaID, activatingInfo)
    }

    private fun reportPageActivating(
        page: PageInfo,
        areaID: String?,
        activatingInfo: String?
    ) {
        // A page with no entry reads as "", so the first click with a non-empty area counts as a
        // change; clicks on areas A, A, B report activating for the first A and for B only.
        val lastArea = viewedPages[page.pageId] ?: ""
        if (lastArea != areaID && areaID != null) {
            var newActivatingInfo = activatingInfo
            when (page) {
                is ColumnPageInfo -> {
                    // With a null activatingInfo the text ends in "[]".
                    newActivatingInfo =
                            AgeTagManager.getAgeDesc() + page.columnName + "[" + (activatingInfo ?: "") + "]"
                }
                // Returns before viewedPages is updated, so these pages never record a last area
                // and never report activating.
                StoryHallPage -> {
                    return
                }
                is ThemePage -> {
                    return
                }
                // Device pages and any page type not matched above send activatingInfo unchanged.
                DevicePage -> {
                    //点击设备就不展示年龄了
                }
            }
            AnalysisReporter.viewActivating(page.pageType, newActivatingInfo)
            // Recorded only after the report, so a skipped page leaves its entry untouched.
            viewedPages[page.pageId] = areaID
        }
    }

    /**
     * Only null arguments are left out; empty strings are still sent, and the IDs are sent as
     * decimal strings.
     */
    fun reportAppPlayPage(
        albumID: Long? = null,
        audioID: Long? = null,
        operation: String? = null,
        timingOff: String? = null,
        duration: String? = null
    ) {
        trackEvent(eventCode = "应用播放页-页面点击") {
            if (albumID != null) put("AlbumID", albumID.toString())
            if (audioID != null) put("AudioID", audioID.toString())
            if (operation != null) put("Operation", operation)
            if (timingOff != null) put("TimingOff", timingOff)
            if (duration != null) put("Duration", duration)
        }
    }

    /**
     * 点击音频封面
     */
    fun reportAudioCoverClick(audioInfo: AudioV3?, albumID: Long?) {
        audioInfo ?: return
        // Only one event is sent, chosen in this order: lyrics first, then pictures, then any text
        // field. If none of these is present, nothing is reported.
        if (!audioInfo.lrcUrl.isNullOrEmpty()) {
            reportAppPlayPage(
                albumID = albumID,
                audioID = audioInfo.audioID,
                operation = "点击音频封面-查看LRC"
            )
        } else if (audioInfo.picList.isNotEmpty()) {
            reportAppPlayPage(
                albumID = albumID,
                audioID = audioInfo.audioID,
                operation = "点击音频封面-查看图片"
            )
        } else if (audioInfo.audioDes.isNotEmpty() || audioInfo.summary.isNotEmpty() || audioInfo.content.isNotEmpty() || audioInfo.translation.isNotEmpty()) {
            reportAppPlayPage(
                albumID = albumID,
                audioID = audioInfo.audioID,
                operation = "点击音频封面-查看文本"
            )
        }

    }

    fun reportTimingOff(
        timingOff: String? = null,
        duration: String? = null
    ) {
        trackEvent(eventCode = "应用播放页-定时关闭") {
            if (timingOff != null) put("TimingOff", timingOff)
            if (duration != null) put("Duration", duration)
        }
    }

    /**
     * 搜索埋点的来源
     */
    var source: String = ""


    /**
     * 开启自动播放弹窗 展示埋点
     */
    fun reportAutoPlayDialogShow() {
        // Sends the event with no properties.
        trackEvent(eventCode = "电台-展示开启自动播放弹窗") {
        }
    }

    /**
     * 开启自动播放弹窗 点击埋点
     */
    fun reportAutoPlayDialogClick(operation: String) {
        trackEvent(eventCode = "电台-点击开启自动播放弹窗") {
            put("Operation", operation)
        }
    }

    //====================================
    //==========[start]活动引流========
    //====================================
    fun reportEntranceShow(name: String, id: String) {
        trackEvent(eventCode = "活动引流-入口展示") {
            put("Name", name)
            put("ID", id)
        }
    }

    fun reportEntranceClick(name: String, id: String, operation: String? = null) {
        trackEvent(eventCode = "活动引流-入口点击") {
            put("Name", name)
            put("ID", id)
            if (operation != null) put("Operation", operation)
        }
    }

    fun reportPageClick(operation: String) {
        trackEvent(eventCode = "电台-页面点击") {
            put("Operation", operation)
        }
    }
    //====================================
    //==========[start]搜索========
    //====================================

    fun reportSearchStart(keyWord: String) {
        trackEvent(eventCode = "搜索-开始搜索") {
            // Sends "" when source has not been set.
            put("Source", source)
            put("Word", keyWord)
        }
    }

    fun reportSearchDone(keyWord: String, result: String) {
        trackEvent(eventCode = "搜索-搜索完成") {
            put("Source", source)
            put("Word", keyWord)
            put("Result", result)
        }
    }

    fun reportSearchClick(operation: String) {
        trackEvent(eventCode = "搜索-页面点击") {
            put("Source", source)
            put("Operation", operation)
        }
    }

    var referrer: String? = null
    fun reportLeaveSearch(reason: String, access: String? = null) {
        trackEvent(eventCode = "搜索-离开搜索页") {
            put("Reason", reason)
            if (access != null) put("Access", access)
        }
    }

    fun reportTagLayoutError(reason: String) {
        trackEvent(eventCode = "搜索标签布局错误") {
            put("Reason", reason)
        }
    }

}
