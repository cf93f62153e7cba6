/*
 * Hosts the device player screen with a black bar color, takes the device id from the player
 * bundle extra, posts a ShowTipEvent on back and resets AudioInfoLoader's fail count on destroy.
 */
package com.ralbetec.ccc.mall.player.v3

import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.v3.cache.AudioInfoLoader
import com.ralbetec.ccc.ui.base.BaseActivity
import app.eventbus.EventBusHelper
import app.logout.ShowTipEvent
import app.toast.ClickThrottle

class DevicePlayerActivityV3 : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.mall_activity_player_device_v3

    override fun getBarColor(): Int = android.R.color.black

    override fun initView() {
        super.initView()

        ClickThrottle.isCalledTooQuickly()
    }

    override fun getDeviceID(): String {
        // Gives an empty string when the bundle or the id is absent.
        return intent.getBundleExtra("extra_player_bundle")?.getString("EXTRA_DEVICE_ID") ?: ""
    }

    override fun onBackPressed() {
        // The ShowTipEvent is posted before the activity finishes.
        EventBusHelper.post(ShowTipEvent())
        super.onBackPressed()
    }

    override fun onDestroy() {
        AudioInfoLoader.requestFailCount = 0
        super.onDestroy()
    }
}
