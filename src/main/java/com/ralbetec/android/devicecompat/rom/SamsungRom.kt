/*
 * Matches devices whose brand or manufacturer appears within "samsung".
 */
package com.ralbetec.android.devicecompat.rom

internal class SamsungRom : BaseRomMatcher() {
    override val keyword: String = "samsung"
}
