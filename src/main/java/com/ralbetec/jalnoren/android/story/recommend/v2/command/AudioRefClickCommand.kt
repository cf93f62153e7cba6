/*
 * Handles clicks on a single audio reference. handleClick stops on the network check; otherwise it
 * runs handlePromote under PermissionRequester, which opens by album id only for the Promote and
 * Recommend module codes. play always reports first. If the network check passes and the
 * permission block runs, handleBundle reads the source type from the bundle. It then starts
 * playback by collection, album or area through a RecommendAudioPlayer that is created once and
 * reused.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioRefPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RecommendAudioPlayer
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable

/**
 * Click handler for audio references wrapped by area data.
 */
internal class AudioRefClickCommand(
    private val audioFieldData: AudioRefPageAreaData,
) : ClickCommand {

    private var navigator: RecommendAudioPlayer? = null
    /**
     * Reporting comes before the network check, so a play attempt is counted even when that check
     * then stops it.
     */
    override fun play(ctx: Context, extra: Bundle, value: Any?, bean: SimpleColumnBean?) {
        StoryAnalytics.reportAreaClick(
            page = bean?.page,
            areaID = audioFieldData.areaID,
            position = audioFieldData.analyticsIndexInArea,
            albumID = audioFieldData.albumID.toString(),
            audioID = audioFieldData.audioID.toString(),
            dataType = displayTypeName(audioFieldData),
            activatingInfo = moduleHeadKey(audioFieldData),
        )
        if (toastNetworkUnavailable(ctx)) return
        // The result of runBlockOrSkip is ignored, since play returns nothing.
        PermissionRequester.runBlockOrSkip(ctx) {
            handleBundle(ctx, extra)
        }
    }

    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        // Only reported here when the click stops early; the normal path reports in play().
        if (toastNetworkUnavailable(ctx)) {
            StoryAnalytics.reportAreaClick(
                page = columnBean.page,
                areaID = audioFieldData.areaID,
                position = audioFieldData.analyticsIndexInArea,
                albumID = audioFieldData.albumID.toString(),
                audioID = audioFieldData.audioID.toString(),
                dataType = displayTypeName(audioFieldData),
                activatingInfo = moduleHeadKey(audioFieldData),
            )
            return false
        }

        return !PermissionRequester.runBlockOrSkip(ctx) {
            handlePromote(ctx, columnBean)
        }
    }

    private fun handleBundle(ctx: Context, extra: Bundle) {
        navigator = navigator ?: RecommendAudioPlayer(ctx)
        // Absent keys default to empty strings. An empty or unknown source_type matches no branch,
        // so nothing plays.
        val sourceType = extra.getString("source_type", "")
        val belongPage = extra.getString("belong_page", "")
        val queueType = extra.getString("queue_type", "")
        val isNeedNav = extra.getBoolean("need_nav", true)
        // go_type is written onto the area data object before playback, defaulting to 0 when
        // absent. The value stays there for any later reader of audioFieldData.
        audioFieldData.goType = extra.getInt("go_type", 0)
        when (sourceType) {
            "ByCollect" -> {
                navigator?.playByCollect(
                    belongPage, queueType, audioFieldData.collectionID,
                    audioFieldData, isNeedNav, extra
                )
            }

            "ByAlbumID" -> {
                navigator?.playByAlbum(
                    belongPage, queueType, audioFieldData.albumID,
                    isNeedNav, extra, audioFieldData
                )
            }

            "ByArea" -> {
                // The area case also passes albumID, with the data object placed before isNeedNav
                // as in the collection case.
                navigator?.playByArea(
                    belongPage, queueType, audioFieldData.albumID,
                    audioFieldData, isNeedNav, extra
                )
            }
        }
    }

    private fun handlePromote(ctx: Context, columnBean: SimpleColumnBean): Boolean {
        // Only Promote and Recommend open anything. Other module codes do nothing and still return
        // true. The queue-name suffix records which of the two it was.
        if (audioFieldData.moduleCode == "Promote") {
            // 单图推广
            audioFieldData.openByAlbumId(ctx, columnBean.name + "-单图推广", columnBean)
        } else if (audioFieldData.moduleCode == "Recommend") {
            // banner推广
            audioFieldData.openByAlbumId(ctx, columnBean.name + "-banner推广", columnBean)
        }
        return true
    }
}
