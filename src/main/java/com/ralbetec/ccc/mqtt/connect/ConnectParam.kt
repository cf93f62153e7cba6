/*
 * Immutable broker settings that ConnectService passes to each MqttConnector it creates.
 */
package com.ralbetec.ccc.mqtt.connect

import androidx.annotation.Keep

@Keep
data class ConnectParam(
    val uri: String,
    val clientID: String,
    val port: Int,
    val userName: String,
    val password: String
)
