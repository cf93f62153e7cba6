/*
 * Holds one guide entry; all four fields are required, with no defaults.
 */
package com.ralbetec.ccc.ui.config.bean

import androidx.annotation.Keep

@Keep
data class GuideTypeEntity(
    val key: String,
    val actionType: Int,
    val templateUrl: String,
    val url: String
)
