/*
 * Hybrid page with no mini play bar and needMqtt true. After content is ready it registers an
 * MQTTFeature for MQTT and device events, and it closes itself when a BindSuccessEvent arrives
 * through EventBus.
 */
package com.ralbetec.jalnoren.story.hybridapp.ui

import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import com.ralbetec.jalnoren.story.hybridapp.feature.mqtt.MQTTFeature
import com.ralbetec.ccc.nfc.ggcard.dialog.BindSuccessEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineSongSheetMallActivity : HybridJianMuActivity() {
    override fun onContentReady() {
        super.onContentReady()
        // A new feature is made each time content becomes ready, and it unregisters itself at
        // ON_DESTROY.
        MQTTFeature(this).registerListeners()
    }

    override fun shouldShowMiniPlayBar() = false

    override fun needMqtt() = true

    /**
     * Closes this page whenever a BindSuccessEvent is posted; delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindSuccessEvent(event: BindSuccessEvent) {
        // Closing here also ends the lifecycle that removes the MQTT callbacks.
        finish()
    }
}
