/*
 * Hosts the story theme layout without MQTT and attaches the bottom mini player, with its bottom
 * extra shown, once content is ready.
 */
package com.ralbetec.jalnoren.android.story.ui.theme

import com.ralbetec.jalnoren.android.story.audio.miniplayer.BottomPlayerAttacher
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity
import app.overlay.OverlayHost

class StoryThemeActivity : BaseActivity() {

    private var miniPlayer: OverlayHost? = null

    private fun ensureMiniPlayer() {
        // The stored host stops repeated onContentReady calls from attaching a second mini player
        // to the same activity.
        if (miniPlayer != null) return
        val host = BottomPlayerAttacher.attachToBottomPlayer(
            ctx = this,
            fm = supportFragmentManager,
            showBottomExtra = true
        )
        miniPlayer = host
    }

    override fun onContentReady() {
        super.onContentReady()
        ensureMiniPlayer()
    }

    override fun getLayoutId(): Int = R.layout.story_theme_activity

    override fun needMqtt(): Boolean = false
}
