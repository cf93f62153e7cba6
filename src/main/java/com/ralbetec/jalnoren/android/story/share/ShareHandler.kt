/*
 * Contract for a share backend; callers pass a share kind string as content, the target platform
 * code and the config.
 */
package com.ralbetec.jalnoren.android.story.share

import com.ralbetec.jalnoren.base.config.actcenter.ActCenterHost
import com.ralbetec.jalnoren.base.config.actcenter.ActShareConfig

/**
 * 分享授权统一处理接口
 * */
interface ShareHandler {

    fun share(
        content: String,
        type: ActCenterHost.SharePlatform,
        config: ActShareConfig
    )

}
