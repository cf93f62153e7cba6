/*
 * Handles taps on a collection area. It reports the click unless the extras turn reporting off,
 * stops on throttling or on a missing network, and then routes to a page chosen by moduleCode and
 * refDataCode. routeByModule runs inside PermissionRequester.runBlockOrSkip, and several branches
 * share openCollectionPage as their target. The incoming extras carry paging values, which are
 * either copied into a new bundle or forwarded directly.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.command

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.toast.ClickThrottle
import com.ralbetec.jalnoren.android.story.AudioPlayHelper
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity
import com.ralbetec.jalnoren.android.story.recommend.v2.CollectionInfoPageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.displayTypeName
import com.ralbetec.jalnoren.android.story.recommend.v2.moduleHeadKey
import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.base.utils.PermissionRequester
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailable

/**
 * 集合点击行为
 */
class CollectionInfoClickCommand(
    private val collectionFieldData: CollectionInfoPageAreaData,
) : ClickCommand {

    /**
     * The throttle check returns before any report is sent. The network check comes after
     * reporting, so a tap made while offline is still counted.
     */
    override fun handleClick(ctx: Context, columnBean: SimpleColumnBean, extra: Bundle): Boolean {
        if (ClickThrottle.isCalledTooQuickly()) {
            return false
        }

        // analytics_need defaults to true, so reporting is skipped only when a caller explicitly
        // stores false.
        if (extra.getBoolean("analytics_need", true)) {
            StoryAnalytics.reportAreaClick(
                page = columnBean.page,
                areaID = collectionFieldData.areaID,
                position = collectionFieldData.analyticsIndexInArea,
                dataType = displayTypeName(collectionFieldData),
                collectID = collectionFieldData.collectID,
                activatingInfo = collectionFieldData.moduleHeadKey()
            )
        }

        if (toastNetworkUnavailable(ctx)) {
            return false
        }

        // Returns the negation of runBlockOrSkip's result. routeByModule's return value becomes
        // the value of the block.
        return !PermissionRequester.runBlockOrSkip(ctx) {
            // 根据 moduleCode 分发到不同模块页面
            routeByModule(extra)
        }
    }
    
    /**
     * Picks the destination by moduleCode, then by refDataCode inside some modules. Every path
     * returns true, including refDataCode values that match no inner branch and therefore open
     * nothing.
     */
    private fun routeByModule(extra: Bundle): Boolean {
        when (collectionFieldData.moduleCode) {
            
            "StoryData_DailyRecommendAlgorithm", "StoryData_DailyRecommendConfig" -> {
                // 跳转到音频专辑模块列表
                AudioPlayHelper.AudioRouter.openAudioAlbumModuleList(
                    "",
                    collectionFieldData.collectID,
                    extra.getInt("extra_page_index",-1),
                    extra.getInt("extra_page_size", 0),
                    AudioAlbumActivity.AlbumType.DAY_RECOMMEND,
                    bundleOf().apply {
                        // The new bundle receives a copy of every extra entry. A missing
                        // extra_page_index becomes -1, and a missing extra_page_size becomes 0.
                        putAll(extra)
                    })
                return true
            }

            "StoryData_RankData" -> {
                // 榜单模块
                when (collectionFieldData.refDataCode) {
                    "Audio_Album" -> {
                        // This writes the title into the caller's own extra bundle, not into a
                        // copy, before the bundle is passed to the web page route.
                        extra.putString("title", collectionFieldData.title)
                        AppRouter.navigateToPage(
                            "/hybridapp/mini_program/webview",
                            "rankAlbumList", // 使用榜单列表页
                            extra
                        )
                    }

                    "Album_Audio_Ref" -> {
                        val moduleId = collectionFieldData.collectID
                        // The defaults -1 and 0 apply when the caller did not set paging values.
                        val positionInModule = extra.getInt("extra_page_index", -1)
                        val refIntValue = extra.getInt("extra_page_size", 0)
                        val albumType = AudioAlbumActivity.AlbumType.NEW_ARRIVAL_RANKING
                        AudioPlayHelper.AudioRouter.openAudioAlbumModuleList(
                            "",  // titleForColumn
                            moduleId,
                            positionInModule,
                            refIntValue,
                            albumType,
                            bundleOf().apply {
                                putAll(extra)
                                // extra_title is written after putAll, so it replaces any
                                // extra_title that arrived with the extras.
                                putString("extra_title", collectionFieldData.title)
                            }
                        )
                    }

                }
                // Returns true even when refDataCode matches neither branch.
                return true
            }

            "StoryData_CollectionInfo" -> {
                when (collectionFieldData.refDataCode) {
                    "Album_Audio_Ref" -> {
                        openCollectionPage(
                            title = collectionFieldData.title,
                            pageId = collectionFieldData.pageID,
                            collectId = collectionFieldData.collectID,
                        )
                    }

                    "Audio_Album", "Audio_AlbumPlaylist" -> {
                        // Makes the same call as the Album_Audio_Ref branch above, so all three
                        // refDataCode values open the same collection page.
                        openCollectionPage(
                            title = collectionFieldData.title,
                            pageId = collectionFieldData.pageID,
                            collectId = collectionFieldData.collectID,
                        )
                    }
                    
                    "BookPoint_JalrivelCourse" -> {
                        AudioPlayHelper.AudioRouter.openJalrivelAreaCollectList(
                            collectionFieldData.collectID,
                            collectionFieldData.title
                        )
                    }

                    "BookPoint_AlbumInfo" -> {
                        AudioPlayHelper.AudioRouter.openDeviceBookAlbumList(collectionFieldData.collectID, collectionFieldData.title)
                    }
                }
                return true
            }
            
            "RoleScene" -> {
                // 角色场景模块
                when (collectionFieldData.refDataCode) {
                    "Album_Audio_Ref" -> {
                    }

                    "Audio_Album" -> {
                        openCollectionPage(
                            title = collectionFieldData.title,
                            pageId = collectionFieldData.pageID,
                            collectId = collectionFieldData.collectID,
                        )
                    }
                }
                // The Album_Audio_Ref branch is empty, so that refDataCode opens nothing, yet this
                // still returns true.
                return true
            }
            
            else -> {
                // 其他模块默认打开集合列表页
                openCollectionPage(
                    title = collectionFieldData.title,
                    pageId = collectionFieldData.pageID,
                    collectId = collectionFieldData.collectID,
                )
            }
        }
        // Reached only from the else branch, because every named moduleCode branch returns
        // earlier.
        return true
    }


    /**
     * Opens the area album list with the fixed arguments 0, an empty string and false. title,
     * pageId and collectId are passed on as given, including when they are null.
     */
    private fun openCollectionPage(title: String?, pageId: String?, collectId: String?) {
        AudioPlayHelper.AudioRouter.openAreaAlbumList(
            title,
            0,
            pageId,
            "",
            collectId,
            false
        )
    }
}
