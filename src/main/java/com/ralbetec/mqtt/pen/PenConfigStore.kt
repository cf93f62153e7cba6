/*
 * Keeps one process-wide store that maps device IDs to group names and holds the current MQTT
 * config. The store is created lazily under a lock on first use. All access goes through the
 * companion's static functions. applyMqttConfig must run before getMqttConfig, whose non-null
 * assertion throws if no config was applied. Applying a config also copies its product and app
 * device IDs into Payload's static fields.
 */
package com.ralbetec.mqtt.pen

import android.text.TextUtils
import com.ralbetec.ccc.mqtt.base.Payload

class PenConfigStore private constructor() {
    private var mqttConfig: MqttConfig? = null
    private val deviceGroups: HashMap<String, String> = HashMap()

    companion object Accessor {
        private val instance: Lazy<PenConfigStore> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PenConfigStore() }

        private val manager: PenConfigStore get() = instance.value

        fun bindGroup(deviceID: String, group: String) {
            // Empty IDs or groups are ignored, so a device never ends up bound to an empty group.
            if (!TextUtils.isEmpty(deviceID) && !TextUtils.isEmpty(group)) {
                manager.deviceGroups[deviceID] = group
            }
        }

        // Falls back to the default pen group when the device has none bound.
        @JvmStatic
        fun getGroup(deviceID: String): String {
            val group = manager.deviceGroups[deviceID]
            if (TextUtils.isEmpty(group)) {
                return "GID_PEN"
            }
            return group!!
        }

        @Synchronized
        fun applyMqttConfig(mqttConfig: MqttConfig) {
            this.manager.mqttConfig = mqttConfig
            Payload.PRODUCT_ID = mqttConfig.productID
            Payload.APP_DEVICE_ID = mqttConfig.appDeviceID
        }

        // Drops every binding, so afterwards getGroup returns GID_PEN for all devices.
        fun clearGroups() {
            manager.deviceGroups.clear()
        }

        @JvmStatic
        @Synchronized
        fun getMqttConfig(): MqttConfig {
            return manager.mqttConfig!!
        }

        @JvmStatic
        fun hasGroup(deviceID: String): Boolean {
            return !TextUtils.isEmpty(deviceID) && !TextUtils.isEmpty(manager.deviceGroups[deviceID])
        }

        @JvmStatic
        fun removeGroup(deviceID: String) {
            manager.deviceGroups.remove(deviceID)
        }
    }
}
