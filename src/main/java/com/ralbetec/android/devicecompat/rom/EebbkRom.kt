/*
 * Matches devices whose brand or manufacturer appears within "eebbk".
 */
package com.ralbetec.android.devicecompat.rom

internal class EebbkRom : BaseRomMatcher() {
    override val keyword: String = "eebbk"
}
