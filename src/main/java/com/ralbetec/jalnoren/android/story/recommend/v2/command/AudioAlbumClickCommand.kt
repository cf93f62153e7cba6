/*
 * Handles a tap on an audio album card in two ways. handleClick reports the click and stops if the
 * network check fails. Otherwise, under PermissionRequester, it opens a list page chosen by
 * moduleCode, or for any other code routes to the album with its id and name. play skips the
 * network check. Inside the permission block it reports and hands the album to a
 * RecommendAudioPlayer held in navigator.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.recommend.v2.AudioAlbumPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.RecommendAudioPlayer
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable
import router.RouteNavigator

/**
 * Click handler for audio album cards in the recommend page.
 */
internal class AudioAlbumClickCommand(
    private val audioAlbumFieldData: AudioAlbumPageAreaData,
) : ClickCommand {

    /**
     * Created on the first reportAndNavigate call and reused afterwards, so later plays from this
     * command share one player built with the first context.
     */
    private var navigator: RecommendAudioPlayer? = null

    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        // Reported before the network check, so the click is counted even when that check then
        // stops it and returns false.
        StoryAnalytics.reportAreaClick(
            page = columnBean.page,
            areaID = audioAlbumFieldData.areaID,
            position = audioAlbumFieldData.analyticsIndexInArea,
            albumID = audioAlbumFieldData.albumID.toString(),
            dataType = displayTypeName(audioAlbumFieldData),
            activatingInfo = moduleHeadKey(audioAlbumFieldData),
        )
        if (toastNetworkUnavailable(ctx)) {
            return false
        }
        return !PermissionRequester.runBlockOrSkip(ctx) {
            dispatchByModule(extra)
        }
    }

    /**
     * The Boolean from runBlockOrSkip is discarded here, and unlike handleClick there is no
     * network check.
     */
    override fun play(ctx: Context, extra: Bundle, value: Any?, columnBean: SimpleColumnBean?) {
        PermissionRequester.runBlockOrSkip(ctx) {
            reportAndNavigate(ctx, extra, columnBean)
        }
    }

    /**
     * 公用：上报 + 构造导航
     */
    private fun reportAndNavigate(ctx: Context, bundle: Bundle, bean: SimpleColumnBean?) {
        StoryAnalytics.reportAreaClick(
            page = bean?.page,
            areaID = audioAlbumFieldData.areaID,
            position = audioAlbumFieldData.analyticsIndexInArea,
            albumID = audioAlbumFieldData.albumID.toString(),
            dataType = displayTypeName(audioAlbumFieldData),
            activatingInfo = moduleHeadKey(audioAlbumFieldData),
        )

        navigator = navigator ?: RecommendAudioPlayer(ctx)
        // Missing keys fall back to empty strings, and need_nav to true. sendClickCommand always
        // sets need_nav to false.
        val queueType = bundle.getString("queue_type", "")
        val belongPage = bundle.getString("belong_page", "")
        val isNeedNav = bundle.getBoolean("need_nav", true)
        navigator?.playByAlbum(belongPage, queueType, audioAlbumFieldData.albumID, isNeedNav, bundle)
    }

    private fun dispatchByModule(extra: Bundle): Boolean {
        // Works on a copy of extra, so the titles put below do not change the caller's bundle.
        val newExtra = Bundle().apply {
            putAll(extra)
        }
        when (audioAlbumFieldData.moduleCode) {
            "StoryData_RadioScene" -> {
                audioAlbumFieldData.openAlbumList(
                    AudioAlbumActivity.AlbumType.SCENE_RECOMMEND,
                    newExtra.apply {
                        putString("extra_title", audioAlbumFieldData.albumName)
                    }
                )
            }

            "StoryData_DailyRecommendAlgorithm",
            "StoryData_DailyRecommendConfig" -> {
                // The defaults -1 and 0 match openAlbumList's own defaults, so a bundle without
                // these keys behaves like the other branches.
                val pageIndex = newExtra.getInt("extra_page_index", -1)
                val pageSize = newExtra.getInt("extra_page_size", 0)
                audioAlbumFieldData.openAlbumList(
                    AudioAlbumActivity.AlbumType.DAY_RECOMMEND,
                    newExtra,
                    pageIndex,
                    pageSize,
                )
            }

            "NewArrivals" -> {
                audioAlbumFieldData.openAlbumList(
                    AudioAlbumActivity.AlbumType.SCENE_RECOMMEND,
                    newExtra.apply {
                        putString("extra_title", audioAlbumFieldData.albumName)
                    },
                )
            }

            "StoryData_RankData" -> {
                audioAlbumFieldData.openAlbumList(
                    AudioAlbumActivity.AlbumType.NEW_ARRIVAL_RANKING,
                    newExtra,
                )
            }

            else -> {
                // putAll runs after the id and name are set, so an album_id or album_name already
                // in extra replaces them.
                val albumBundle = Bundle().apply {
                    putLong("album_id", audioAlbumFieldData.albumID)
                    putString("album_name", audioAlbumFieldData.albumName)
                    // 添加上报信息
                    putAll(extra)
                }
                RouteNavigator.getInstance().navigate(1, albumBundle)
            }
        }
        // Every module code, the fallback included, returns true.
        return true
    }
}
