/*
 * Matches devices whose brand or manufacturer appears within "vivo".
 */
package com.ralbetec.android.devicecompat.rom

internal class VivoRom : BaseRomMatcher() {
    override val keyword: String = "vivo"
}
