/*
 * Gives subclasses an MqttProxy that is built from the shared MQTT client the first time it is
 * used. It also keeps a lifecycle owner.
 */
package com.ralbetec.ccc.ui.device.control

import androidx.lifecycle.LifecycleOwner
import app.mqtt.manager.MqttManager
import com.ralbetec.mqtt.pen.MqttProxy

open class MqttProxyHolder {
    private val proxyLazy = lazy {
        MqttProxy(MqttManager.getInstance().client, null)
    }

    protected val mqttProxy by proxyLazy
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * The owner is saved only when both the device id and the lifecycle are non-null; otherwise
     * the earlier owner is kept.
     */
    fun bindLifecycle(deviceId: String?, lifecycle: LifecycleOwner?) {
        deviceId?.let {
            lifecycle?.let {
                lifecycleOwner = lifecycle
            }
        }
    }
}
