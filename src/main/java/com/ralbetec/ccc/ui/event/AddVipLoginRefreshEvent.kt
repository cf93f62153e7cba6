/*
 * Data event carrying one success flag, kept from shrinking by @Keep.
 */
package com.ralbetec.ccc.ui.event

import androidx.annotation.Keep

@Keep
data class AddVipLoginRefreshEvent(
    val success: Boolean
)
