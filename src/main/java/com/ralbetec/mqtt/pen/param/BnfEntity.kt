/*
 * Pairs a version number with a file name.
 */
package com.ralbetec.mqtt.pen.param

import androidx.annotation.Keep

@Keep
data class BnfEntity(
    val verID: Int,
    val fileName: String
)
