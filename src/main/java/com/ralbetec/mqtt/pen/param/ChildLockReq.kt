/*
 * Requests a child-lock state; power-off is allowed when omitted.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class ChildLockReq(
    val childLockEnabled: Boolean,
    val powerOffAllowed: Boolean = true
)
