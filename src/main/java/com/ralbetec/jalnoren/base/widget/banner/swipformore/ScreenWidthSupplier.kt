/*
 * Supplies the current screen width from ScreenUtils as an Int-returning function.
 */
package com.ralbetec.jalnoren.base.widget.banner.swipformore

import com.ralbetec.android.util.ScreenUtils

internal object ScreenWidthSupplier : () -> Int {
    override fun invoke(): Int {
        return ScreenUtils.getScreenWidth()
    }
}
