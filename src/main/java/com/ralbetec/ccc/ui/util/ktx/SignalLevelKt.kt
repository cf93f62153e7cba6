/*
 * Maps a signal code to bars. Non-negative codes are capped at three, so 0 gives 0 and 5 gives 3.
 * Negative codes give one to three bars by strength.
 */
package com.ralbetec.ccc.ui.util.ktx

import com.ralbetec.ccc.ui.bean.DeviceName
import kotlin.math.min

/**
 * 根据信号值获取显示的信号格数
 */
fun DeviceName.getSignalLevel():Int{
    val code =this.code
    if (code >= 0){
        return min(3, code)
    }

    return when {
        code < -80 -> 1 //-80以下显示一格信号
        code in -80 until -60 -> 2 //[-80,-60)显示两格信号
        else -> 3 //-60及以上显示三格信号
    }

}
