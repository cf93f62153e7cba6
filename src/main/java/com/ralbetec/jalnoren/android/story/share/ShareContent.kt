/*
 * Builds the share config for an audio, an album or the app, and routes it to a platform by
 * wrapping it in a share source. Each subtype fills an ActShareConfig from its own fields plus
 * global share templates. Its share() picks the source per platform: URL sources for QQ and Qzone,
 * UmShareSource for Moment, and a mini program source for Wechat. Audio and album configs are
 * cached per instance through getConfig, while Wechat shares and every app share build a new
 * config on each call.
 */
package com.ralbetec.jalnoren.android.story.share

import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.jalnoren.base.config.AudioShareConfig
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.config.ShareGuideConfig
import com.ralbetec.jalnoren.base.config.actcenter.ActCenterHost
import com.ralbetec.jalnoren.base.config.actcenter.ActShareConfig
import com.ralbetec.jalnoren.base.config.fillAlbumName
import com.ralbetec.jalnoren.base.config.fillAudioName
import com.ralbetec.jalnoren.base.config.spg.SpgCenterModel
import com.ralbetec.jalnoren.story.listen.R
import app.toast.ResourceUtils

/**
 * 适用于宝宝故事会-听的分享
 */
sealed class ShareContent(private val shareType: ActCenterHost.ShareContentType) {

    /**
     * Built once per instance. getConfig always returns this same object, so edits made to it
     * (such as the Moment share's bitmap) stay for later shares.
     */
    private val configLazy: ActShareConfig by lazy { createConfig() }

    fun getConfig(): ActShareConfig = configLazy

    /**
     * Must return a new object on each call, since the Wechat branches change the returned config
     * and count on the cached one staying as it was.
     */
    protected abstract fun createConfig(): ActShareConfig

    /**
     * Sends this content toward the given platform; the platform's dispatch still decides whether
     * the chosen source actually shares.
     */
    abstract fun share(platform: SharePlatform)

    companion object

    class AudioShareContent(
        private val audioId: Long,
        private val albumID: Long,
        private val audioName: String,
        private val coverUrl: String,
        private val isUseGuideConfig: Boolean
    ): ShareContent(ActCenterHost.ShareContentType.AUDIO) {

        /**
         * Both are fetched once, when the instance is constructed, and createConfig uses these
         * references rather than asking the helper again.
         */
        private val guideConfig: ShareGuideConfig? = GlobalConfigDataHelper.getInstance().shareGuideConfig
        private val audioConfig: AudioShareConfig = GlobalConfigDataHelper.getInstance().getAudioShareConfig()

        override fun createConfig(): ActShareConfig {
            return ActShareConfig(
                audioName,
                audioConfig.audioShareTitle
                    .fillAudioName(audioName)
                    .let {
                        // The audio title template is always filled first, but when a guide config
                        // exists and isUseGuideConfig is true, the guide's audio template, filled
                        // with the same name, replaces it.
                        if (guideConfig != null && isUseGuideConfig) {
                            guideConfig.audioShareTitle.fillAudioName(audioName)
                        } else {
                            it
                        }
                    },
                coverUrl = coverUrl,
            )
        }

        override fun share(platform: SharePlatform) {
            when (platform) {
                QqPlatform, QzonePlatform -> platform.dispatch(UrlShareSource(getConfig()))
                MomentPlatform -> platform.dispatch(UmShareSource(getConfig()))
                WechatPlatform -> {
                    // Builds a fresh config so the cached one keeps its original title for later
                    // shares from this instance.
                    createConfig().apply {
                        // Example: audioId 12, albumID 34 and isUseGuideConfig true give
                        // pages/audio/play?channel=SelfAndroidApp&vip24=1&id=12&albumId=34&listType=AlbumId&listId=34.
                        pageUrl = "pages/audio/play?${buildAudioQuery()}"
                        // Copies subTitle into title, so the mini program card shows the subtitle
                        // text in both places.
                        title = this.subTitle
                        // The qualified name is needed because inside apply the config's own
                        // albumID would shadow this property, making the line assign the field to
                        // itself.
                        albumID = this@AudioShareContent.albumID
                        audioID = audioId
                    }.let {
                        platform.dispatch(MiniProgramShareSource(it))
                    }
                }
            }
        }

        /**
         * Uses the same page path and query as the Wechat share, so both lead to the same audio
         * page.
         */
        fun buildUrlSchemeReq(): SpgCenterModel.UrlSchemeReq {
            return SpgCenterModel.UrlSchemeReq(
                "YOUR_WECHAT_APP_ID",
                "pages/audio/play",
                buildAudioQuery()
            )
        }

        /**
         * Inserts vip24=1& between channel and id only when guide config is in use; otherwise
         * nothing is added.
         */
        private fun getVipPrefix() = if (isUseGuideConfig) "vip24=1&" else ""

        private fun buildAudioQuery(): String {
            // albumID goes in twice, as albumId and as listId, with listType fixed to AlbumId.
            return "channel=SelfAndroidApp&${getVipPrefix()}id=$audioId&albumId=$albumID&listType=AlbumId&listId=$albumID"
        }

        companion object

    }

