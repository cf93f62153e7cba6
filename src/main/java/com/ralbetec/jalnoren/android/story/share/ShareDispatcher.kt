/*
 * Routes a share to a handler picked by share type; the handler is built lazily, on the first
 * share, from a weakly held activity.
 */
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
     * If the activity is collected before the first share, the lazy delegate stays null and every
     * share from this instance does nothing.
     */
    private val activityRef = WeakReference(activity)

    // An unknown share type has no handler, and its share does nothing
    private val delegate: ShareHandler? by lazy {
        when (shareType) {
            "share_type_um" -> activityRef.get()?.let { UmShareHandler(it) }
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
