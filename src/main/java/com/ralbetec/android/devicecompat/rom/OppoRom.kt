/*
 * Matches devices whose brand or manufacturer appears within "oppo,oneplus,realme".
 */
package com.ralbetec.android.devicecompat.rom

internal class OppoRom : BaseRomMatcher() {
    override val keyword: String = "oppo,oneplus,realme"
}
