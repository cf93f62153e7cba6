package com.ralbetec.jalnoren.base.util

/**
 * Device quirks of the keyboard's height report: whether the input bar's offset must leave out the navigation
 * bar, or add the status bar. No device here is known to need either, so the plain offset applies.
 */
object DeviceUtils {
    @JvmStatic
    fun needsNavBarOffset(): Boolean = false

    @JvmStatic
    fun needsStatusBarOffset(): Boolean = false
}
