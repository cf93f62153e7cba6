/*
 * Matches devices whose brand or manufacturer appears within "readboy".
 */
package com.ralbetec.android.devicecompat.rom

internal class ReadboyRom : BaseRomMatcher() {
    override val keyword: String = "readboy"
}
