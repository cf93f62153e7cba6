/*
 * Describes a startup popup through string fields and integer display counts, with every field
 * defaulting to empty or zero.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class StartupPagePopupConfig(
    val tablePic: String = "",
    val actionCode: String = "",
    val route: String = "",
    val templateUrl: String = "",
    val logicType: Int = 0,
    val showTimes: Int = 0,
    val dayShowTimes: Int = 0,
)
