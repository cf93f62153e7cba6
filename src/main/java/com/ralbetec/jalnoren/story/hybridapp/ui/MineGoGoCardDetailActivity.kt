/*
 * Hybrid page with no mini play bar and needMqtt true. After content is ready it registers an
 * MQTTFeature that forwards MQTT and device events.
 */
package com.ralbetec.jalnoren.story.hybridapp.ui

import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import com.ralbetec.jalnoren.story.hybridapp.feature.mqtt.MQTTFeature

class MineGoGoCardDetailActivity : HybridJianMuActivity() {
    override fun onContentReady() {
        super.onContentReady()
        MQTTFeature(this).registerListeners()
    }

    override fun shouldShowMiniPlayBar() = false

    override fun needMqtt() = true
}
