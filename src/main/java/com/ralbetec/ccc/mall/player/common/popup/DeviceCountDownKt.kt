/*
 * Builds a DeviceCountDownPopup with the given item-click callback, shows it through XPopup, and
 * returns that same instance to the caller.
 */
package com.ralbetec.ccc.mall.player.common.popup

import android.content.Context
import com.lxj.xpopup.XPopup

fun Context.showCountDownPopup(
    itemClickBlock: ((index: Int) -> Unit)
): DeviceCountDownPopup {
    val popup = DeviceCountDownPopup(this, itemClickBlock)
    XPopup.Builder(this)
        .asCustom(popup)
        .show()
    return popup
}
