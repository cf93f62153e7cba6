/*
 * Enum of five connection states, each built with an integer code.
 */
package com.ralbetec.ccc.core.eventbus.event.mqtt

import androidx.annotation.Keep

@Keep
enum class BranoRio(state: Int) {
    UNKNOWN(0),
    CONNECTED(1),
    DISCONNECTED(2),
    CONNECTING(3),
    DISCONNECTING(4)
}
