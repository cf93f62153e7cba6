/*
 * A hook that receives each Payload the chain dispatches and returns nothing.
 */
package com.ralbetec.ccc.mqtt.base

interface MqttInterceptor {
    fun intercept(message: Payload)
}
