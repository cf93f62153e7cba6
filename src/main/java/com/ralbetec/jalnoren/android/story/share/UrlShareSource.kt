/*
 * Sends a config as a URL share to any platform, through a new ShareDispatcher on the top
 * activity; filtering is left to each platform's dispatch.
 */
package com.ralbetec.jalnoren.android.story.share

import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.config.actcenter.ActShareConfig

class UrlShareSource(private val shareConfig: ActShareConfig): ShareSource() {

    override fun shareTo(platform: SharePlatform) {
        ShareDispatcher(
            ActivityUtils.getTopActivity(),
            "share_type_um"
        ).share(
            "share_url",
            platform.platformCode,
            shareConfig
        )
    }

}
