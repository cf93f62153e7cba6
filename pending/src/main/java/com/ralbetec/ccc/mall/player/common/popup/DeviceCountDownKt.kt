package com.ralbetec.ccc.mall.player.common.popup

import android.content.Context
import e8.a_2

fun Context.showCountDownPopup(
    itemClickBlock: ((index: Int) -> Unit)
): DeviceCountDownPopup {
    // The popup is returned so the caller can keep using it after it is shown.
    val popup = DeviceCountDownPopup(this, itemClickBlock)
    a_2.a_3(this)
        .a(popup)
        .X()
    return popup
}
