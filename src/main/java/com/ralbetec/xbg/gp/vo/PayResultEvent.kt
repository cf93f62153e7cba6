/*
 * Payment outcome; defaults to payResult false, code 0 and an empty message.
 */
package com.ralbetec.xbg.gp.vo

import androidx.annotation.Keep

@Keep
data class PayResultEvent(
    val payResult: Boolean = false,
    val errorCode: Int = 0,
    val errorMsg: String = ""
)
