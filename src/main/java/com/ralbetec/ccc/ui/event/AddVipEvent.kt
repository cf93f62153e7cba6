/*
 * Data event pairing a device ID string with an integer addVipID.
 */
package com.ralbetec.ccc.ui.event

import androidx.annotation.Keep

@Keep
data class AddVipEvent(val deviceID: String, val addVipID: Int)
