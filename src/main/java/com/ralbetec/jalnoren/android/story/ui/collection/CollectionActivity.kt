/*
 * Hosts the collection screen: it supplies the layout, reports no need for MQTT, and can attach a
 * bottom mini player into the layout's bottom container when initMiniPlayerIfNeed is called.
 */
package com.ralbetec.jalnoren.android.story.ui.collection

import com.ralbetec.jalnoren.android.story.audio.miniplayer.BottomPlayerAttacher
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity
import app.overlay.OverlayHost

class CollectionActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.listen_collection_activity
    }

    override fun needMqtt(): Boolean = false


    /* Bottom mini player, attached on first use */
    private var miniPlayerController: OverlayHost? = null

    internal fun initMiniPlayerIfNeed() {
        // A stored controller makes later calls no-ops, so the container is shown and the player
        // attached only once.
        if (miniPlayerController != null) return
        findViewById<android.view.View>(R.id.story_bottom_player_fl_layout).visibility =
            android.view.View.VISIBLE
        miniPlayerController = BottomPlayerAttacher.attachToBottomPlayer(
            ctx = this,
            fm = supportFragmentManager,
            showBottomExtra = true
        )
    }

}
