/*
 * Holds share setup values: umKey plus a key and value for each of three channels. @JvmOverloads
 * lets Java callers leave out trailing arguments, which then default to empty strings.
 */
package com.ralbetec.ccc.businessprotocol.model

import androidx.annotation.Keep

@Keep
data class ShareInitInfoWrapper @JvmOverloads constructor(var umKey: String = "",
                                var weChartKey: String = "", var weChartValue: String = "",
                                var qZoneKey: String = "", var qZoneValue: String = "",
                                var weiboKey: String = "", var weiboValue: String = ""
)
