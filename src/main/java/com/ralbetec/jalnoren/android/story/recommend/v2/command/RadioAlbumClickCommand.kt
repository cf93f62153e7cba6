/*
 * Handles radio album areas in two ways. handleClick reports the click and opens the radio station
 * page using album_id and auto_play from the extras, with no network check, and always returns
 * true. play checks the network, reports the click, and then plays through a RadioItem passed as
 * o. Failing that, it plays the area's albumID through the radio player helper.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.RadioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper as RadioPlayerBridge
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import radio.items.RadioItem

class RadioAlbumClickCommand(
    private val mAreaData: RadioAlbumPageAreaData
) : ClickCommand {
    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        StoryAnalytics.reportAreaClick(
            page = columnBean.page,
            areaID = mAreaData.areaID,
            position = mAreaData.analyticsIndexInArea,
            albumID = mAreaData.albumID.toString(),
            dataType = displayTypeName(mAreaData),
            activatingInfo = mAreaData.moduleHeadKey()
        )
        // The id comes from the extras' album_id, not from mAreaData.albumID. Missing keys give 0
        // and false.
        AudioPlayHelper.AudioRouter.openRadioStationAutoPlay(
            extra.getLong("album_id", 0),
            extra.getBoolean("auto_play", false)
        )
        return true
    }

    override fun play(ctx: Context, extra: Bundle, o: Any?, simpleColumnBean: SimpleColumnBean?) {
        if (toastNetworkUnavailable(ctx)) {
            return
        }
        // page may be null here, because simpleColumnBean is optional in play.
        StoryAnalytics.reportAreaClick(
            page = simpleColumnBean?.page,
            areaID = mAreaData.areaID,
            position = mAreaData.analyticsIndexInArea,
            albumID = mAreaData.albumID.toString(),
            dataType = displayTypeName(mAreaData),
            activatingInfo = mAreaData.moduleHeadKey()
        )
        // 如果携带 RadioItem，使用其播放能力
        (o as? RadioItem)?.let {
            // When o is a RadioItem, its onClick handles playback and the albumID fallback below
            // is skipped. A null o or an object of any other type falls through to that fallback.
            it.onClick(ctx, extra)
            return
        }
        // 兜底：用 albumId 播放
        RadioPlayerBridge.defaultInstance.playAlbum(
            ctx,
            mAreaData.albumID,
            "首页-推荐",
            "电台模块"
        )
    }

    companion object

}