    /**
     * Album variant with the same platform routing as the audio one; its first config argument
     * wraps the name, so "Moon" becomes "《Moon》", and Wechat opens the album detail page.
     */
    class AlbumShareContent(
        private val albumID: Long,
        private val albumName: String,
        private val coverUrl: String,
        private val isUseGuideConfig: Boolean
    ): ShareContent(ActCenterHost.ShareContentType.AUDIO_ALBUM) {

        private val guideConfig: ShareGuideConfig? = GlobalConfigDataHelper.getInstance().shareGuideConfig
        private val audioConfig: AudioShareConfig = GlobalConfigDataHelper.getInstance().getAudioShareConfig()

        override fun createConfig(): ActShareConfig {
            return ActShareConfig(
                "《${albumName}》",
                audioConfig.albumShareTitle
                    .fillAlbumName(albumName)
                    .let {
                        // As with audio, the guide's album template replaces the default one only
                        // when a guide config exists and isUseGuideConfig is true.
                        if (guideConfig != null && isUseGuideConfig) {
                            guideConfig.albumShareTitle.fillAlbumName(albumName)
                        } else {
                            it
                        }
                    },
                coverUrl = coverUrl
            )
        }

        override fun share(platform: SharePlatform) {
            when (platform) {
                QqPlatform, QzonePlatform -> platform.dispatch(UrlShareSource(getConfig()))
                MomentPlatform -> platform.dispatch(UmShareSource(getConfig()))
                WechatPlatform -> {
                    // Builds a fresh config as well, so the cached one keeps its original title
                    // after a Wechat share.
                    createConfig().apply {
                        // Example: albumID 34 gives
                        // pages/album/detail?channel=SelfAndroidApp&id=34 with isUseGuideConfig
                        // false, and adds vip24=1& before id when it is true.
                        pageUrl = "pages/album/detail?${buildAlbumQuery()}"
                        title = this.subTitle
                        // Named explicitly for the same shadowing reason as in the audio share.
                        this.albumID = this@AlbumShareContent.albumID
                    }.let {
                        platform.dispatch(MiniProgramShareSource(it))
                    }
                }
            }
        }

        /**
         * Same page path and query as the Wechat album share.
         */
        fun buildUrlSchemeReq(): SpgCenterModel.UrlSchemeReq {
            return SpgCenterModel.UrlSchemeReq(
                "YOUR_WECHAT_APP_ID",
                "pages/album/detail",
                buildAlbumQuery()
            )
        }

        private fun getVipPrefix() = if (isUseGuideConfig) "vip24=1&" else ""

        private fun buildAlbumQuery(): String {
            return "channel=SelfAndroidApp&${getVipPrefix()}id=$albumID"
        }

        companion object

    }

    /**
     * App variant carrying no ids; its text comes from string resources and its link from the
     * running package name.
     */
    class AppShareContent: ShareContent(ActCenterHost.ShareContentType.APP) {

        override fun createConfig(): ActShareConfig {
            val packageName = AppContextHolder.getContext().packageName
            return ActShareConfig().apply {
                // The share-tip string is used as a format pattern whose placeholder receives the
                // app name string.
                title = String.format(
                    ResourceUtils.getStringSafe(R.string.setting_share_app_tip),
                    ResourceUtils.getStringSafe(R.string.replaceable_string_app_name)
                )
                subTitle = ResourceUtils.getStringSafe(R.string.setting_share_app_introduce)
                // Built from the current package name, so the link follows whatever application id
                // the app runs under.
                shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=$packageName"
                coverUrl = "https://cdn.example/share/app_cover.png"
            }
        }

        override fun share(platform: SharePlatform) {
            // Every platform gets a URL source built from a new config, so the cached config is
            // never used here; QQ and Qzone accept URL sources, and Moment and Wechat pass any
            // source on.
            platform.dispatch(UrlShareSource(createConfig()))
        }

    }

}
