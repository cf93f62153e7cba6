/*
 * Pairs a device ID with an addVipID; @Keep protects the class from shrinking.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

@Keep
open class AddVipBean(
    val deviceID: String,
    val addVipID: Int
)
