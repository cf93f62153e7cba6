/*
 * Data event with deviceID and addVipID; equality compares both fields.
 */
package com.ralbetec.ccc.ui.event

import androidx.annotation.Keep

@Keep
data class ShowAddVipEvent(val deviceID: String, val addVipID: Int)
