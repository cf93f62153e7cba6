/*
 * Reports the child-lock state; power-off is allowed unless set false.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class ChildLockChangedEvent(
    val childLockEnabled: Boolean,
    val powerOffAllowed: Boolean = true
)
