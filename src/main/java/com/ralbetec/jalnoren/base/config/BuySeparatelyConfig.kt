/*
 * Each flag counts as enabled only when it is exactly 1, and both default to enabled.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class BuySeparatelyConfig(
    val enableBuySeparately:Int = 1,
    val enableVIP:Int = 1
){
    fun isCanSingleBuy():Boolean{
        return 1 == enableBuySeparately
    }

    fun isCanVipJump():Boolean{
        return 1 == enableVIP
    }
}
