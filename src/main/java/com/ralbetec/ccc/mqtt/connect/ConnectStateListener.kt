/*
 * Callback pair for reporting that a connection came up or went down.
 */
package com.ralbetec.ccc.mqtt.connect

interface ConnectStateListener {
    fun onConnected()
    fun onDisconnected()
}
