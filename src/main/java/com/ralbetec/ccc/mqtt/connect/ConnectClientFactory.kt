/*
 * Hands out one IConnectClient per integer type, built on first request from the application
 * context and cached so later calls with the same type reuse that instance.
 */
package com.ralbetec.ccc.mqtt.connect

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

object ConnectClientFactory {
    private val clientCache: ConcurrentHashMap<Int, IConnectClient> by lazy { ConcurrentHashMap() }

    // type 1 uses the AIDL service client; every other type uses the in-process client
    @JvmStatic
    fun getClient(ctx: Context, type: Int): IConnectClient {
        return clientCache[type] ?: run {
            when (type) {
                1 ->
                    ConnectClientAidl(ctx.applicationContext)
                // Type 2 builds the same in-process client as the default branch, but under its
                // own cache key.
                2 ->
                    MqttConnectClient(ctx.applicationContext)
                else ->
                    MqttConnectClient(ctx.applicationContext)
            }.also { clientCache[type] = it }
        }
    }
}
