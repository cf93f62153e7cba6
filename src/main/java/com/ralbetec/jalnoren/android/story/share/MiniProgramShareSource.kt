/*
 * Sends a config as a mini program share, through a new ShareDispatcher on the top activity, for
 * Moment and Wechat only; calls for QQ and Qzone do nothing.
 */
package com.ralbetec.jalnoren.android.story.share

import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.config.actcenter.ActShareConfig

class MiniProgramShareSource(private val shareConfig: ActShareConfig): ShareSource() {

    override fun shareTo(platform: SharePlatform) {
        when(platform) {
            QqPlatform -> { /* do nothing. */ }
            QzonePlatform -> { /* do nothing. */ }
            MomentPlatform, WechatPlatform -> {
                ShareDispatcher(
                    ActivityUtils.getTopActivity(),
                    "share_type_um"
                ).share(
                    "share_wechat_min",
                    platform.platformCode,
                    shareConfig
                )
            }
        }
    }

}
