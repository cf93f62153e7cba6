/*
 * Asks the route navigator for result 105 and casts it to a Fragment. If the activity has the
 * story bottom-player anchor view and that fragment implements OverlayHost, it shows the fragment
 * in the anchor and returns it; otherwise it returns null without showing anything.
 */
package com.ralbetec.jalnoren.android.story.audio.miniplayer

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.overlay.OverlayHost
import com.ralbetec.jalnoren.story.listen.R
import router.RouteNavigator

object BottomPlayerAttacher {
    @JvmStatic
    fun attachToBottomPlayer(
        ctx: Activity,
        fm: FragmentManager,
        showBottomExtra:Boolean
    ): OverlayHost? {
        // 按路由编号获取底部播放器页面
        val bottomPlayer =
            RouteNavigator.getInstance()
                .getRouteResult(105) as Fragment
        val overlayAnchor = ctx.findViewById<View>(R.id.story_bottom_player_fl_layout)
            ?: return null
        if (bottomPlayer !is OverlayHost) {
            return null
        }
        bottomPlayer.showInFragment(
            overlayAnchor,
            fm,
            false,
            showBottomExtra
        )
        // This is the same fragment instance, now typed as OverlayHost by the smart cast after the
        // check above.
        return bottomPlayer
    }
}
