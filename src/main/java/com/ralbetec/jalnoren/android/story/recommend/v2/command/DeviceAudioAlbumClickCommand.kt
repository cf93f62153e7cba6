/*
 * Handles a tap on a device audio album area. It reports the click, checks the network, and then
 * opens the lesson record for albumID inside PermissionRequester.runBlockOrSkip.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import app.route4.RouteNavigator
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceAudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable

class DeviceAudioAlbumClickCommand(
    private val audioAlbumFieldData: DeviceAudioAlbumPageAreaData,
) : ClickCommand {

    /**
     * The report is sent before the network check, so a tap made while offline is still counted.
     * Returns false when there is no network, and otherwise the negation of runBlockOrSkip's
     * result. extra is never read.
     */
    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        StoryAnalytics.reportAreaClick(
            page = columnBean.page,
            areaID = audioAlbumFieldData.areaID,
            position = audioAlbumFieldData.analyticsIndexInArea,
            albumID = audioAlbumFieldData.albumID.toString(),
            dataType = displayTypeName(audioAlbumFieldData),
            activatingInfo = audioAlbumFieldData.moduleHeadKey()
        )

        if (toastNetworkUnavailable(ctx)) {
            return false
        }

        return !PermissionRequester.runBlockOrSkip(ctx) {
            RouteNavigator.openLessonRecord(audioAlbumFieldData.albumID)
        }
    }

}
