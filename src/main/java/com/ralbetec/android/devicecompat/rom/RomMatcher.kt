/*
 * Contract for testing a single brand against the running device.
 */
package com.ralbetec.android.devicecompat.rom

internal interface RomMatcher {
    fun isMatch(): Boolean
}
