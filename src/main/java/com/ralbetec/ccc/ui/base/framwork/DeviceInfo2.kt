/*
 * Declares a device's identifier and whether it needs MQTT.
 */
package com.ralbetec.ccc.ui.base.framwork

interface DeviceInfo2 {

    fun needMqtt(): Boolean

    fun getDeviceID(): String
}
