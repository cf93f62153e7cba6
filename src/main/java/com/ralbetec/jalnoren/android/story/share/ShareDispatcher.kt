package com.ralbetec.jalnoren.android.story.share

import android.app.Activity
import com.ralbetec.jalnoren.base.config.actcenter.ActCenterHost
import com.ralbetec.jalnoren.base.config.actcenter.ActShareConfig
import java.lang.ref.WeakReference

/**
 * 文件描述：分享统一生命周期管理类
 */
class ShareDispatcher(
    activity: Activity,
    shareAbilityType: String
) : ShareHandler {

    private val shareType = shareAbilityType
    /**
     * Held weakly so a dispatcher that outlives the screen does not keep the activity alive.
     */
    private val activityRef = WeakReference(activity)

    // 没有任何分享类型对应的实现，分享为空操作
    private val delegate: ShareHandler? by lazy {
        // Chosen once, on the first share, from the type given at construction.
        when (shareType) {
            else -> null
        }
    }

    override fun share(
        content: String,
        type: ActCenterHost.SharePlatform,
        config: ActShareConfig
    ) {
        delegate?.share(content, type, config)
    }

    companion object

}
